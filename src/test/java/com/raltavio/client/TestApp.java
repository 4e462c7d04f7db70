package com.raltavio.client;

import android.os.Looper;
import android.webkit.SslErrorHandler;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import unnamed.ActivityStackManager;
import unnamed.ApiClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in, started once on a free port with the app's setting
 * pointed at it, and waiting for its answers on the main looper.
 */
public final class TestApp {
    private static AppServer server;

    private TestApp() {
    }

    /**
     * The server, back at its seed data; the app state a process start would clear is cleared
     * too (the open activities, FileProvider's folders of an earlier test).
     */
    public static synchronized AppServer server() {
        while (ActivityStackManager.getInstance().currentActivity() != null) {
            ActivityStackManager.getInstance().removeActivity(ActivityStackManager.getInstance().currentActivity());
        }
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            try {
                server = AppServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl());
        }
        server.store.reset();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void agreePrivacy() {
        SharedPreferenceUtil.putNotClear(RuntimeEnvironment.getApplication(), "USERPERMISS_VERSION", 1);
    }

    /** Logs a user of the seed data in, as the login screens leave it (after server()). */
    public static void login(String uid) {
        BaseApplication.token = server.store.login(uid);
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "token", BaseApplication.token);
    }

    /** Records what a web page's certificate error handling decided. */
    public static class SslDecision extends SslErrorHandler {
        public String decision;

        @Override
        public void proceed() {
            decision = "proceed";
        }

        @Override
        public void cancel() {
            decision = "cancel";
        }
    }
}
