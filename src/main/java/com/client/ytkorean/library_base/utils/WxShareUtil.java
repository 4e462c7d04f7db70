/*
 * Builds WeChat share and launch requests from the API object that BaseApplication holds. The
 * image and web-page shares and the mini-program launch first ask readyApi for that object and
 * stop when it returns null. The two shares then wrap their content in a WXMediaMessage with a
 * JPEG thumbnail from thumb and pass it to send, which tags the request and picks the scene.
 * copyWxAndOpen does not use the SDK; it goes through the clipboard and a launcher intent.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Sharing to WeChat and opening WeChat (through BaseApplication.wxApi, which exists once the SDKs
 * are started after the privacy consent).
 */
public class WxShareUtil {
    /** Scene of sharePicToWx / shareUrl: WeChat Moments. */
    public static final int SCENE_MOMENTS = 1;
    /** Scene of sharePicToWx / shareUrl: a WeChat chat. */
    public static final int SCENE_SESSION = 2;
    /**
     * Thumbnail width in pixels; web-page icons are scaled to a square of this size, while shared
     * images keep their aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /** Shares the image to Moments (scene 1) or to a chat (scene 2). */
    public static void sharePicToWx(int scene, Bitmap bitmap) {
        IWXAPI api = readyApi();
        if (api == null || bitmap == null) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The height keeps the aspect ratio: a 1080x1920 bitmap gives 150*1920/1080 = 266 after
        // integer division. The two Math.max(1, ...) keep the divisor non-zero and the height at
        // least one pixel.
        message.thumbData = thumb(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true));
        send(api, message, "img", scene);
    }

    /** Shares a web page with the icon thumbRes to Moments (scene 1) or to a chat (scene 2). */
    public static void shareUrl(Activity activity, String title, String content, String url, int thumbRes, int scene) {
        IWXAPI api = readyApi();
        if (api == null) {
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = content;
        // decodeResource returns null when the resource cannot be decoded as a bitmap; the page is
        // then shared without a thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), thumbRes);
        if (icon != null) {
            message.thumbData = thumb(Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(api, message, "webpage", scene);
    }

    /** Opens the app's mini program at path. */
    public static void openMiniProgram(String path) {
        IWXAPI api = readyApi();
        if (api == null) {
            return;
        }
        // The mini program's id comes from a string resource; when it is empty a toast is shown
        // and no request is sent.
        String userName = BaseApplication.getAppContext().getString(R.string.wx_mini_program_id);
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShort("暂未开通小程序");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Always opens the released mini program, never a trial or development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /** Copies the WeChat id to the clipboard and opens WeChat, where the user can add it. */
    public static void copyWxAndOpen(Context context, String wxNum) {
        // getSystemService can return null; the copy is then skipped, but the toast and the launch
        // below still run.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("wx", wxNum));
        }
        ToastUtils.showShort("微信号已复制");
        // Targets WeChat's launcher screen by explicit component. NEW_TASK is needed when context
        // is not an Activity.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException, a RuntimeException, when no such
        // component exists; that case becomes a toast.
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.showShort("您的设备还未安装微信");
        }
    }

    /**
     * wxApi stays null until the SDKs have been started after privacy consent. A null API and an
     * uninstalled WeChat both give the same toast and a null result.
     */
    private static IWXAPI readyApi() {
        IWXAPI api = BaseApplication.wxApi;
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showShort("您的设备还未安装微信");
            return null;
        }
        return api;
    }

    private static void send(IWXAPI api, WXMediaMessage message, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current time in milliseconds (for example "img"
        // followed by the millis), so each request gets its own tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Any scene other than SCENE_MOMENTS, including values outside 1 and 2, is sent to a chat.
        req.scene = scene == SCENE_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static byte[] thumb(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The thumbnail is encoded as JPEG at quality 80, and the bytes go into thumbData.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
