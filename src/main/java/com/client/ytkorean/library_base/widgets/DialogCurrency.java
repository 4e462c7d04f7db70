/*
 * A configurable dialog that shows one of three contents: a caller-supplied view, a layout
 * resource, or a default layout with title, two message lines, an optional icon and
 * ok/cancel/close buttons. Callers set public fields, usually through the static setters or the
 * Builder, before the dialog is shown. onCreate reads those fields once to bind views and to size,
 * place and flag the window. Button clicks and certain keys cancel the dialog first and then
 * report to whichever listeners are set, so later field changes do not affect a dialog that is
 * already created.
 */
package com.client.ytkorean.library_base.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.utils.ScreenUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;

import unnamed.ImageLoader3;
import unnamed.NotchHelper;

public class DialogCurrency extends AlertDialog implements View.OnClickListener {
    public ImageView btnClose;
    public TextView tvTip;
    public TextView tvTip2;
    public TextView btnCancel;
    public TextView tvTitle;
    public LinearLayout llBottom;
    public ImageView ivIcon;
    public TextView btnOk;
    /**
     * A value of -1 means no resource icon, and the default layout then falls back to iconUrl, or
     * hides the icon when iconUrl is empty.
     */
    public int iconRes = -1;
    public String iconUrl = "";
    /**
     * Only the custom-view and layout-resource paths read this; the default layout binds its
     * buttons regardless.
     */
    public boolean buttonsHidden;
    /**
     * In the default layout this hides the cancel button; in the other two paths it skips looking
     * up bt_cancel, so btnCancel stays null.
     */
    public boolean singleButton;
    public String cancelText;
    public String okText;

    public String titleText;
    public String messageText;
    public String message2Text;

    /**
     * Zero or less leaves the message's line limit as the layout defines it.
     */
    public int maxLines;
    public View customView;
    /**
     * Only used when customView is null, useLayoutRes is false and the id is positive.
     */
    public int layoutRes;
    public boolean dismissOnBack;
    public boolean dismissOnOutsideTouch;
    public int gravity = Gravity.CENTER;
    /**
     * Multiplies the screen width; for example a 1080 px wide screen with 0.8 gives a window 864
     * px wide.
     */
    public float widthRatio = 1;
    /**
     * 0 leaves the window height untouched, 1 means MATCH_PARENT, and any other value scales
     * screen height plus status bar height.
     */
    public float heightRatio = 0;
    public int messageGravity = Gravity.CENTER;
    public ActionListener actionListener;
    public ConfirmListener okListener;
    /**
     * Copied into the window's x and y attributes, which the window manager applies relative to
     * gravity.
     */
    public int offsetX;
    public int offsetY;
    /**
     * While true, the default layout is used even if layoutRes is set.
     */
    public boolean useLayoutRes = true;

    /**
     * Kept for the notch check in onCreate.
     */
    public Activity activity;

    /**
     * Receives both outcomes; cancel and close both map to onCancel, and each call comes after the
     * dialog is already cancelled.
     */
    public interface ActionListener {
        void onConfirm(View view);

        void onCancel(View view);
    }

    /**
     * Receives only the ok outcome.
     */
    public interface ConfirmListener {
        void onConfirm(View view);
    }

    public DialogCurrency(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Every setter writes into the single dialog created in the constructor, so create returns
     * that same instance each time it is called.
     */
    public static class Builder {
        public DialogCurrency dialog;

        public Builder(Activity activity) {
            dialog = new DialogCurrency(activity);
        }

        public Builder setCancelText(String cancelText) {
            DialogCurrency.setCancelText(this.dialog, cancelText);
            return this;
        }

        public Builder setOkText(String okText) {
            DialogCurrency.setOkText(this.dialog, okText);
            return this;
        }

        public DialogCurrency create() {
            return dialog;
        }

        public Builder setActionListener(ActionListener actionListener) {
            DialogCurrency.setActionListener(this.dialog, actionListener);
            return this;
        }

        /**
         * Also turns on singleButton, so the default layout hides its cancel button.
         */
        public Builder setOkListener(ConfirmListener okListener) {
            setSingleButton(this.dialog, true);
            DialogCurrency.setOkListener(this.dialog, okListener);
            return this;
        }

        public Builder setDismissOnBack(boolean dismissOnBack) {
            DialogCurrency.setDismissOnBack(this.dialog, dismissOnBack);
            return this;
        }

        public Builder setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            DialogCurrency.setDismissOnOutsideTouch(this.dialog, dismissOnOutsideTouch);
            return this;
        }

        public Builder setButtonsHidden(boolean hidden) {
            DialogCurrency.setButtonsHidden(this.dialog, hidden);
            return this;
        }

        public Builder setGravity(int gravity) {
            DialogCurrency.setGravity(this.dialog, gravity);
            return this;
        }

        public Builder setCustomView(View customView) {
            DialogCurrency.setCustomView(this.dialog, customView);
            return this;
        }

        public Builder setMessageText(String messageText) {
            DialogCurrency.setMessageText(this.dialog, messageText);
            return this;
        }

        public Builder setTitleText(String title) {
            DialogCurrency.setTitleText(this.dialog, title);
            return this;
        }
    }

