/*
 * Drives WebViewActivity under Robolectric. Each test builds the activity from an Intent carrying
 * the URL, title and content extras, then reaches its WebView through ShadowWebView. That lets it
 * read what was loaded and call the installed WebViewClient, WebChromeClient and JavaScript
 * interface directly. The checks cover the first load and title, going back through history, which
 * links stay in the page and which go to the system, and error and SSL handling. They also cover
 * the title fallback, the bridge to the signed-in user, and the share and mini-program buttons.
 */
package com.raltavio.client.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity works against whatever TestApp.server() sets
        // up; the AppServer it returns is not kept here.
        TestApp.server();
    }

    /**
     * setup() takes the activity through create, start and resume, so the first load and the title
     * have already happened when it returns. The extra keys must match the ones the activity
     * reads.
     */
    private WebViewActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webUrl", url).putExtra("webTitle", title).putExtra("content", "打开小程序");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Hand-built main-frame GET request with a user gesture and no headers, so the client
     * callbacks can be called without a real WebView navigation.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void loadsThePageWithItsTitleAndGoesBackThroughTheHistory() {
        WebViewActivity activity = open(AppPaths.ABOUT_US, "关于我们");
        ShadowWebView web = shadowOf((WebView) activity.webView);
        assertEquals(AppPaths.ABOUT_US, web.getLastLoadedUrl());
        assertEquals("关于我们", activity.titleView.getText().toString());
        // With setCanGoBack(true) the shadow reports history, so the back icon must call goBack
        // exactly once and leave the activity open instead of finishing it.
        web.setCanGoBack(true);
        activity.findViewById(R.id.icon_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksLoadOnceInThePageButAgreementsOpenTheBrowser() {
        WebViewActivity page = open(AppPaths.ABOUT_US, "关于我们");
        String link = AppPaths.shareUrl;
        // True means the client took the navigation over and loaded the link in the same WebView,
        // which shows up as the last loaded URL.
        assertTrue(shadowOf((WebView) page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, request(link)));
        assertEquals(link, shadowOf((WebView) page.webView).getLastLoadedUrl());

        // Opened on the privacy agreement, the same link is not loaded inside but handed to the
        // system as an ACTION_VIEW intent with the link as its data.
        WebViewActivity agreement = open(AppPaths.PRIVACY_POLICY, "隐私协议");
        shadowOf((WebView) agreement.webView).getWebViewClient().shouldOverrideUrlLoading(agreement.webView, request(link));
        Intent browser = shadowOf(agreement).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        // A URL outside the app's paths leaves as an intent even from the about page, and the page
        // still shows the earlier link, so the client did not load it.
        String otherSite = "https://www.example.org/news.html";
        shadowOf((WebView) page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, request(otherSite));
        assertEquals(otherSite, shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(link, shadowOf((WebView) page.webView).getLastLoadedUrl());
    }

    @Test
    public void aFailedOrBadlyCertifiedHttpsPageIsNeitherLoadedOverHttpNorPassed() {
        String page = "https://www.example.com/h5/about_us.html";
        WebViewActivity activity = open(page, "关于我们");
        WebView view = (WebView) activity.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A connection error must not lead to a reload: the last loaded URL is still the https
        // page, with no http variant.
        client.onReceivedError(view, request(page), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "connect failed"; }
        });
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        // SslDecision records what the client tells the handler. Even with a null SslError the
        // client shows its dialog, and pressing its positive button must still end in cancel.
        TestApp.SslDecision handler = new TestApp.SslDecision();
        client.onReceivedSslError(view, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the click run before the decision is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", handler.decision);
        // Mixed content stays in compatibility mode after the SSL error.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, view.getSettings().getMixedContentMode());
    }

    @Test
    public void untitledPageTakesTheTitleItReceives() {
        // An empty title extra leaves the toolbar to the WebChromeClient, which copies the title
        // the page reports.
        WebViewActivity activity = open(AppPaths.ABOUT_US, "");
        shadowOf((WebView) activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "网页标题");
        assertEquals("网页标题", activity.titleView.getText().toString());
    }

    @Test
    public void jsBridgeGivesTheUidToASignedInPageAndFinishes() {
        WebViewActivity activity = open(AppPaths.ABOUT_US, "关于我们");
        TestApp.login("u1001");
        // The bridge needs the uid in AppState as well as the login, so both are set before it is
        // called.
        AppState.LexiconState.uid = "u1001";
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge)
                shadowOf((WebView) activity.webView).getJavascriptInterface("Android");
        bridge.webNeedLoginMessage();
        // Idled so any work the bridge queued on the main looper runs before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The uid reaches the page as a javascript: URL that calls getUidFromApp with it in
        // quotes.
        assertEquals("javascript:getUidFromApp(\"u1001\")", shadowOf((WebView) activity.webView).getLastLoadedUrl());
        // webfinish closes the activity from the page side.
        bridge.webfinish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonShowsTheShareSheet() {
        WebViewActivity activity = open(AppPaths.ABOUT_US, "关于我们");
        activity.shareButton.performClick();
        // The share sheet is a PopupWindow, so it is found through the application's shadow rather
        // than the activity's.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void miniProgramButtonLoadsThePageConfig() {
        WebViewActivity activity = open(AppPaths.ABOUT_US, "关于我们");
        activity.adButton.performClick();
        // The config is stored under NEW_WX_CONFIG only once the request completes. await holds
        // the test until the stored value is non-empty, and the string must then name the article
        // page path.
        TestApp.await(() -> !"".equals(SharedPreferenceUtil.get(activity, "NEW_WX_CONFIG", "")));
        assertTrue(((String) SharedPreferenceUtil.get(activity, "NEW_WX_CONFIG", "")).contains("pages/article/index"));
    }
}
