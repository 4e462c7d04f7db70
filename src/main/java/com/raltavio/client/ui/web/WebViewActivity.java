/*
 * Shows a web page in a WebView and acts as the app-side bridge for that page. The URL, titles and
 * share or mini-program options arrive as intent extras, which the two static start methods pack
 * and initData unpacks. initData relies on views already assigned by bindViews, and it calls
 * loadWebPage last. loadWebPage either redirects to a route or configures the WebView, its clients
 * and a JS bridge named "Android". Link clicks, bridge calls and EventBus events then drive
 * clipboard copying, external apps, sharing, mini programs and pushing the login uid back into the
 * page. customView and fullscreenContainer hold the fullscreen-video state that every back path
 * checks first.
 */
package com.raltavio.client.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.WxShareUtil;
import com.client.ytkorean.library_base.widgets.CustomWebView;
import com.raltavio.client.utils.IsInstallWeChatOrAliPay;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umzid.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserInfoEvent;
import unnamed.RouterHelper;
import unnamed.ActivityStackManager;
import unnamed.EventBusHelper;
import unnamed.ActionEvent;
import unnamed.WebViewView;
import unnamed.WebViewPresenter;
import unnamed.AppState;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BasePresenter;

/**
 * 加载WEB的activity
 */
public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewView {
    /**
     * Read only through getTag.
     */
    public String TAG = "WebViewActivity";
    public RelativeLayout titleBar;
    public ImageView shareButton;
    public ImageView closeButton;
    public ImageView backButton;
    public ProgressBar progressBar;
    public CustomWebView webView;
    public TextView headerTitleView;
    public TextView titleView;
    /**
     * Non-null exactly while a fullscreen video view is shown. handleBack, onViewClicked and
     * onKeyDown check it before anything else.
     */
    public View customView;
    /**
     * Added on top of the window's decor view during fullscreen. exitFullscreen removes it and
     * resets it to null.
     */
    public FrameLayout fullscreenContainer;
    /**
     * Kept so exitFullscreen can tell the WebView that the custom view is gone.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One shared params instance, used both to place the video inside the container and to place
     * the container in the decor view.
     */
    public static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // 当前页面的URL
    public String pageUrl;
    /**
     * Comes from the "webTitle" extra. shareCurrentPage overwrites it with the app name when it is
     * empty at share time.
     */
    public String pageTitle;

    //分享的标题
    public String shareTitle;
    /**
     * Read with an empty-string default. Only initData uses it, when choosing the ad button label.
     */
    public String wechatCode;
    /**
     * Set by JsBridge.postWechatApi and read by comitEvent, which puts it on the clipboard.
     */
    public String copyText;
    /**
     * Set to true in initData when the title matches one of the agreement titles. It sends every
     * http(s) link click to the external browser.
     */
    public boolean agreementPage;
    public TextView adButton;
    /**
     * A non-empty value makes the ad button visible and becomes its text.
     */
    public String content;
    /**
     * Mini-program path from the extras. The ad button and the no-argument bridge call both use
     * it.
     */
    public String miniPath;

    /**
     * The extra keys here must match the ones read in initData. The mini-program extras are not
     * put, so initData falls back to empty strings and leaves the ad button as the layout defines
     * it.
     */
    public static void startWebView(Context context,String url, String title, boolean showTitle,  boolean showShareBtn, String shareTitle, String shareDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("webTitle", title);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("showShareBtn", showShareBtn);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareDesc", shareDesc);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Same as startWebView, plus the three extras that configure the ad button and the
     * mini-program target.
     */
    public static void startWebViewWithMiniProgram(Context context,String url, String title, boolean showTitle,  boolean showShareBtn, String shareTitle, String shareDesc,
                                                   String wechatCode,String content,String miniPath) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("webTitle", title);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("showShareBtn", showShareBtn);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareDesc", shareDesc);
        bundle.putString("wechatCode", wechatCode);
        bundle.putString("content", content);
        bundle.putString("miniPath", miniPath);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        pageUrl = getIntent().getStringExtra("webUrl");
        pageTitle = getIntent().getStringExtra("webTitle");
        shareTitle = getIntent().getStringExtra("shareTitle");
        // getExtras() is used here instead of getStringExtra so that a missing key yields ""
        // rather than null.
        wechatCode = getIntent().getExtras().getString("wechatCode","");
        content = getIntent().getExtras().getString("content","");
        miniPath = getIntent().getExtras().getString("miniPath","");
        // Traced: whenever content is non-empty, the button is shown and ends up with content as
        // its text, whether wechatCode is empty or not.
        if (content!=null&&!TextUtils.isEmpty(content)){
            adButton.setVisibility(View.VISIBLE);
            if (wechatCode!=null&&!TextUtils.isEmpty(wechatCode)){
                if (content!=null&&!TextUtils.isEmpty(content)){
                    adButton.setText(content);
                }else {
                    adButton.setText("跳转微信");
                }
            }else {
                adButton.setText(content);
            }
        }
        String shareDesc = getIntent().getStringExtra("shareDesc");
        // Both flags default to true when the launcher did not put them.
        boolean showShareBtn = getIntent().getBooleanExtra("showShareBtn", true);
        boolean showTitle = getIntent().getBooleanExtra("showTitle", true);
        titleView.setText(pageTitle);
        // An exact match on any of these five titles marks the page as an agreement. Links from
        // such a page never navigate inside this WebView.
        if ("隐私协议".equals(pageTitle) || "用户协议".equals(pageTitle) || "三方信息共享清单".equals(pageTitle)|| "个人信息收集清单".equals(pageTitle)
                || "儿童隐私保护政策".equals(pageTitle)) {
            agreementPage = true;
        }

        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(showShareBtn ? View.VISIBLE : View.GONE);
        // The close button is shown only when the title bar is hidden, so the screen always has a
        // visible way back.
        closeButton.setVisibility(showTitle ? View.GONE : View.VISIBLE);

        // 设置按钮的点击事件
        closeButton.setOnClickListener(this::handleBack);
        shareButton.setImageResource(R.drawable.ic_share); // 使用自定义的分享图标
        // Tints the share icon black, whatever colours the drawable has.
        shareButton.setColorFilter(Color.BLACK);
        // The lambda captures shareDesc from the extras. The share titles are read from the fields
        // at click time, so a title received later is used.
        shareButton.setOnClickListener(v -> shareCurrentPage(shareDesc, v));
        // Runs last because it needs pageUrl and agreementPage, which are set above.
        loadWebPage();
    }

    @Override
    public void bindViews() {
        // Must run before initData, which uses these fields without null checks.
        backButton = findViewById(R.id.icon_back);
        headerTitleView = findViewById(R.id.header_title);
        titleView = findViewById(R.id.title);
        shareButton = findViewById(R.id.share_button);
        titleBar = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        closeButton = findViewById(R.id.close_button);
        adButton = findViewById(R.id.btn_ad);
    }

    @Override
    public void initListener() {
        // Both buttons go to onViewClicked. The close button is wired in initData to handleBack,
        // which has the same back logic.
        findViewById(R.id.icon_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btn_ad).setOnClickListener(this::onViewClicked);
    }

    /**
     * Delivered on the main thread, so the clipboard and startActivity calls below run there even
     * when the event was posted from the JS bridge thread. Both analytics events fire for every
     * ActionEvent, but only type 3 copies the text and launches the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void comitEvent(ActionEvent event) {
        MobclickAgent.onEvent(this, "course_courseshare");
        MobclickAgent.onEvent(this, "home_clockin_wx");
        if (event.getType() == 3) {
            showToast("已成功复制助教的微信账号");
            ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(copyText);
            if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Launches the app's launcher activity by explicit package and class. NEW_TASK
                // starts it in its own task.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } else {
                showToast("您还未安装微信");
            }
        }
    }

    @Override
    public WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    /**
     * When privacy has been agreed and the URL points at the information route, nothing is loaded:
     * the app navigates to one of two routes depending on isMajiabao and closes this screen.
     * Otherwise it configures the WebView and loads pageUrl.
     */
    public void loadWebPage() {
        // 加载网页
        if (SharedPreferenceUtil.getAgreePrivacyStatus() && pageUrl.contains("//open/information")) {
            if(MajiaUtils.isMajiabao()){
                RouterHelper.getInstance().build("/Welfare/Receive").navigation();
            }else {
                RouterHelper.getInstance().build("/Welfare/ReceiveJapan").navigation();
            }
            finish();
        } else {
            WebSettings ws = webView.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setBlockNetworkImage(false);
            ws.setSavePassword(false);
            // Appends a fixed token to the default user agent, so the token is sent with every
            // request and is visible to page scripts.
            ws.setUserAgentString(ws.getUserAgentString() + "alpacajapword");
            ws.setDomStorageEnabled(true);
            ws.setMediaPlaybackRequiresUserGesture(false);
            ws.setUseWideViewPort(true);
            ws.setAllowFileAccess(true);
            ws.setSupportZoom(true);
            ws.setLoadWithOverviewMode(true);
            // With LOAD_NO_CACHE every load, including the reload in onStop, goes to the network.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Lets an https page load some http subresources, following the WebView's
            // compatibility rules.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Page scripts reach the bridge as window.Android. Only methods marked
            // @JavascriptInterface are callable, and they run on a WebView background thread, not
            // the UI thread.
            webView.addJavascriptInterface(new JsBridge(this), "Android");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After each page finishes, this calls play() on every audio element. Together
                    // with setMediaPlaybackRequiresUserGesture(false), audio can start without a
                    // tap.
                    view.loadUrl(
                            //自动播放
                            "javascript:(function() { var videos = document.getElementsByTagName('audio'); " +
                                    "for(var i=0;i<videos.length;i++)" +
                                    "{videos[i].play();}})()");
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // An https page that fails is not loaded again over plain http.
                    view.stopLoading();
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                    builder.setMessage("ssl证书验证失败");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // 如果是协议页面或其他网站的页面，则使用系统浏览器打开
                        if (isAgreementPage(WebViewActivity.this) || !isSameSite(WebViewActivity.this, url)) {
                            AppUtils.openWeb(getActivity(), url);
                            // 如果是本站的非协议页面，则在WebView中加载网页
                        } else {
                            webView.loadUrl(url);
                        }
                    } else {
                        // This matches "open/information" anywhere in a non-http URL, while
                        // loadWebPage checks "//open/information" in the start URL.
                        if (url.contains("open/information")) {
                            if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
                                if(MajiaUtils.isMajiabao()){
                                    RouterHelper.getInstance().build("/Welfare/Receive").navigation();
                                }else {
                                    RouterHelper.getInstance().build("/Welfare/ReceiveJapan").navigation();
                                }
                                finish();
                            }
                        } else {
                            // Any other scheme is handed to the system as ACTION_VIEW, but only
                            // after privacy has been agreed. If no app handles it, the exception
                            // is only logged. Either way true is returned, so the WebView does not
                            // try to load it.
                            if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            if (isAgreementPage(WebViewActivity.this) || !isSameSite(WebViewActivity.this, url)) {
                                AppUtils.openWeb(getActivity(), url);
                            } else {
                                webView.loadUrl(url);
                            }
                        } else {
                            if (url.contains("open/information")) {
                                if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
                                    if(MajiaUtils.isMajiabao()){
                                        RouterHelper.getInstance().build("/Welfare/Receive").navigation();
                                    }else {
                                        RouterHelper.getInstance().build("/Welfare/ReceiveJapan").navigation();
                                    }
                                    finish();
                                }
                            } else {
                                if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    return true;
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The WebView reports the URL itself as the title when a page has none, so the
                    // URL check keeps that from becoming the share title. The share title is
                    // replaced only while pageTitle equals the app name.
                    if (getPageTitle(WebViewActivity.this) != null && !TextUtils.isEmpty(getPageTitle(WebViewActivity.this)) && !view.getUrl().contains(title) && getPageTitle(WebViewActivity.this).equals(getResources().getString(R.string.app_name))) {
                        setShareTitle(WebViewActivity.this, title);
                    }
                    // The extra's title stays on the bar unless it was empty or equal to the app
                    // name. In that case the document title takes over.
                    if (TextUtils.isEmpty(getPageTitle(WebViewActivity.this)) || getPageTitle(WebViewActivity.this).equals(getResources().getString(R.string.app_name))) {
                        titleView.setText(title);
                    }
                }
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar is hidden at exactly 100, and shown and updated for every other
                    // value.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // Switches to landscape after the overlay is up. onHideCustomView always
                    // returns to portrait, not to the orientation that was set before.
                    showFullscreenVideo(view, callback);
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                @Override
                public void onHideCustomView() {
                    hideFullscreenVideo(WebViewActivity.this);
                    WebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                @Override
                public View getVideoLoadingProgressView() {
                    // Returns an empty full-size frame, so no loading indicator is shown while a
                    // video buffers.
                    FrameLayout frameLayout = new FrameLayout(WebViewActivity.this);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

            });

            webView.loadUrl(pageUrl);
        }
    }

    /**
     * Each bridge method runs on the WebView's JavaScript thread. Those that touch views or show
     * dialogs post to the UI thread first.
     */
    public class JsBridge {
        public Activity activity;
        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void postWechatApi(String wechatCode){
            try {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(WebViewActivity.this)) {
                    setCopyText(WebViewActivity.this, wechatCode);
                    EventBusHelper.getInstance().post(new ActionEvent(3));
                } else {
                    showToast("检测到未安装微信APP");
                }
            } catch (ActivityNotFoundException activityNotFoundException) {
            }
        }

        @JavascriptInterface
        public void postWechatMiniProgram(){
            openMiniProgram(WebViewActivity.this, getMiniPath(WebViewActivity.this));
        }

        @JavascriptInterface
        public void webNeedLoginMessage() {
            if (BaseApplication.isLoggedIn()) {
                notifyLoginUid(AppState.LexiconState.uid);
            }
        }

        @JavascriptInterface
        public void webfinish() {
            WebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void webShare(String title, String context, String picUrl) {
            runOnUiThread(() -> ShowPopWinowUtil.showShareLink(WebViewActivity.this, title, context, picUrl));
        }

        @JavascriptInterface
        public void goRate(String packageName){
            runOnUiThread(() -> rateApp(packageName));
        }

        /**
         * The dialog is shown on whatever activity is on top of the ActivityStackManager stack,
         * not necessarily this one. The message depends on isMajiabao. Confirming calls
         * openMarket.
         */
        public final void rateApp(final String packageName) {
            BaseActivity baseactivity = (BaseActivity) ActivityStackManager.getInstance().currentActivity();
            String message = "";
            if(MajiaUtils.isMajiabao()){
                message = "是否允许韩语单词App打开手机应用市场?";
            }else {
                message = "是否允许日语单词App打开手机应用市场?";
            }
            baseactivity.showConfirmDialog(message, view -> openMarket(packageName, view));
        }

        public final void openMarket(String packageName, View view) {
            // Tries the market: scheme first. When no app handles it, the catch retries with the
            // Play Store web URL for the same package id.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                String url = "http://play.google.com/store/apps/details?id=" + packageName;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        @JavascriptInterface
        public void postWechatMiniProgram(String miniPath) {
            openMiniProgram(WebViewActivity.this,miniPath);
        }

        @JavascriptInterface
        public void getMiniprogramPath(){
            if (getPresenter(WebViewActivity.this) != null) {
                ((WebViewPresenter) getPresenterForJs(WebViewActivity.this)).loadMiniProgramPath("文章页H5");
            }
        }

        @JavascriptInterface
        public void openUrl(String url) {
            if (TextUtils.isEmpty(url))
                return;
            // The "http" prefix admits both http and https URLs. Any failure to start the activity
            // is logged only. Unlike link clicks, this path does not check privacy agreement.
            if (url.startsWith("http") ) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void shareLink(final String link) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // webView.getUrl() is read inside the Runnable because WebView methods must be
                    // called on the UI thread. The arguments follow the order used in
                    // shareCurrentPage: link, title, then text, which here is the current page
                    // URL.
                    ShowPopWinowUtil.showShareLink(WebViewActivity.this, link, getPageTitle(WebViewActivity.this), webView.getUrl(), R.mipmap.share_logo);
                }
            });
        }
    }

    /**
     * Traced: with no share title, pageTitle is used, set to the app name first if empty, and the
     * page URL is the text. With a share title, the text is desc, or the URL when desc is empty.
     * The link is always the current page URL.
     */
    public final void shareCurrentPage(String desc, View view) {
        MobclickAgent.onEvent(this, "home_clockin_wx_share");
        if (TextUtils.isEmpty(shareTitle)) {
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = getResources().getString(R.string.app_name);
            }
            ShowPopWinowUtil.showShareLink(this, webView.getUrl(), pageTitle, webView.getUrl(), R.mipmap.share_logo);
        } else {
            if (TextUtils.isEmpty(desc)) {
                ShowPopWinowUtil.showShareLink(this, webView.getUrl(), shareTitle, webView.getUrl(), R.mipmap.share_logo);
            } else {
                ShowPopWinowUtil.showShareLink(this, webView.getUrl(), shareTitle, desc, R.mipmap.share_logo);
            }
        }
    }

    /**
     * Same order as the back icon and the hardware back key: leave fullscreen first, then go back
     * in history, and close only when there is no history.
     */
    private void handleBack(View view) {
        if (customView != null) {
            exitFullscreen();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Returns early when not fullscreen, so it is safe to call from every back path. The fields
     * are cleared before the callback fires, so a new onShowCustomView during the callback is
     * accepted.
     */
    private void exitFullscreen() {
        if (customView == null) return;

        setFullscreenFlag(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // 退出全屏时把webview显示出来
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setFullscreenFlag(boolean isExit) {
        // setFlags(flags, mask) changes only FLAG_FULLSCREEN. isExit true passes 0 and clears it;
        // false sets it.
        int flag = isExit ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showFullscreenVideo(View view, WebChromeClient.CustomViewCallback callback) {
        // While a video is already fullscreen, a second request is refused by reporting its view
        // as hidden right away.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();

        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, MATCH_PARENT_PARAMS);
        // Placing the container on the decor view covers the whole window, title bar included.
        // FullscreenContainer's touch handling keeps touches from reaching views underneath.
        decor.addView(fullscreenContainer, MATCH_PARENT_PARAMS);

        customView = view;

        setFullscreenFlag(false);

        customViewCallback = callback;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one. onResume resumes them.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reloads on every stop, so coming back to the screen shows a fresh copy, uncached because
        // of LOAD_NO_CACHE.
        webView.reload();
    }

    @Override
    public void onDestroy() {
        // Clients are detached before destroy so no callback reaches this finishing activity.
        // webView is null afterwards, which is why notifyLoginUid checks it.
        webView.stopLoading();

        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * These static accessors let the anonymous clients and JsBridge read and write the activity's
     * fields.
     */
    public static boolean isAgreementPage(WebViewActivity webViewActivity) {
        return webViewActivity.agreementPage;
    }

    /** Whether url is on the site of the page this screen opened, the only site given the JsBridge. */
    public static boolean isSameSite(WebViewActivity webViewActivity, String url) {
        // Only hosts are compared, so ports and paths are ignored: "h:8080/a" and "h/b" count as
        // the same site. Two URLs that both lack a host also compare equal.
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webViewActivity.pageUrl).getHost());
    }

    public static String getPageTitle(WebViewActivity webViewActivity) {
        return webViewActivity.pageTitle;
    }

    public static String getPageUrl(WebViewActivity webViewActivity) {
        return webViewActivity.pageUrl;
    }

    public static void setShareTitle(WebViewActivity webViewActivity, String shareTitle) {
        webViewActivity.shareTitle = shareTitle;
    }

    public static void setPageUrl(WebViewActivity webViewActivity, String pageUrl) {
        webViewActivity.pageUrl = pageUrl;
    }

    public static void setCopyText(WebViewActivity webViewActivity, String copyText) {
        webViewActivity.copyText = copyText;
    }

    public static void hideFullscreenVideo(WebViewActivity webViewActivity) {
        webViewActivity.exitFullscreen();
    }

    public static void showFullscreenVideo(WebViewActivity webViewActivity, View view, WebChromeClient.CustomViewCallback callback) {
        webViewActivity.showFullscreenVideo(view, callback);
    }

    /**
     * getPresenter and getPresenterForJs return the same field.
     */
    public static BasePresenter getPresenter(WebViewActivity webViewActivity) {
        return webViewActivity.presenter;
    }

    public static BasePresenter getPresenterForJs(WebViewActivity webViewActivity) {
        return webViewActivity.presenter;
    }

    public static void openMiniProgram(WebViewActivity webViewActivity, String miniPath) {
        webViewActivity.openWechatMiniProgram(miniPath);
    }
    public static String getMiniPath(WebViewActivity webViewActivity) {
        return webViewActivity.miniPath;
    }

    public static String getTag(WebViewActivity webViewActivity) {
        return webViewActivity.TAG;
    }

    /**
     * Black backdrop for fullscreen video that consumes touches it receives, so they do not pass
     * to views behind it.
     */
    public static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consume touch events to prevent passing them to the web view behind
            return true;
        }
    }

    /**
     * The back branch matches handleBack.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
                if (customView != null) {
                    exitFullscreen();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btn_ad:
                // Logs the click with the page URL. A known miniPath opens directly; otherwise the
                // presenter is asked for a path with a different label than the H5 bridge calls
                // use.
                MobclickAgent.onEvent(getActivity(), "home_Ad",pageUrl);
                if (!TextUtils.isEmpty(miniPath)) {
                    WxShareUtil.openMiniProgram(miniPath);
                } else {
                    if (presenter != null) {
                        ((WebViewPresenter) presenter).loadMiniProgramPath("文章页");
                    }
                }
                break;

            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void notifyLoginUid(String uid) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:getUidFromApp(\"" + uid + "\")");
                }
            }
        });
    }
    /**
     * The installed check comes first. Then a non-empty path opens directly, and an empty one asks
     * the presenter to fetch a path.
     */
    public final void openWechatMiniProgram(String miniProgramId) {
        if (IsInstallWeChatOrAliPay.isWeixinAvilible(this)) {
            if (!TextUtils.isEmpty(miniProgramId)) {
                WxShareUtil.openMiniProgram(miniProgramId);
            } else {
                if (presenter != null) {
                    ((WebViewPresenter) presenter).loadMiniProgramPath("文章页H5");
                }
            }
        } else {
            showToast("您还未安装微信");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuc(UserInfoEvent userInfoEvent) {
        notifyLoginUid(userInfoEvent.getUserInfo().getData().getUid());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and follows the same fullscreen, history, finish
        // order as handleBack. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                exitFullscreen();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
