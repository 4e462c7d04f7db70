/*
 * Drives MvpWebViewActivity under Robolectric through its page load, back key, link routing,
 * JavaScript bridge and certificate-error dialog. Each test opens the activity from an intent
 * carrying "webUrl" and, in most tests, "webTitle". It then reads what happened back from the
 * ShadowWebView and the activity's shadow: the last loaded URL, the goBack count and the next
 * started intent. setUp resets the server data and clears the token, so every test starts signed
 * out.
 */
package com.client.ytkorean.module_experience;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.module_experience.ui.web.MvpWebViewActivity;
import com.raltavio.client.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassWebViewTest {
    /**
     * Serves as the page each test opens and as the site that other links are compared with: the
     * test at the end loads a link on this host in the web view but sends a link on another host
     * outside.
     */
    private static final String PAGE = "https://www.example.com/class/live.html";

    @Before
    public void setUp() {
        TestApp.server();
        // With no token, the first webNeedLoginMessage call in the bridge test must leave the page
        // alone; a token left by another test would break that check.
        BaseApplication.token = null;
    }

    private static MvpWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvpWebViewActivity.class)
                .putExtra("webUrl", PAGE).putExtra("webTitle", "直播课");
        // setup() runs the activity through create, start and resume, so the page has already been
        // loaded when this returns.
        return Robolectric.buildActivity(MvpWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageAndGoesBackThroughItsHistory() {
        MvpWebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("直播课", activity.titleText.getText().toString());

        // ShadowWebView keeps no real history; setCanGoBack decides what canGoBack reports. With
        // true, one back key calls goBack once and the activity stays; with false, the same key
        // finishes it.
        web.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppLinkOpensOutsideAndIsNotLoaded() {
        // No title extra here. A non-web scheme is not loaded into the web view; the activity
        // hands it to another app as ACTION_VIEW, so the last loaded URL stays null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MvpWebViewActivity.class)
                .putExtra("webUrl", "weixin://dl/business");
        MvpWebViewActivity activity = Robolectric.buildActivity(MvpWebViewActivity.class, intent).setup().get();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void theJsBridgeSharesOpensAndPassesTheSignedInUid() {
        MvpWebViewActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        // The page reaches the bridge under the name "Android"; the cast lets the test call its
        // methods directly, as page script would.
        MvpWebViewActivity.JsBridge bridge = (MvpWebViewActivity.JsBridge) web.getJavascriptInterface("Android");

        // Still signed out, so nothing is injected and the last loaded URL is still the page
        // itself.
        bridge.webNeedLoginMessage();
        assertEquals(PAGE, web.getLastLoadedUrl());
        // Both the token (through login) and the uid in AppState are set before the second call,
        // which then injects getUidFromApp with the uid as a quoted string.
        TestApp.login("u1001");
        AppState.LexiconState.uid = "u1001";
        bridge.webNeedLoginMessage();
        assertEquals("javascript:getUidFromApp(\"u1001\")", web.getLastLoadedUrl());

        bridge.webShare(PAGE, "日语直播课", "一起来学日语");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        bridge.openUrl("https://www.example.com/other");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        bridge.postWechatMiniProgram();
        // The mini-program request completes off the main thread; await polls the "NEW_WX_CONFIG"
        // preference until the stored config names the article page.
        TestApp.await(() -> String.valueOf(SharedPreferenceUtil.get(activity, "NEW_WX_CONFIG", "")).contains("pages/article/index"));
        bridge.webfinish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBadCertificateIsToldAndNotPassed() {
        MvpWebViewActivity activity = open();
        // SslDecision records whether the client called proceed or cancel; the SslError argument
        // is null because the dialog's message is fixed text.
        TestApp.SslDecision handler = new TestApp.SslDecision();
        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, handler, null);
        // The dialog is posted to the main looper, so it only exists once the looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ssl证书验证失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing the positive button cancels the load instead of proceeding.
        assertEquals("cancel", handler.decision);
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, activity.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        MvpWebViewActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A link on the same host as the page stays inside the web view and is loaded there.
        client.shouldOverrideUrlLoading(activity.webView, "https://www.example.com/class/next.html");
        assertEquals("https://www.example.com/class/next.html", shadowOf(activity.webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(activity.webView, "https://www.example.org/news.html");
        assertEquals("https://www.example.org/news.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // The other-site link went out as the data of a started intent and was not loaded, so the
        // last loaded URL is still the same-site one.
        assertEquals("https://www.example.com/class/next.html", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
