/*
 * Web screen for bus pages, built on ZTWebActivity, that adds back and share handling, custom URL
 * actions and placeholder filling. onCreate binds the key, back and share listeners, reads the
 * fromSource extra and takes orderNumber from the data model's post parameters. overrideUrlLoading
 * sorts each URL with ZTWebUtils.getWebViewAction. A login URL saves callbackUrl and starts login,
 * and onActivityResult reloads that callback once login succeeds; a review success records
 * orderNumber and posts it on EventBus; order actions post EventBus events and close the page;
 * other URLs go to the base class. loadUrl and the login callback pass through appendCommonParams.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ZTWebUtils;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class BaseBusBrowserActivity extends ZTWebActivity {
    /**
     * Filled into the (partnerName) placeholder and hashed with the date into (sign).
     */
    private String partnerName = "weltarex";
    /**
     * Set only by a login URL that carries callback=, and read when the login result comes back.
     */
    private String callbackUrl;
    private String orderNumber;
    /**
     * Values of the fromSource intent extra; the default 0 matches none of them, so screens opened
     * without the extra skip every source-specific branch.
     */
    public static final int FS_HOME_BANNER = 1;
    public static final int FS_HOME_ACTIVITIES = 2;
    public static final int FS_HOME_ACTIVITIES_POP = 3;
    public static final int FS_ORDER_REVIEW = 4;
    private int fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5, 1) != null) {
            PatchDispatcher.getPatch(5, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        SYLog.error("baseBusBrowserActivity...");
        bindListeners();
        fromSource = getIntent().getIntExtra("fromSource", 0);
        // dataModel is supplied by the base class; orderNumber stays null when dataModel is absent
        // or its post parameters have no orderNumber key.
        if (dataModel != null){
            HashMap<String, String> hashMap = dataModel.getPostParams();
            if (hashMap != null && hashMap.containsKey("orderNumber"))
                orderNumber = hashMap.get("orderNumber");
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5, 10) != null) {
            PatchDispatcher.getPatch(5, 10).dispatch(10, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and only when no user is signed in.
        if (LoginManager.safeGetUserModel() == null) {
            webView.logOut();
        }
    }

    private void goBack() {
        if (PatchDispatcher.getPatch(5, 3) != null) {
            PatchDispatcher.getPatch(5, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Pages loaded by POST, and pages without a data model, close outright; other pages step
        // back through web history and close once none is left.
        if (dataModel == null) {
            finish();
        } else if ("post".equalsIgnoreCase(dataModel.getMethod())) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(5, 2) != null) {
            PatchDispatcher.getPatch(5, 2).dispatch(2, new Object[0], this);
            return;
        }
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (PatchDispatcher.getPatch(6, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(6, 1).dispatch(1, new Object[]{v, new Integer(keyCode), event}, this);
                }
                // Only the down event of the back key is consumed; its up event and every other
                // key return false and go on to the WebView.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(7, 1) != null) {
                    PatchDispatcher.getPatch(7, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // When fromSource is FS_HOME_ACTIVITIES, the tap is logged and then handled like
                // any other. When it is FS_ORDER_REVIEW, a confirmation dialog replaces goBack, so
                // web history is never stepped through there.
                if (FS_HOME_ACTIVITIES == fromSource) {
                    addUmentEventWatch("home_activitycenter_back");
                }
                if (FS_ORDER_REVIEW == fromSource) {
                    BaseBusinessUtil.selectDialog(BaseBusBrowserActivity.this, new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean isSure) {
                            if (PatchDispatcher.getPatch(8, 1) != null) {
                                PatchDispatcher.getPatch(8, 1).dispatch(1, new Object[]{new Byte(isSure ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }
                            // The page closes only when the dialog reports isSure as false; true
                            // keeps it open.
                            if (!isSure)
                                finish();
                        }
                    }, "温馨提示", "返回后当前未完成评价信息不会保留", "返回", "取消");
                } else
                    goBack();
            }
        });

        this.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(9, 1) != null) {
                    PatchDispatcher.getPatch(9, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Sharing needs both a data model and its share info; otherwise the tap does
                // nothing. The four share targets are fixed here, and an empty icon URL is swapped
                // for the boxed R.drawable.bus_ark_icon resource id.
                if (dataModel != null) {
                    ShareInfoModel share = dataModel.getShareInfo();
                    if (share != null) {
                        if (FS_HOME_BANNER == fromSource) {
                            addUmentEventWatch("bus_home_banner_share", dataModel.getTitle());
                        } else if (FS_HOME_ACTIVITIES_POP == fromSource) {
                            addUmentEventWatch("bus_home_activities_pop_share", dataModel.getTitle());
                        }
                        ShareUtil shareUtil = new ShareUtil(BaseBusBrowserActivity.this, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                        shareUtil.setShareContent(share.getTitle(), share.getContent(),
                                "", share.getShareUrl(), StringUtil.strIsEmpty(share.getIconUrl()) ? Integer.valueOf(R.drawable.bus_ark_icon) : share.getIconUrl());
                        shareUtil.share();
                    }
                }
            }
        });

    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        if (PatchDispatcher.getPatch(5, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(5, 4).dispatch(4, new Object[]{view, url}, this);
        }
        // Stays false unless a case sets it; the default branch takes its value from the base
        // class.
        boolean ret = false;
        switch (ZTWebUtils.getWebViewAction(url)) {
            case TY_LOGIN:
                // A login URL without callback= is still claimed but starts nothing. Only the text
                // after the first callback=, up to any second one, is kept and URL-decoded, so
                // ...callback=a%2Fb gives a/b.
                if (url.contains("callback=")) {
                    callbackUrl = URLDecoder.decode(url.split("callback=")[1]);
                    BaseActivityHelper.switchToLoginTyActivity(this);
                }
                ret = true;
                break;
            case TY_HOME: {
                String decodeUrl = null;
                // If decoding fails, decodeUrl stays null and the scheme check is skipped, but the
                // home route below still runs.
                try {
                    decodeUrl = URLDecoder.decode(url, "utf-8");
                    
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                
                if (decodeUrl != null && decodeUrl.startsWith("tieyouark://weltarex/bus_list")) {
                    String storeID = "";
                    String params = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
                    if (params != null && !params.equalsIgnoreCase("")) {
                        String[] keyValue = params.split("&&");
                        if (keyValue != null && keyValue.length > 0) {
                            for (int i = 0; i < keyValue.length; i++) {
                                String keyValueString = keyValue[i];
                                if (keyValueString != null && !keyValueString.equalsIgnoreCase("")) {
                                    
                                    if (keyValueString.startsWith("utmSource")) {
                                        int sourceIndex = keyValueString.indexOf("=");
                                        storeID = keyValueString.substring(sourceIndex + 1);
                                    }
                                }
                            }
                        }
                    }
                }
                // Every TY_HOME URL, whatever its prefix, opens the main home route and closes
                // this page.
                Bus.callData(context, "mainbushost/showHome", 0);
                finish();
            }
            ret = true;
            
            break;
            case TY_REVIEW_SUCCESS:
                // Reviewed order numbers are kept as one comma-joined preference string, newest
                // first. With orderNumber 123, an empty string gives ,123, and ,55, gives ,123,55,
                // while a stored 55 without a leading comma gives ,123,55.
                String str = SharedPreferencesHelper.getString("bus_review_ids", "");
                StringBuffer stringBuffer = new StringBuffer("");
                stringBuffer.append(",").append(orderNumber);
                if (!str.startsWith(","))
                    stringBuffer.append(",");
                stringBuffer.append(str);
                SharedPreferencesHelper.setString("bus_review_ids", stringBuffer.toString());
                // Subscribers on the SET_UN_REVIEW_ORDER_TIPS tag receive the reviewed order
                // number.
                EventBus.getDefault().post(orderNumber, "SET_UN_REVIEW_ORDER_TIPS");
                showToastMessage("评价成功");
                finish();
                break;
            case BUS_Cancel_Order:
                // Each order action posts true on its own tag for that tag's subscribers and then
                // closes the page.
                EventBus.getDefault().post(true, "BUS_ORDER_CANCEL");
                finish();
                ret = true;
                break;
            case BUS_Repost_Invoice:
                EventBus.getDefault().post(true, "BUS_ORDER_INVOICE");
                finish();
                ret = true;
                break;
            case BUS_Refund:
                EventBus.getDefault().post(true, "BUS_ORDER_REFUND");
                finish();
                ret = true;
                break;
            default:
                SYLog.error("overrideUrlLoading url = " + url);
                // URLs of the two payment-app schemes hide the WebView before the base class
                // handles them; any other URL makes it visible again, undoing an earlier hide.
                if (url.startsWith("alipays://platformapi/startApp") || url.startsWith("weixin://wap/pay")) {
                    webView.setVisibility(View.INVISIBLE);
                } else
                    webView.setVisibility(View.VISIBLE);
                ret = super.overrideUrlLoading(view, url);
        }
        return ret;
    }

    /**
     * Splits on & and takes the value of the first part containing order_number, as the text
     * between its first and second =, so a=1&order_number=88 gives 88. A matching part without =
     * ends the search with an empty result, as does a URL where nothing matches.
     */
    private String parseOrderNumber(String url) {
        if (PatchDispatcher.getPatch(5, 5) != null) {
            return (String) PatchDispatcher.getPatch(5, 5).dispatch(5, new Object[]{url}, this);
        }
        String orderNumber = "";
        if (!StringUtil.strIsEmpty(url)) {
            String[] params = url.split("\\&");
            for (String s : params) {
                if (s.contains("order_number")) {
                    String[] tempList = s.split("\\=");
                    if (tempList.length > 1) {
                        orderNumber = tempList[1];
                    }
                    break;
                }
            }
        }
        return orderNumber;
    }


    @Override
    public void loadUrl(String url) {
        if (PatchDispatcher.getPatch(5, 6) != null) {
            PatchDispatcher.getPatch(5, 6).dispatch(6, new Object[]{url}, this);
            return;
        }
        // Every URL loaded through this override gets its placeholders filled first.
        webView.loadUrl(appendCommonParams(url));
    }

    private String appendCommonParams(String url) {
        if (PatchDispatcher.getPatch(5, 7) != null) {
            return (String) PatchDispatcher.getPatch(5, 7).dispatch(7, new Object[]{url}, this);
        }
        try {
            LoginUserInfoViewModel userModel = LoginManager.safeGetUserModel();
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String token = "";
            String cAuth = "";
            // cAuth stays empty when no user is signed in.
            if (userModel != null) {
                cAuth = userModel.authentication;
            }
            // The sign depends only on the server date as yyyyMMdd and on partnerName, so it is
            // the same for every URL on one day.
            String time = DateUtil.DateToStr(PubFun.getServerTime(), "yyyyMMdd");
            String sign = Md5Util.md5(time + partnerName);

            // Each placeholder is a parenthesized name matched literally through escaped regex
            // parentheses; for example, v=(versionCode)&t=(clientType) becomes the app's version
            // code and t=android.
            String loggedUrl = url.replaceAll("\\(userId\\)", token)
                    .replaceAll("\\(token\\)", "")
                    .replaceAll("\\(clientType\\)", "android")
                    .replaceAll("\\(channel\\)", AppUtil.getUMChannel(context))
                    .replaceAll("\\(versionName\\)", info.versionName)
                    .replaceAll("\\(versionCode\\)", String.valueOf(info.versionCode))
                    .replaceAll("\\(partnerName\\)", partnerName)
                    .replaceAll("\\(sign\\)", sign);
            // the authentication token is filled in after logging so it never reaches the log
            SYLog.error("BaseBusBrowserActivity after replace url = " + loggedUrl);
            String newUrl = loggedUrl.replaceAll("\\(cAuth\\)", cAuth);
            return newUrl;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the package info cannot be read, the URL is returned with no placeholder filled.
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5, 8) != null) {
            PatchDispatcher.getPatch(5, 8).dispatch(8, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a successful login result reloads; a cancelled login leaves the current page,
            // and when the hosts differ the callback loads with its placeholders untouched.
            case BaseActivityHelper.REQUEST_LOGIN:
                if (resultCode == RESULT_OK) {
                    // The signed-in user's token goes only to the host of the page that the app opened.
                    String pageHost = Uri.parse(dataModel.getUrl()).getHost();
                    webView.loadUrl(pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(callbackUrl).getHost())
                            ? appendCommonParams(this.callbackUrl) : this.callbackUrl);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(5, 9).dispatch(9, new Object[]{new Integer(keyCode), event}, this);
        }
        // Back is consumed and routed through goBack; other keys return false without reaching
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            return false;
        }
        return true;
    }

}
