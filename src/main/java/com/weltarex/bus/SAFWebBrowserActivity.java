package com.weltarex.bus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.a;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltarex.bus.main.navigation.Navigator;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayResultCallBack lets a payment outcome reach handlePayResult, which picks one of the URLs
 * saved from the WXPay link.
 */
public class SAFWebBrowserActivity extends BaseBusActivity implements PayResultCallBack {

    private UITitleBarView titleBar;
    private ProgressBar progressBar;
    private WebView webView;
    private String url;
    /**
     * Replaced by the "title" extra when present. It is read only in onCreate to build the title
     * bar.
     */
    private String pageTitle = "浏览网页";
    /**
     * Filled from the callback= part of a login link and loaded once onActivityResult reports a
     * successful login.
     */
    private String callbackUrl = "";
    /**
     * successUrl and cancelUrl stay null until a WXPay link sets them. handlePayResult loads
     * neither while it is empty.
     */
    private String successUrl = null;
    private String cancelUrl = null;
    private boolean showProgressBar;
    /**
     * adFlag and fromPushFlag make destoryFunc(false) open the home screen instead of just
     * finishing.
     */
    private boolean adFlag = false;
    private boolean fromPushFlag = false;

    /**
     * Substituted for the (partnerName) placeholder and appended to the date string that is hashed
     * for (sign).
     */
    private static String partnerName = "weltarex";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // As in every method of the activity itself except isSameHost, a non-null a.a(296, n)
        // takes the call with its arguments packed into an Object array, and the normal body is
        // skipped.
        if (a.a(296, 1) != null) {
            a.a(296, 1).a(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bus_webbrowser);
        url = getIntent().getStringExtra("url");
        // Without a url the activity stays on the bare layout: progressBar, webView and titleBar
        // stay null and nothing is loaded.
        if (url == null || url.length() == 0) return;

        if (getIntent().getStringExtra("title") != null) {
            pageTitle = getIntent().getStringExtra("title");
        }
        // The progress bar is shown by default. onPageStarted checks this flag again for every
        // page.
        showProgressBar = getIntent().getBooleanExtra("showprogressbar", true);
        adFlag = getIntent().getBooleanExtra("isAD", false);
        fromPushFlag = getIntent().getBooleanExtra("fromPush", false);

        progressBar = (ProgressBar) findViewById(R.id.webbrowser_progressbar);
        if (!showProgressBar) {
            progressBar.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.webbrowser_webview);

        // The right button shows a refresh icon. initClick attaches its click handler, so titleBar
        // has to be set here first.
        titleBar = initTitle(pageTitle, R.drawable.bus_main_icon_refresh);
        // initWebView ends by loading the page, so webView and progressBar must already be found
        // above.
        initWebView();
        initClick();
    }

    @SuppressLint("NewApi")
    private void initWebView() {
        if (a.a(296, 2) != null) {
            a.a(296, 2).a(2, new Object[0], this);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // setLayerType is called through reflection to force software rendering. Any
                // exception is swallowed, which leaves the default layer type.
                View.class.getMethod("setLayerType", int.class, Paint.class).invoke(
                        webView, View.LAYER_TYPE_SOFTWARE, new Paint());
            } catch (Exception e) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist only from API 16 on, which is why they sit behind the version
            // check.
            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true); // _blank 支持
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // _blank 支持
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setAllowContentAccess(true);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The same private "database" directory holds the WebView databases and, further down, the
        // geolocation permission data.
        String appCacheDir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(appCacheDir);
        //提高渲染的级别
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //set cookie enabled
        CookieManager.getInstance().setAcceptCookie(true);

        String databaseDir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(databaseDir);

