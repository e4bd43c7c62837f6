package com.zt.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The framework's web page: a title row (back, title, share) over a WebView. The page to show is
 * the {@link WebDataModel} in the extra "dataModel": its title, its address, loaded by GET or, for
 * method "post", posted with its form parameters, and its share information (share button shown
 * only when there is some). Addresses the page opens go through {@link #overrideUrlLoading}:
 * web addresses load in the page, other schemes are handed to the app that handles them. Back
 * goes back in the page's history first.
 */
public class ZTWebActivity extends BaseActivity {

    protected WebDataModel dataModel;

    protected ZTWebView webView;

    protected View btnBack;

    protected View btnShare;

    protected TextView titleText;

    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_web);
        dataModel = (WebDataModel) getIntent().getSerializableExtra("dataModel");

        webView = (ZTWebView) findViewById(R.id.zt_web_view);
        btnBack = findViewById(R.id.zt_title_back);
        btnShare = findViewById(R.id.zt_title_share);
        titleText = (TextView) findViewById(R.id.zt_title_text);
        progressBar = (ProgressBar) findViewById(R.id.zt_web_progress);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfoModel share = dataModel == null ? null : dataModel.getShareInfo();
                if (share != null) {
                    new ShareUtil(ZTWebActivity.this).setShareContent(share.getTitle(), share.getContent(), "",
                            share.getShareUrl(), share.getIconUrl()).share();
                }
            }
        });
        initWebView();

        if (dataModel == null) {
            return;
        }
        titleText.setText(dataModel.getTitle());
        btnShare.setVisibility(dataModel.getShareInfo() != null ? View.VISIBLE : View.GONE);
        String url = dataModel.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("post".equalsIgnoreCase(dataModel.getMethod())) {
            webView.postUrl(url, encodeForm(dataModel.getPostParams()));
        } else {
            loadUrl(url);
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (dataModel == null || TextUtils.isEmpty(dataModel.getTitle())) {
                    titleText.setText(title);
                }
            }
        });
    }

    /**
     * Loads an address in the page.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Decides where an address the page opens goes. Web addresses load in the page (false); any
     * other scheme (pay apps, phone, mail ...) is handed to the app that handles it (true).
     */
    public boolean overrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }

    private static byte[] encodeForm(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return body.toString().getBytes();
    }
}
