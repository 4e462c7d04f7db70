/*
 * Hosts a feedback web page inside a WebView wrapped in a pull-to-refresh layout. initView sets up
 * the WebView and POSTs the uid, nickname and icon from AppState.LexiconState as form fields to a
 * URL picked by MajiaUtils.isMajiabao(). It then schedules an automatic refresh 100 ms later; the
 * refresh handler reloads the page, and onPageFinished ends the refresh animation. File inputs on
 * the page go through FileChooserClient, which parks the WebView's callback in fileCallback and
 * opens a picker with request code 100; onActivityResult answers that callback and clears the
 * field. The back key and the header back button both step back through WebView history before
 * finishing the activity.
 */
package com.raltavio.client.ui.my.feedback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.widgets.MyCustomHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import unnamed.AppState;
import unnamed.FeedBackPresenter;
import unnamed.FeedBackView;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackView {


    public ImageView backButton;
    public TextView subtitleText;
    public TextView titleText;
    public ImageView headerIcon;
    public WebView webView;
    public PtrClassicFrameLayout refreshLayout;

    /**
     * Target of the form POST. onReceivedError compares failing URLs against it, so it has to be
     * assigned before the first load starts, as initView does.
     */
    public String feedbackUrl;
    /**
     * The pending file-chooser callback, at most one at a time. A new chooser request first
     * answers the old one with null, and onActivityResult sets this back to null after delivering
     * a result.
     */
    public ValueCallback<Uri[]> fileCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleText.setText("意见反馈");
            // Resistance 4 makes the header pull four times stiffer than the finger. A pull must
            // reach 1.2 times the header height to count as a refresh. Horizontal moves are
            // ignored so the page can scroll sideways.
            refreshLayout.setResistance(4);
            refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
            refreshLayout.disableWhenHorizontalMove(true);

            // These settings are applied before postUrl below, so the very first load already runs
            // with scripts and DOM storage enabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs for every page that finishes loading, not only the first. Any
                    // navigation therefore also ends a refresh that is in progress.
                    PtrFrameLayout ptrFrameLayout = refreshLayout;
                    if (ptrFrameLayout != null) {
                        ptrFrameLayout.refreshComplete();
                    }

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Only a failure of the feedback URL itself closes the activity. Errors for
                    // other URLs leave the page open.
                    if (feedbackUrl.equals(failingUrl)){
                        finish();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    //https的ssl证书验证失败
                    AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
                    builder.setMessage("ssl证书验证失败");
                    // Both buttons call handler.cancel(), so whichever one is tapped, the page
                    // with the failed certificate is not loaded. The dialog only informs the user.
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
                    // Without this listener, back would close the dialog without giving the
                    // handler any answer. Acting on ACTION_UP and returning true stops the default
                    // dialog handling of that key.
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                handler.cancel();
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                    builder.create().show();

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    if (url == null) {
                        return false;
                    } else {
                        try {
                            if (url.startsWith("weixin://")) {
                                //微信自定义scheme
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                view.getContext().startActivity(intent);
                                return true;
                            }
                        } catch (Exception e) {
                            return false;
                        }
                        // Every other URL is loaded into this same WebView, and true is returned,
                        // so navigation never leaves the activity.
                        view.loadUrl(url);
                        return true;
                    }


                }
            };

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new FileChooserClient());
            String openId = AppState.LexiconState.uid;
            String nickName = AppState.LexiconState.nickName;
            String avatar = AppState.LexiconState.icon;
            feedbackUrl = MajiaUtils.isMajiabao()
                    ? "https://support.qq.com/product/MAJIA_PRODUCT_ID"
                    : "https://support.qq.com/product/PRODUCT_ID";
            // Uri.encode percent-escapes each value, so characters like & or = cannot split the
            // form body; a nickname "a&b" becomes "a%26b". Non-ASCII text becomes UTF-8 percent
            // sequences, which leaves the body pure ASCII.
            String postData = "nickname=" + Uri.encode(nickName) + "&avatar=" + Uri.encode(avatar) + "&openid=" + Uri.encode(openId);
            webView.postUrl(feedbackUrl, postData.getBytes(java.nio.charset.StandardCharsets.UTF_8));

            // The custom header is registered both as the visible header and as a UI handler, so
            // it receives the pull and refresh state changes it animates.
            final MyCustomHeader headerView = new MyCustomHeader(this);
            refreshLayout.setHeaderView(headerView);
            refreshLayout.addPtrUIHandler(headerView);
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    webView.reload();
                }
            });
            refreshLayout.setLastUpdateTimeRelateObject(this);
            // The header closes in 200 ms after an ordinary pull and in 1000 ms after a refresh
            // completes. With pull-to-refresh off, a refresh fires on release rather than while
            // pulling, and the header stays shown while refreshing.
            refreshLayout.setDurationToClose(200);
            refreshLayout.setDurationToCloseHeader(1000);
            refreshLayout.setPullToRefresh(false);
            refreshLayout.setKeepHeaderWhenRefresh(true);
            // The refresh runs 100 ms after initView, through the view's message queue on the UI
            // thread. Its reload repeats the page opened by postUrl above.
            refreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            }, 100);
    }

    @Override
    public void bindViews() {
        // These lookups must run before initView and initListener, which use the fields without
        // null checks.
        backButton = (ImageView) findViewById(R.id.back_button);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        titleText = (TextView) findViewById(R.id.title_text);
        headerIcon = (ImageView) findViewById(R.id.header_icon);
        webView = (WebView) findViewById(R.id.web_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    public void initListener() {
        // The header back button shares the history-first back logic in onViewClicked.
        backButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public FeedBackPresenter createPresenter() {
        return new FeedBackPresenter(this);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed, so each press steps back once. The up
        // event and all other keys go through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (webView.canGoBack()) { //表示按返回键
                    webView.goBack(); //后退
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sends page file inputs to a system content picker instead of leaving them unanswered, and
     * keeps the WebView's callback until the picker returns.
     */
    @SuppressLint("NewApi")
    public class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView wv, ValueCallback<Uri[]> callback,
                                         FileChooserParams params) {
            // The earlier request is answered with null so it is finished before the new callback
            // replaces it.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }

            fileCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (params == null || params.getAcceptTypes() == null || params.getAcceptTypes().length <= 0) {
                intent.setType("*/*");
            } else {
                String type = params.getAcceptTypes()[0];
                intent.setType(type == null || type.isEmpty() ? "*/*" : type); //设置文件类型
            }
            Intent cameraIntent = Intent.createChooser(intent, "File Chooser");
            // Request code 100 is the only code onActivityResult acts on. Returning true tells the
            // WebView its callback will be answered later.
            startActivityForResult(cameraIntent, 100);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here.
        switch (requestCode) {
            case 100:
                break;
            default:
                return;
        }
        if (fileCallback == null) {
            return;
        }
        // parseResult gives null when the pick was cancelled or failed. That null is still
        // delivered, which releases the page's input. The field is then cleared so the next
        // chooser starts fresh.
        Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
        fileCallback.onReceiveValue(results);
        fileCallback = null;
    }


    public void onViewClicked(View view) {
        // Any other view routed here does nothing.
        if (view.getId() == R.id.back_button) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
