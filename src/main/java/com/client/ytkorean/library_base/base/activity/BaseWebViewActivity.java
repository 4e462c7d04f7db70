package com.client.ytkorean.library_base.base.activity;

import android.annotation.SuppressLint;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.BasePresenter;

/**
 * A screen that shows web pages in its own WebViews.
 */
public abstract class BaseWebViewActivity<P extends BasePresenter> extends BaseActivity<P> {

    /** Scripts and page storage on, links of the page opened in the view itself. */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }
}
