/*
 * Shows a URL in a WebView under a header with back, close, title and share controls, exposes a
 * JavaScript bridge named "Android", and supports HTML5 fullscreen video. initData reads the
 * intent extras and calls loadWebPage, which configures the settings, registers the bridge and
 * both clients, and loads the URL only when it is http or https. Other schemes go to an
 * ACTION_VIEW intent instead. customView, customViewContainer and customViewCallback are set
 * together by enterFullscreen and cleared together by exitFullscreen. The header back button and
 * the hardware back key both check customView first, then the WebView history, and finish last.
 */
package com.client.ytkorean.module_experience.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.AppUtils;
import com.client.ytkorean.library_base.utils.ShowPopWinowUtil;
import com.umeng.analytics.MobclickAgent;
import com.ytejapanese.client.module_experience.R;

import unnamed.MvpWebView;
import unnamed.WebPresenter;
import unnamed.AppState;

/**
 * Registered with ARouter under this path, so other modules can open it by path rather than by
 * class.
 */
@Route(path = "/web/Web")
public class MvpWebViewActivity extends BaseActivity<WebPresenter> implements MvpWebView {

    public String TAG = "MvpWebViewActivity";

    public ImageView backButton;
    public TextView headBackText;
    public TextView titleText;
    public ImageView shareButton;
    public RelativeLayout headLayout;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * Header title from the extras. When it equals the app name, onReceivedTitle lets the page's
     * own title replace it in the header and in shareTitle.
     */
    public String webTitle;
    /**
     * Share title from the extras. onReceivedTitle can overwrite it, and onWebShareClick falls
     * back to webTitle when it is empty.
     */
    public String shareTitle;

    public String wxCode;

    /**
     * Must be present: loadWebPage calls startsWith on it without a null check.
     */
    public String webUrl;