        // 拦截打开新窗口
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView pWebView, boolean pIsDialog, boolean pIsUserGesture, android.os.Message pResultMsg) {
                if (a.a(297, 1) != null) {
                    // Booleans are passed here boxed as a Byte of 1 or 0.
                    return (Boolean) a.a(297, 1)
                            .a(1, new Object[]{pWebView, new Byte(pIsDialog ? (byte) 1 : (byte) 0), new Byte(pIsUserGesture ? (byte) 1 : (byte) 0), pResultMsg}, this);
                }

                final WebView tNewWebView = new WebView(pWebView.getContext());

                tNewWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (a.a(298, 1) != null) {
                            return (Boolean) a.a(298, 1)
                                    .a(1, new Object[]{view, url}, this);
                        }

                        // The new window's navigation is loaded into the main webView. The child
                        // view is never added to the layout, so the page replaces the current one.
                        webView.loadUrl(url);
                        return false;
                    }
                });
                ((WebView.WebViewTransport) pResultMsg.obj).setWebView(tNewWebView);
                pResultMsg.sendToTarget();

                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (a.a(297, 2) != null) {
                    return (Boolean) a.a(297, 2)
                            .a(2, new Object[]{consoleMessage}, this);
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (a.a(297, 3) != null) {
                    a.a(297, 3)
                            .a(3, new Object[]{origin, callback}, this);
                    return;
                }

                final String tOrigin = origin;
                final GeolocationPermissions.Callback tCallback = callback;
                // The dialog cannot be dismissed without a choice. Both buttons pass retain=false,
                // so the answer is not remembered and the origin is asked again next time.
                new AlertDialog.Builder(SAFWebBrowserActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tCallback.invoke(tOrigin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tCallback.invoke(tOrigin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            //获得网页的加载进度，并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (a.a(297, 4) != null) {
                    a.a(297, 4)
                            .a(4, new Object[]{view, new Integer(newProgress)}, this);
                    return;
                }

                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is fed straight into the bar.
                progressBar.setProgress(newProgress);
            }

        });

        // 某个链接被点击之后的响应：加载某个网页
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (a.a(299, 1) != null) {
                    a.a(299, 1)
                            .a(1, new Object[]{view, url, favicon}, this);
                    return;
                }

                super.onPageStarted(view, url, favicon);
                // The bar reappears on each page start only while showProgressBar is set.
                // onPageFinished hides it either way.
                if (showProgressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (a.a(299, 2) != null) {
                    a.a(299, 2)
                            .a(2, new Object[]{view, url}, this);
                    return;
                }

                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (a.a(299, 3) != null) {
                    a.a(299, 3)
                            .a(3, new Object[]{view, url}, this);
                    return;
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (a.a(299, 4) != null) {
                    return (Boolean) a.a(299, 4)
                            .a(4, new Object[]{view, url}, this);
                }

                Uri uri = Uri.parse(url);
                if (uri != null && "tel".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("tieyouark://weltarex/zxfinish")) {

                    // destoryFunc(false) finishes the activity, or opens home for push and ad
                    // entries.
                    destoryFunc(false);
                    return false;

                } else if (url.startsWith("tieyouark://weltarex/login")) { //登录
                    if (url.contains("callback=")) {
                        // The text after the first "callback=" and before any second one is
                        // URL-decoded. For example, "login?callback=abc%2Fdef" stores "abc/def"
                        // and then opens the login screen.
                        callbackUrl = URLDecoder.decode(url.split("callback=")[1]);
                        BaseActivityHelper.switchToLoginTyActivity(SAFWebBrowserActivity.this);
                    }

                    return false;

                } else if (url.startsWith("tieyouark://weltarex/WXPay")) {
                    String tempStr = url.replace("tieyouark://weltarex/WXPay?", "");
                    // Values are read by position after splitting on '&', so the link must be
                    // "payInfo=X&successUrl=Y&cancelUrl=Z". Decoding happens after the split, so
                    // an '&' inside a value has to be percent-encoded. With fewer than three parts
                    // nothing happens.
                    if (tempStr.split("&").length >= 3) {
                        String payInfo = URLDecoder.decode(tempStr.split("&")[0].replace("payInfo=", ""));
                        successUrl = URLDecoder.decode(tempStr.split("&")[1].replace("successUrl=", ""));
                        cancelUrl = URLDecoder.decode(tempStr.split("&")[2].replace("cancelUrl=", ""));
                        startWeChatPay(payInfo);
                    }
                    return false;
                } else if (url.startsWith("tieyouark://weltarex/Share")) {
                    // The rest of the link is one URL-encoded JSON object with shareTitle,
                    // shareContent, shareUrl and shareImageUrl. The SMS text is the content
                    // immediately followed by the URL.
                    String tempStr = url.replace("tieyouark://weltarex/Share?", "")
                        .replace("shareInfo=", "");
                    String shareInfo = URLDecoder.decode(tempStr);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(shareInfo);
                        String title = jsonObject.optString("shareTitle");
                        String content = jsonObject.optString("shareContent");
                        String url_share = jsonObject.optString("shareUrl");
                        String imgUrl = jsonObject.optString("shareImageUrl");
                        String sms_content = content + url_share;

                        new ShareUtil(SAFWebBrowserActivity.this)
                                .setShareContent(title, content, sms_content, url_share, imgUrl)
                                .share();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The load is consumed even when the JSON fails to parse. In that case the
                    // error is only printed.
                    return true;
                } else if (url.startsWith("tieyouark://weltarex/selectService")) {
                    // -1 equals RESULT_OK. The method does not return here, so the link still goes
                    // through the download test below and ends with false.
                    setResult(-1);
                    finish();
                }

                //判断地址是否是下载文件
                if (isDownloadFile(url)) {
                    Uri uri1 = Uri.parse(url);
                    openUriExternally(uri1);
                    return true;
                } else if (url.startsWith("tieyouark://"))
                    return false;

                return false;
            }

            private void openUriExternally(Uri pUri) {
                if (a.a(299, 5) != null) {
                    a.a(299, 5)
                            .a(5, new Object[]{pUri}, this);
                    return;
                }

                // FLAG_ACTIVITY_NEW_TASK is added to the intent's existing flags before it is
                // started.
                Intent tIntent = new Intent(Intent.ACTION_VIEW, pUri);
                tIntent.setFlags(tIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(tIntent);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (a.a(299, 6) != null) {
                    a.a(299, 6)
                            .a(6, new Object[]{view, handler, error}, this);
                    return;
                }

                // The default WebViewClient handling cancels the load on any certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (a.a(299, 7) != null) {
                    a.a(299, 7)
                            .a(7, new Object[]{view, errorCode, description, failingUrl}, this);
                    return;
                }

            }
        });

        // Placeholders are filled before the very first load, so the page receives the login and
        // app details.
        String whatUrl = appendUserParams(url);
        webView.loadUrl(whatUrl);
    }

    /**
     * Compares hosts case-insensitively against the page the activity was opened with. If the
     * starting URL has no host, the result is false.
     */
    private boolean isSameHost(String pUrl) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pUrl).getHost());
    }

    // 判断地址是否是下载文件
    private boolean isDownloadFile(String pUrl) {
        if (a.a(296, 3) != null) {
            return (Boolean) a.a(296, 3)
                    .a(3, new Object[]{pUrl}, this);
        }

        String[] tFileFormatts = {".apk", ".ipa", ".doc", ".dms", ".lha", ".lzh",
            ".exe", ".class", ".pdf", ".ai", ".eps", ".ps", ".ppt", ".rtf", ".z",
            ".gz", ".gtar", ".swf", ".tar", ".zip", ".au", ".snd", ".mpeg", ".mp2",
            ".mid", ".midi", ".rmf", ".ram", ".ra", ".rpm", ".wav", ".cgm",
            ".gif", ".jpeg", ".jpg", ".jpe", ".png"};
        for (int i = 0; i < tFileFormatts.length; i++) {
            if (pUrl.endsWith(tFileFormatts[i]))
                return true;
        }

        return false;
    }

    /**
     * Needs titleBar from onCreate. Refresh reloads the current page, and the left button leaves
     * through destoryFunc(false).
     */
    public void initClick() {
        if (a.a(296, 4) != null) {
            a.a(296, 4)
                    .a(4, new Object[0], this);
            return;
        }
        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
                if (a.a(300, 1) != null) {
                    a.a(300, 1)
                            .a(1, new Object[]{v}, this);
                    return;
                }

                super.right(v);
                webView.reload();
            }

            @Override
            public boolean left(View v) {
                if (a.a(300, 2) != null) {
                    return (boolean) a.a(300, 2)
                            .a(2, new Object[]{v}, this);
                }

                destoryFunc(false);
                // Returning true marks the left click as handled.
                return true;
            }
        });
    }

    /**
     * 拼接用户信息到URL后面
     *
     * @param url
     * @return newUrl
     */
    private String appendUserParams(String url) {
        if (a.a(296, 5) != null) {
            return (String) a.a(296, 5)
                    .a(5, new Object[]{url}, this);
        }

        try {
            LoginUserInfoViewModel userModel = CtripLoginManager.getUserModel();
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String cAuth = userModel != null ? userModel.authentication : "";
            // The sign is the server date formatted as yyyyMMdd with partnerName appended, hashed
            // by Md5Util. It is therefore the same for every call on the same server day.
            String sign = DateUtil.DateToStr(PubFun.getServerTime(), "yyyyMMdd") + partnerName;
            url = url.replaceAll("\\(userId\\)", "")
                .replaceAll("\\(token\\)", "")
                .replaceAll("\\(clientType\\)", "android")
                .replaceAll("\\(channel\\)", PubFun.readKeyStr(this, "UMENG_CHANNEL"))
                .replaceAll("\\(versionName\\)", info.versionName)
                .replaceAll("\\(versionCode\\)", String.valueOf(info.versionCode))
                .replaceAll("\\(partnerName\\)", partnerName)
                .replaceAll("\\(sign\\)", Md5Util.md5(sign))
                .replaceAll("\\(cAuth\\)", cAuth);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the chain never assigns, and the URL comes back
            // unchanged.
            e.printStackTrace();
        }

        return url;
    }

    @Override
    public void onBackPressed() {
        if (a.a(296, 6) != null) {
            a.a(296, 6)
                    .a(6, new Object[0], this);
            return;
        }

        // super.onBackPressed runs first. destoryFunc(true) then has nothing to do, because its
        // true branch is empty.
        super.onBackPressed();
        destoryFunc(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (a.a(296, 7) != null) {
            return (Boolean) a.a(296, 7)
                    .a(7, new Object[]{keyCode, event}, this);
        }

        // Back first walks the WebView history. Only when none is left does it leave through
        // destoryFunc(false), and either way the key counts as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                destoryFunc(false);
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    //公共参数管理部分
    public boolean isParams_showprogressbar() {
        if (a.a(296, 8) != null) {
            return (boolean) a.a(296, 8)
                    .a(8, new Object[0], this);
        }

        return showProgressBar;
    }

    public void setParams_showprogressbar(boolean params_showprogressbar) {
        if (a.a(296, 9) != null) {
            a.a(296, 9)
                    .a(9, new Object[]{new Byte(params_showprogressbar ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Changing this affects the next onPageStarted, not a bar that is already showing.
        this.showProgressBar = params_showprogressbar;
    }

    public String getParams_title() {
        if (a.a(296, 10) != null) {
            return (String) a.a(296, 10)
                    .a(10, new Object[0], this);
        }

        return pageTitle;
    }

    public void setParams_title(String params_title) {
        if (a.a(296, 11) != null) {
            a.a(296, 11).a(11,
                    new Object[]{params_title}, this);
            return;
        }

        // Nothing reads pageTitle after onCreate, so setting it later does not change the title
        // bar.
        this.pageTitle = params_title;
    }


    /**
     * true comes from onBackPressed, where the activity is already closing. false comes from the
     * in-page close paths and picks between home and a plain finish.
     */
    public void destoryFunc(boolean pBackFlag) {
        if (a.a(296, 12) != null) {
            a.a(296, 12).a(12,
                    new Object[]{new Byte(pBackFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (pBackFlag) {
        } else {
            //推送或广告进入
            if (fromPushFlag || adFlag) {
                Navigator.openHome(SAFWebBrowserActivity.this);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (a.a(296, 13) != null) {
            a.a(296, 13)
                    .a(13, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled. Any other request code is ignored.
        switch (requestCode) {
            case BaseActivityHelper.REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    // User parameters are added only when callbackUrl has the same host as the
                    // starting page. A callback on another host is loaded exactly as decoded.
                    webView.loadUrl(isSameHost(callbackUrl) ? appendUserParams(callbackUrl) : callbackUrl);
                }
                break;

        }
    }

    /**
     * 微信支付
     *
     * @param payInfo
     */
    private void startWeChatPay(String payInfo) {
        if (a.a(296, 14) != null) {
            a.a(296, 14)
                    .a(14, new Object[]{payInfo}, this);
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Malformed payInfo just prints the parse error and sends nothing.
        if (jsonObject == null) {
            return;
        }

        WeiXinPayMode weiXinPayMode = JsonTools.getBean(jsonObject.toString(), WeiXinPayMode.class);
        PayReq request = new PayReq();
        request.appId = weiXinPayMode.getAppId();
        request.partnerId = weiXinPayMode.getPartnerId();
        request.prepayId = weiXinPayMode.getPrepayId();
        request.nonceStr = weiXinPayMode.getNonceStr();
        request.timeStamp = weiXinPayMode.getTimeStamp();
        request.packageValue = weiXinPayMode.getPackageValue();
        request.sign = weiXinPayMode.getSign();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, weiXinPayMode.getAppId());
        // Payment goes ahead only if the installed app reports an API level at or above this
        // constant. Otherwise a toast says WeChat is missing or too old.
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
            // The app id is registered on a second API object, and the request is then sent
            // through msgApi.
            wxapi.registerApp(weiXinPayMode.getAppId());

            // 将请求发送到微信
            msgApi.sendReq(request);
        } else {
            showToastMessage("很抱歉，手机未安装微信或版本不支持。");
        }
    }


    @Override
    public void onPause() {
        if (a.a(296, 15) != null) {
            a.a(296, 15)
                    .a(15, new Object[0], this);
            return;
        }

        // onPause, onStop and onRestart add nothing beyond the shared check and the superclass
        // call.
        super.onPause();
    }

    @Override
    public void onStop() {
        if (a.a(296, 16) != null) {
            a.a(296, 16)
                    .a(16, new Object[0], this);
            return;
        }

        super.onStop();
    }

    @Override
    protected void onRestart() {
        if (a.a(296, 17) != null) {
            a.a(296, 17)
                    .a(17, new Object[0], this);
            return;
        }

        super.onRestart();
    }

    @Override
    public void handlePayResult(final PayType type, String status) {
        if (a.a(296, 18) != null) {
            a.a(296, 18)
                    .a(18, new Object[]{type, status}, this);
            return;
        }

        // Any open dialog is dismissed before anything else, whatever the payment type.
        dissmissDialog();
        if (type == PayType.WXPay) {
            String result;
            // status must be a decimal integer; anything else makes Integer.parseInt throw
            // NumberFormatException. 0 leads to successUrl. -1, -2 and every other code lead to
            // cancelUrl.
            switch (Integer.parseInt(status)) {
                case 0:
                    result = "支付成功";
                    if (StringUtil.strIsNotEmpty(successUrl)) {
                        // Unlike the login callback, these URLs always receive user parameters,
                        // without any host check.
                        webView.loadUrl(appendUserParams(successUrl));
                    }
                    break;

                case -1:
                    result = "支付失败";
                    if (StringUtil.strIsNotEmpty(cancelUrl)) {
                        webView.loadUrl(appendUserParams(cancelUrl));
                    }
                    break;

                case -2:
                    result = "用户取消";
                    if (StringUtil.strIsNotEmpty(cancelUrl)) {
                        webView.loadUrl(appendUserParams(cancelUrl));
                    }
                    break;

                default:
                    result = "支付失败";
                    if (StringUtil.strIsNotEmpty(cancelUrl)) {
                        webView.loadUrl(appendUserParams(cancelUrl));
                    }
                    break;
            }

            // The toast shows the chosen message even when no follow-up URL was loaded.
            showToastMessage(result);
        }

    }

}
