package com.raltavio.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Stands in for the QQ share SDK, which is not available here: the share goes to the QQ app as
 * a plain system share. The params are the SDK's keys: "req_type" 5 shares the picture at
 * "imageLocalUrl"; otherwise a link ("title", "summary", "targetUrl") is shared as text. No
 * result comes back.
 */
public class QQShareUtils {
    private static final int TYPE_IMAGE = 5;

    public static void ShareToQQ(Activity activity, Bundle params) {
        if (activity == null || params == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(IsInstallWeChatOrAliPay.QQ_PACKAGE);
        String imagePath = params.getString("imageLocalUrl");
        if (params.getInt("req_type") == TYPE_IMAGE && !TextUtils.isEmpty(imagePath)) {
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", new File(imagePath));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            StringBuilder text = new StringBuilder();
            append(text, params.getString("title"));
            append(text, params.getString("summary"));
            append(text, params.getString("targetUrl"));
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** The same share from a fragment's screen. */
    public static void ShareToQQ(Fragment fragment, Bundle params) {
        ShareToQQ(fragment.getActivity(), params);
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