    public View customView;
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * One MATCH_PARENT instance is used both for the video view inside the container and for the
     * container inside the decor view.
     */
    public static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public ImageView closeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mvp_webview;
    }

    @Override
    public void initView() {
        /**
         * 头部区域
         */
        backButton = (ImageView) findViewById(R.id.iv_left);
        headBackText = (TextView) findViewById(R.id.tv_headback);
        titleText = (TextView) findViewById(R.id.tv_title);
        shareButton = (ImageView) findViewById(R.id.iv_right);
        headLayout = (RelativeLayout) findViewById(R.id.head_all);
        progressBar = (ProgressBar) findViewById(R.id.progress_Bar);
        webView = (WebView) findViewById(R.id.wv_m);
        closeButton = findViewById(R.id.iv_left2);
    }

    @Override
    public void initData() {
        // The close button always finishes the activity, skipping WebView history, unlike
        // backButton.
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setImageResource(R.drawable.close_b191013);
        closeButton.setOnClickListener(this::onBackClick);

        webUrl = getIntent().getStringExtra("webUrl");//链接地址
        webTitle = getIntent().getStringExtra("webTitle");//链接名字
        shareTitle = getIntent().getStringExtra("shareTitle");//分享链接标题
        final String shareDesc = getIntent().getStringExtra("shareDesc");//分享描述内容
        // Both the share button and the header default to visible when the extra is absent.
        boolean showShare = getIntent().getBooleanExtra("showShareBtn", true);
        boolean showTitle = getIntent().getBooleanExtra("showTitle", true);
        getIntent().getStringExtra("bottomContent");
        wxCode = getIntent().getStringExtra("wxCode");


        backButton.setOnClickListener(this::onBackButtonClick);
        titleText.setText(webTitle);
        headLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
        shareButton.setImageResource(R.drawable.share190805);
        shareButton.setColorFilter(Color.BLACK);
        // shareDesc is not stored in a field, so the lambda captures the final local.
        shareButton.setOnClickListener(v -> onWebShareClick(shareDesc, v));

        loadWebPage();
    }

    @Override
    public WebPresenter createPresenter() {
        return new WebPresenter(this);
    }

    public class JsBridge {
        public Activity activity;

        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        public final void trackArticlePage() {
            if (presenter != null)
                presenter.consult("文章页H5");
        }

        @JavascriptInterface
        public void webShare(String webTitle, String shareTitle, final String shareDesc) {
            // Uses the page's title, share title and description rather than the extras used by
            // the header share button.
            activity.runOnUiThread(() -> ShowPopWinowUtil.showShareLink(MvpWebViewActivity.this, webTitle, shareTitle, shareDesc, R.mipmap.ic_launcher));
        }

        @JavascriptInterface
        public void postWechatMiniProgram() {
            MvpWebViewActivity.this.getActivity().runOnUiThread(this::trackArticlePage);
        }

        @JavascriptInterface
        public void webfinish() {
            MvpWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void openUrl(String url) {
            AppUtils.openWeb(getActivity(), url);
        }

        @JavascriptInterface
        public void webNeedLoginMessage() {
            // Sends the uid only for a logged-in user; otherwise the page gets no reply.
            if (BaseApplication.isLoggedIn()) {
                passUidToWeb(AppState.LexiconState.uid);
            }
        }
    }

    /**
     * Same order as the KEYCODE_BACK branch of onKeyDown: leave fullscreen video, then go back in
     * history, then finish.
     */
    private void onBackButtonClick(View v) {
        if (customView != null) {
            exitFullscreen();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    public final void onBackClick(View v) {
        finish();
    }

    /**
     * The link is always the WebView's current URL. The title and description are chosen this way:
     * an empty shareTitle gives webTitle and the URL; shareTitle "A" with an empty shareDesc gives
     * "A" and the URL; when both are set, both are used.
     */
    public final void onWebShareClick(String shareDesc, View v) {
        //友盟统计分享点击事件
        MobclickAgent.onEvent(this, "home_clockin_wx_share");

        if (TextUtils.isEmpty(shareTitle)) {//当H5页面shareTitle参数为空的时使用webview当前链接地址的标题内容和链接地址
            ShowPopWinowUtil.showShareLink(this, webView.getUrl(), webTitle, webView.getUrl(), R.mipmap.ic_launcher_share);
        } else {//当H5页面shareTitle参数时有值使用传过来的进行拼接分享
            if (TextUtils.isEmpty(shareDesc)) {//当H5页面shareDesc参数为空时，使用当前链接地址作为描述.
                ShowPopWinowUtil.showShareLink(this, webView.getUrl(), shareTitle, webView.getUrl(), R.mipmap.ic_launcher_share);
            } else {//当H5页面shareDesc参数有值使用传过来的进行拼接分享.
                ShowPopWinowUtil.showShareLink(this, webView.getUrl(), shareTitle, shareDesc, R.mipmap.ic_launcher_share);
            }
        }
    }

    public void loadWebPage() {
        // A "tel:" URL, for example, is handed to the system through ACTION_VIEW and never loaded,
        // though the settings and clients below are still set up.
        boolean isWebUrl = webUrl.startsWith("http://") || webUrl.startsWith("https://");
        if (!isWebUrl) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
        //加载地址

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        String ua = webSettings.getUserAgentString();
        // Adds a fixed marker with no separator to the default user agent, so page scripts and
        // servers can tell they are inside this app.
        String mua = ua + "exampleapp";
        webSettings.setUserAgentString(mua);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);//播放音频，多媒体需要用户手动？设置为false为可自动播放
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page script reaches JsBridge as window.Android, for example window.Android.webfinish().
        webView.addJavascriptInterface(new JsBridge(MvpWebViewActivity.this), "Android");

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, every audio element is started. This works without a
                // tap because setMediaPlaybackRequiresUserGesture(false) is set above.
                String js = "javascript:(function() { var videos = document.getElementsByTagName('audio'); for(var i=0;i<videos.length;i++){videos[i].play();}})()";
                view.loadUrl(js);

            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Every path through the dialog cancels the request: both buttons and the back key
                // call handler.cancel(). The dialog is not shown once the activity is finishing.
                if (BaseApplication.showSslDialog) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(MvpWebViewActivity.this);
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
                            // Checking ACTION_UP handles one back press once, not on both key down
                            // and key up.
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never navigates by itself. A link on the same
                // host as webUrl is loaded here, a link to another host goes to AppUtils.openWeb,
                // and any other scheme is sent to ACTION_VIEW, after which this screen finishes.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 只有本站的页面留在带 JsBridge 的 WebView 里，其他网站用系统浏览器打开
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost())) {
                        webView.loadUrl(url);
                    } else {
                        AppUtils.openWeb(getActivity(), url);
                    }
                } else {
                    try {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        MvpWebViewActivity.this.startActivity(intent);
                        // When no app takes the intent, the exception is printed and the page
                        // stays open.
                        MvpWebViewActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Uses the share launcher icon as the video poster, falling back to the default poster
            // if decoding throws.
            public Bitmap getDefaultVideoPoster() {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.mipmap.ic_launcher_share);
                } catch (Exception e) {
                    return super.getDefaultVideoPoster();
                }
                return bitmap;
            }

            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(MvpWebViewActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // The WebView passes its fullscreen video view here. It is placed over the whole
            // window and the screen turns to landscape.
            public void onShowCustomView(View view, CustomViewCallback callback) {
                enterFullscreen(view, callback);
                MvpWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            public void onHideCustomView() {
                exitFullscreen();
                MvpWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and any smaller value shows it and updates the
                // progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            // When webTitle is the app name, shareTitle takes the page's title. When webTitle is
            // empty or the app name, the header shows the page's title unless the current URL
            // contains it, which skips titles that are just the URL.
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webTitle != null&& !TextUtils.isEmpty(webTitle) && webTitle.equals(getResources().getString(R.string.app_name))) {
                    shareTitle = title;
                }
                if (TextUtils.isEmpty(webTitle) || webTitle.equals(getResources().getString(R.string.app_name))) {
                    String subUrl = view.getUrl();
                    if (!subUrl.contains(title)) {
                        titleText.setText(title);
                    }

                }
            }
        });

        // Loaded only after both clients and the bridge are registered, so the first navigation
        // already uses them.
        if (isWebUrl) {
            webView.loadUrl(webUrl);//加载地址
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void passUidToWeb(final String uid){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls a page-defined getUidFromApp function with the uid as a double-quoted
                // string argument; the page must define that function.
                webView.loadUrl("javascript:getUidFromApp(\""+uid+"\")");
            }
        });
    }


    public final void setFullscreenFlag(boolean showStatusBar) {
        // setFlags(flag, mask) changes only FLAG_FULLSCREEN: true clears it so the status bar
        // shows, false sets it.
        int flag = showStatusBar ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public final void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // When a custom view is already shown, the new one is refused at once through its callback
        // and the current one stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        // The black container consumes every touch, so taps do not reach the WebView beneath it.
        customViewContainer = new FullscreenContainer(this);
        customViewContainer.addView(view, FULLSCREEN_PARAMS);
        // Added to the decor view so it covers the whole window, header included.
        frameLayout.addView(customViewContainer, FULLSCREEN_PARAMS);
        customView = view;
        setFullscreenFlag(false);
        customViewCallback = callback;

    }

    public final void exitFullscreen() {
        if (customView == null) {
            return;
        }
        setFullscreenFlag(true);
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        frameLayout.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // The callback is told only after the container is removed, so the WebView can take its
        // video view back.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    public static class FullscreenContainer extends FrameLayout {

        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }

    }

    @Override
    public void onDestroy() {
        // Teardown order: stop loading, detach both clients, destroy, drop the field, and call
        // super last.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    //点击手机back可返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK
        switch (keyCode) {
            // Back is always consumed here, so the default back handling never runs.
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    exitFullscreen();
                    return true;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, so it has to be
        // paired with resumeTimers in onResume.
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
        // The page reloads every time the activity is no longer visible, for example while a share
        // target or an external app is in front.
        webView.reload();
    }
}
