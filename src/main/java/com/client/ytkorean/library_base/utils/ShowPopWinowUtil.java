/*
 * Builds a share list whose labels are first collected into a list, so the click index maps back
 * to its label and the handler switches on the text. Both WeChat entries call WxShareUtil.shareUrl
 * and differ only in the scene constant.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.client.ytkorean.library_base.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Share sheets of the library's screens.
 */
public class ShowPopWinowUtil {

    /**
     * Offers to share the link: to a WeChat chat or Moments (with iconRes as the picture), in the
     * browser (unless BaseApplication.hideBrowserShare) or by copying it.
     */
    public static AlertDialog showShareLink(Activity activity, String url, String title, String content, int iconRes) {
        List<String> items = new ArrayList<>();
        items.add("微信好友");
        items.add("朋友圈");
        // With hideBrowserShare set, only three entries remain and index 2 becomes "复制链接";
        // switching on the label rather than on the index keeps each click correct.
        if (!BaseApplication.hideBrowserShare) {
            items.add("浏览器打开");
        }
        items.add("复制链接");
        return new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // items is the same list the dialog was built from, so which is always a valid
                    // index into it.
                    switch (items.get(which)) {
                        case "微信好友":
                            WxShareUtil.shareUrl(activity, title, content, url, iconRes, WxShareUtil.SCENE_SESSION);
                            break;
                        case "朋友圈":
                            WxShareUtil.shareUrl(activity, title, content, url, iconRes, WxShareUtil.SCENE_MOMENTS);
                            break;
                        case "浏览器打开":
                            AppUtils.openWeb(activity, url);
                            break;
                        // Only "复制链接" reaches here: the url goes to the clipboard under the label
                        // "url" and a short toast confirms the copy.
                        default:
                            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                            ToastUtil.showToastShort(activity, "复制成功，可以发给朋友们了");
                            break;
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
