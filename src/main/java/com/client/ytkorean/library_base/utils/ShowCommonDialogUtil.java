package com.client.ytkorean.library_base.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;

/**
 * Common question dialogs.
 */
public class ShowCommonDialogUtil {

    /** Told which answer was picked (the view with id not_save or save). */
    public interface OnButtonClickListener {
        void onButtonClick(View v);
    }

    /**
     * Asks the question with the answers "不保存" (id not_save) and "保存" (id save); the picked
     * button goes to the listener. "取消" only closes the dialog.
     *
     * @param anchor the view the question is asked from (the dialog centres itself)
     */
    public static Dialog showSelect3(MvpBaseActivity activity, View anchor, String title, OnButtonClickListener listener) {
        if (activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_common_select);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth(activity) * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (!TextUtils.isEmpty(title)) {
            ((TextView) dialog.findViewById(R.id.tv_hint)).setText(title);
        }
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        View.OnClickListener answer = v -> {
            dialog.dismiss();
            listener.onButtonClick(v);
        };
        dialog.findViewById(R.id.not_save).setOnClickListener(answer);
        dialog.findViewById(R.id.save).setOnClickListener(answer);
        dialog.show();
        return dialog;
    }
}