    public static void setMessageText(DialogCurrency dialog, String messageText) {
        dialog.messageText = messageText;
    }

    /**
     * Does nothing until onCreate has bound llBottom, which only the default layout does.
     */
    public void setBottomVisibility(int visibility) {
        if (llBottom != null) {
            llBottom.setVisibility(visibility);
        }
    }

    /**
     * Acts on btnClose; it is a no-op before the default layout has bound it.
     */
    public void setIconVisibility(int visibility) {
        if (btnClose != null) {
            btnClose.setVisibility(visibility);
        }
    }


    public static void setTitleText(DialogCurrency dialog, String title) {
        dialog.titleText = title;
    }


    public static void setGravity(DialogCurrency dialog, int gravity) {
        dialog.gravity = gravity;
    }

    public static void setCustomView(DialogCurrency dialog, View customView) {
        dialog.customView = customView;
    }

    public static void setDismissOnOutsideTouch(DialogCurrency dialog, boolean dismissOnOutsideTouch) {
        dialog.dismissOnOutsideTouch = dismissOnOutsideTouch;
    }

    public static void setDismissOnBack(DialogCurrency dialog, boolean dismissOnBack) {
        dialog.dismissOnBack = dismissOnBack;
    }

    public static void setOkText(DialogCurrency dialog, String text) {
        dialog.okText = text;
    }

    public static void setCancelText(DialogCurrency dialog, String text) {
        dialog.cancelText = text;
    }

    public static void setActionListener(DialogCurrency dialog, ActionListener listener) {
        dialog.actionListener = listener;
    }

    public static void setOkListener(DialogCurrency dialog, ConfirmListener listener) {
        dialog.okListener = listener;
    }

    public static void setButtonsHidden(DialogCurrency dialog, boolean hidden) {
        dialog.buttonsHidden = hidden;
    }

    public static void setSingleButton(DialogCurrency dialog, boolean hidden) {
        dialog.singleButton = hidden;
    }


