/*
 * Builds the invitation dialog in code as a white vertical column padded 16dp. The column holds,
 * in order, the top image, the text, the bottom image and the button, and each image or the text
 * is skipped when empty. Image URLs are handed to ImageLoader3 once each ImageView is in place.
 * The button closes the dialog before passing the WeChat id to WxShareUtil.copyWxAndOpen. The
 * window is transparent and 80% of the screen wide.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ImageLoader3;

/**
 * The dialog that invites the user to add the teacher's WeChat (the server's reflux config).
 */
public class ShowFlowDialogUtils {

    /**
     * Shows the invitation: top image, text, bottom image and a button that copies the WeChat id
     * and opens WeChat.
     *
     * @param onDismiss  told when the dialog closes, may be null
     * @param cancelable whether back and a tap outside close it
     */
    public static Dialog showCommonDialog(Activity activity, String text, String topImage, String baseImage,
                                          String wxNum, DialogInterface.OnDismissListener onDismiss,
                                          boolean cancelable) {
        // A null or finishing activity yields null instead of a dialog, so callers must check the
        // result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16dp converted to px pads the column, and half of it pads the text above and below.
        int padding = DensityUtil.dip2px(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        addImage(activity, layout, topImage);
        if (!TextUtils.isEmpty(text)) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setTextColor(Color.DKGRAY);
            textView.setPadding(0, padding / 2, 0, padding / 2);
            layout.addView(textView);
        }
        addImage(activity, layout, baseImage);
        Button button = new Button(activity);
        button.setText("复制微信号并打开微信");
        // dialog is captured by the lambda, so the click closes this same dialog, which also fires
        // onDismiss, before WeChat opens.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            WxShareUtil.copyWxAndOpen(activity, wxNum);
        });
        // With an empty wxNum the button is shown but disabled, so copyWxAndOpen never runs
        // without an id.
        button.setEnabled(!TextUtils.isEmpty(wxNum));
        layout.addView(button);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080 px wide screen gives an 864 px dialog; the height wraps the
            // column.
            dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth(activity) * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // onDismiss may be null, and it runs on every way of closing, including the button.
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    private static void addImage(Activity activity, LinearLayout layout, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // A full-width, wrap-height ImageView with adjustViewBounds scales the picture to the
        // column width and keeps its aspect ratio.
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoader3.with(activity).loadImage(image, url);
    }
}
