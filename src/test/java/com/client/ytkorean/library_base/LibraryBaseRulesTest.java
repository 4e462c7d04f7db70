/*
 * Robolectric tests for three library rules: how SignUtils signs request parameters, how
 * PermissionHelper turns permission results into its granted or denied runnable and remembers
 * earlier denials, and that ToastUtil can be called from any thread. The permission test builds a
 * minimal BaseActivity subclass and feeds results back through onRequestPermissionsResult using
 * the request code the shadow recorded. Both toast cases idle the main looper before checking,
 * because the toast only appears once the main thread runs.
 */
package com.client.ytkorean.library_base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.SignUtils;
import com.client.ytkorean.library_base.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the request signature, the runtime permission flow and the toasts rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryBaseRulesTest {

    @Test
    public void signHashesSortedFilledParamsWithTheKeyInUpperCase() throws Exception {
        // A TreeMap keeps its keys sorted, which fixes the order of the expected string.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("ts", "MTcwMDAwMDAwMA==");
        params.put("phone", "13800000000");
        params.put("netIp", "");
        params.put("sign", "old");
        params.put("key", "other");
        params.put("clientType", "android");

        // The expected input lists clientType, phone and ts in key order. It leaves out the empty
        // netIp and the sign and key entries, then appends the key at the end. %032X prints the
        // digest as 32 upper-case hex digits, zero-padded because BigInteger drops leading zero
        // bytes.
        String expected = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                "clientType=android&phone=13800000000&ts=MTcwMDAwMDAwMA==&key=SIGN_KEY_PLACEHOLDER"
                        .getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, SignUtils.createSign(params));
    }

    @Test
    public void permissionResultsRunTheirRunnableAndAnAskedPermissionOnlyShowsTheDialog() {
        // setup() drives the activity to resumed, so it can request permissions.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        List<String> ran = new ArrayList<>();

        PermissionHelper.runOnPermissionGranted(screen, () -> ran.add("camera granted"),
                () -> ran.add("camera denied"), Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest camera = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        // The result is sent back with the recorded request code, so the helper matches it to the
        // pending camera request.
        screen.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        PermissionHelper.runOnPermissionGranted(screen, () -> ran.add("audio granted"),
                () -> ran.add("audio denied"), Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest audio = shadow.getLastRequestedPermission();
        screen.onRequestPermissionsResult(audio.requestCode, audio.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        PermissionHelper.runOnPermissionGranted(screen, () -> ran.add("phone granted"),
                () -> ran.add("phone denied"), Manifest.permission.READ_PHONE_STATE);
        ShadowActivity.PermissionsRequest phone = shadow.getLastRequestedPermission();
        // An empty results array is given for this request, and the helper treats it as denied.
        screen.onRequestPermissionsResult(phone.requestCode, phone.requestedPermissions, new int[0]);
        // Idling the main looper runs any callbacks the helper posted before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each request ran exactly one of its runnables: granted for camera, denied for audio and
        // phone.
        assertEquals(List.of("camera granted", "audio denied", "phone denied"), ran);

        // asked once already and still not granted: no second system prompt, only the dialog
        ShadowDialog.reset();
        PermissionHelper.runOnPermissionGranted(screen, () -> ran.add("again granted"),
                () -> ran.add("again denied"), Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idle();
        // The last recorded request code is still the phone one, which shows this call made no new
        // system request.
        assertEquals(phone.requestCode, shadow.getLastRequestedPermission().requestCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // While the dialog is open, neither runnable has run, so the list still holds three
        // entries.
        assertEquals(3, ran.size());

        // one permission asked before and still denied, the other new and granted: still denied
        Screen next = Robolectric.buildActivity(Screen.class).setup().get();
        // Audio was denied on the other screen, and the test expects that denial to count on this
        // new screen too.
        PermissionHelper.runOnPermissionGranted(next, () -> ran.add("both granted"), () -> ran.add("both denied"),
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest both = shadowOf(next).getLastRequestedPermission();
        next.onRequestPermissionsResult(both.requestCode, both.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // subList(3, ...) looks only at entries added after the first three.
        assertEquals(List.of("both denied"), ran.subList(3, ran.size()));
    }

    @Test
    public void aToastAskedOffTheMainThreadShowsThereAndLetsTheThreadGoOn() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // This worker thread has no looper of its own and calls the toast helper directly.
        Thread worker = new Thread(() -> ToastUtil.showToastShort(context, "后台线程的提示"));
        worker.start();
        // Waiting at most five seconds and then checking isAlive shows the helper did not block
        // the calling thread.
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The toast text exists only after the main looper runs, which shows it was handed to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("后台线程的提示", ShadowToast.getTextOfLatestToast());

        // a thread that runs its own looper, as the web page's bridge thread does
        HandlerThread bridge = new HandlerThread("bridge");
        bridge.start();
        List<Throwable> failed = new ArrayList<>();
        // The call runs as a task on the bridge thread's looper; any RuntimeException is collected
        // rather than lost on that thread.
        new Handler(bridge.getLooper()).post(() -> {
            try {
                ToastUtil.showToastShort(context, "桥线程的提示");
            } catch (RuntimeException e) {
                failed.add(e);
            }
        });
        // quitSafely lets the already posted task finish before the looper stops, and join waits
        // for that.
        bridge.quitSafely();
        bridge.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list means the helper threw nothing on a thread that has its own looper.
        assertEquals(List.of(), failed);
        assertEquals("桥线程的提示", ShadowToast.getTextOfLatestToast());
    }

    /** A screen for the permission flow. */
    public static class Screen extends BaseActivity<BasePresenter> {
        @Override
        public int getLayoutId() {
            // Any library layout will do; the screen only has to exist for the permission calls.
            return R.layout.dialog_common_select;
        }

        @Override
        public BasePresenter createPresenter() {
            // The permission flow uses no presenter, so none is created.
            return null;
        }
    }
}