    /**
     * cancel() runs before any listener. For ok, actionListener.onConfirm fires before
     * okListener.onConfirm, and both fire if both are set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel || id == R.id.bt_close) {
            cancel();
            if (actionListener != null) {
                actionListener.onCancel(v);
            }
        } else if (id == R.id.bt_ok) {
            cancel();
            if (actionListener != null) {
                actionListener.onConfirm(v);
            }
            if (okListener != null) {
                okListener.onConfirm(v);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Content source priority is customView, then layoutRes, then the default layout.
        if (customView != null) {
            setContentView(customView);
            // A custom view shown with buttons must contain bt_ok, and bt_cancel unless
            // singleButton is set; otherwise findViewById returns null and setting the click
            // listener throws.
            if (!buttonsHidden) {
                btnOk = findViewById(R.id.bt_ok);
                btnOk.setOnClickListener(this);
                if (!singleButton) {
                    btnCancel = findViewById(R.id.bt_cancel);
                    btnCancel.setOnClickListener(this);
                }
            }
        } else {
            if (!useLayoutRes && layoutRes > 0) {
                setContentView(layoutRes);
                if (!buttonsHidden) {
                    btnOk = findViewById(R.id.bt_ok);
                    btnOk.setOnClickListener(this);
                    if (!singleButton) {
                        btnCancel = findViewById(R.id.bt_cancel);
                        btnCancel.setOnClickListener(this);
                    }
                }
            } else {
                // Only this path binds every view field, so later null checks on llBottom and
                // btnClose matter for the other paths.
                setContentView(R.layout.dialog_currency);
                btnCancel = findViewById(R.id.bt_cancel);
                btnOk = findViewById(R.id.bt_ok);
                llBottom = findViewById(R.id.ll_bottom);
                tvTip = findViewById(R.id.tv_tip);
                tvTip2 = findViewById(R.id.tv_tip_2);
                ivIcon = findViewById(R.id.iv_icon);

                btnClose = findViewById(R.id.bt_close);
                ImageView ivBgArrow = findViewById(R.id.mIvBgArrow); // 背景箭头

                if (!TextUtils.isEmpty(messageText)) {
                    tvTip.setText(messageText);
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    tvTip.setVisibility(View.GONE);
                }

                // There is no else branch, so an empty second message leaves tvTip2 at the
                // layout's own visibility.
                if (!TextUtils.isEmpty(message2Text)) {
                    tvTip2.setText(message2Text);
                    tvTip2.setVisibility(View.VISIBLE);
                }

                // tvTitle is bound only when a title is given, so it stays null otherwise.
                if (!TextUtils.isEmpty(titleText)) {
                    tvTitle = findViewById(R.id.tv_title);
                    tvTitle.setText(titleText);
                    tvTitle.setVisibility(View.VISIBLE);
                }

                if (maxLines > 0) {
                    tvTip.setMaxLines(maxLines);
                }

                tvTip.setGravity(messageGravity);
                btnOk.setOnClickListener(this);
                btnClose.setOnClickListener(this);
                // In single-button mode, cancel is hidden and gets no listener, while close keeps
                // its listener and its layout visibility.
                if (singleButton) {
                    btnCancel.setVisibility(View.GONE);
                    btnOk.setVisibility(View.VISIBLE);
                } else {
                    btnCancel.setOnClickListener(this);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.VISIBLE);
                }
                // A resource icon takes precedence over a URL.
                if (iconRes != -1) {
                    ivIcon.setImageResource(iconRes);
                    ivIcon.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader3.with(getContext()).loadImage(ivIcon, iconUrl);
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }
        }

        // Texts are applied after every branch, so they work for any content that contains the
        // button ids; okText also forces the ok button visible.
        if (btnCancel != null && !TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }

        if (btnOk != null && !TextUtils.isEmpty(okText)) {
            btnOk.setText(okText);
            btnOk.setVisibility(View.VISIBLE);
        }


        // The width is always overwritten, so widthRatio's default of 1 yields a full-screen-width
        // window.
        attributes.width = (int) ((float) ScreenUtils.getScreenWidth(getContext()) * widthRatio);
        if (heightRatio != 0) {
            if (heightRatio != 1) {
                // For example, a 2000 px screen height with an 80 px status bar and a ratio of 0.5
                // gives a window 1040 px tall.
                attributes.height = (int) ((ScreenUtils.getScreenHeight(getContext()) + StatusBarUtil.getStatusBarHeight(getContext())) * heightRatio);
            } else {
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        attributes.y = offsetY;
        attributes.x = offsetX;
        attributes.gravity = gravity;
        // Immersive sticky fullscreen hides the status and navigation bars while the dialog is
        // showing.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The cutout mode is set only on notch screens running API 28 or higher.
        if (ScreenUtils.hasNotchScreen(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NotchHelper.setCutoutMode(attributes, 1);
        }
        // All attribute edits above take effect together here.
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Both flags default to false, so the back key and outside touches do not dismiss the
        // dialog unless they are enabled.
        setCancelable(dismissOnBack);
        setCanceledOnTouchOutside(dismissOnOutsideTouch);
    }


    /**
     * DPAD_CENTER, ENTER and MENU act as a click on whichever of ok or cancel has focus and
     * consume the event; other keys, or no focused button, go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        if (btnOk != null && btnOk.isFocused()) {
            onClick(btnOk);
            return true;
        } else if (btnCancel != null && btnCancel.isFocused()) {
            onClick(btnCancel);
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }

    }

}
