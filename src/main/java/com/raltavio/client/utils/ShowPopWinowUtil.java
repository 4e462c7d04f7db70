/*
 * Builds and shows the app's modal overlays: full-screen PopupWindows for alerts, loading
 * spinners, practice results, sharing, version updates and privacy consent, plus SelectDialog
 * pickers and LoadingDialogs. Most popup methods follow the same path. They inflate a layout, fill
 * its views from the arguments and attach click listeners, then show the window over an anchor,
 * usually through anchor.post, raised by the navigation-bar height. Many of them return the
 * PopupWindow so the caller can dismiss it. Results leave mainly through events posted on
 * EventBusHelper, messages sent to the activity's handler, and listeners supplied by the caller.
 * The static netErrorPopwind is shared state that keeps to one network-error popup at a time.
 * Avatar selection runs through permission checks, a chooser dialog and GalleryFinal, and ends by
 * posting EditIconEvent with the chosen path.
 */
package com.raltavio.client.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.tu.loadingdialog.LoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.client.ytkorean.library_base.utils.ImagePickerUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.ToastUtil;
import com.dasu.blur.DBlur;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.common.MyApplication;
import com.raltavio.client.module.TextStringData;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.widgets.RatingBarView;
import com.raltavio.client.widgets.html.HtmlTextView;
import com.raltavio.client.widgets.selectDiglog.SelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.raltavio.client.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;
import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.AppState;
import unnamed.ChooseTypeEvent;
import unnamed.DeleteRecordEvent;
import unnamed.EventBusHelper;
import unnamed.LogoutEvent;
import unnamed.EditIconEvent;
import unnamed.PronChangeEvent;
import unnamed.EditSexEvent;
import unnamed.ShareDoneEvent;
import unnamed.StudyRemindEvent;
import unnamed.TextStringHelper;
import unnamed.ExamCategoryFragment;
import unnamed.WordDeletedEvent;

/**
 * des:弹窗工具类
 */
public class ShowPopWinowUtil {
    private static final String TAG = ShowPopWinowUtil.class.getSimpleName();
    /**
     * The network-error popup most recently created by showNewChooseDialog. It outlives each call
     * so that the next call can skip creating a second window while this one is still showing. The
     * button listeners reach it through getNetErrorPopwind. It stays null until the first call.
     */
    private static PopupWindow netErrorPopwind;

    /**
     * popType value for ShowPracticeBack that builds the leave-practice confirmation. The field is
     * public and not final, so ShowPracticeBack compares popType against whatever value it holds
     * at call time.
     */
    public static int PRACTICE_BACK_POP = 289;
    /**
     * popType value for ShowPracticeBack that colours the title in two parts around the text 学完
     * and logs separate analytics events for its two buttons. Any popType other than these two
     * leaves the buttons with no listener.
     */
    public static int FINISH_STUDY_GO_PRACTICE = 290;

    /**
     * Callback with no arguments for the alert popups. showAlrtPopup, showAlrtPopup1,
     * showAlrtPopup2 and showDubStopRecord call it from the right-hand button before dismissing,
     * and showAlrtPopup2 also takes a second instance for the left-hand button. Every caller
     * checks for null, so passing null turns the button into a plain close.
     */
    public interface OnCommitButtonClickListener {
        void onCommitButtonClick();
    }

    /**
     * Callback used by showSelect3. It receives the tapped view itself, so one listener serves
     * both the cancel and delete buttons and tells them apart by the view's id.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View v);
    }

    /**
     * 选择斩词提醒周期
     */
    public static void SelectStudyRemindTimeDiglog(MvpBaseActivity activity) {
        // The list order fixes the reminder code: positions 0, 1 and 2 post StudyRemindEvent with
        // 1, 2 and 3. Tapping 周末, the third row, posts StudyRemindEvent(3). Reordering or
        // inserting rows shifts every code after it, so the switch must change together with the
        // list.
        List<String> dataSure = new ArrayList<>();
        dataSure.add("每天");
        dataSure.add("周一至周五");
        dataSure.add("周末");
        // The four-argument showDialog overload puts the title above the rows. It shows the dialog
        // only while the activity is not finishing, so a call during teardown shows nothing and
        // posts no event.
        showDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        EventBusHelper.getInstance().post(new StudyRemindEvent(1));
                        break;
                    case 1:
                        EventBusHelper.getInstance().post(new StudyRemindEvent(2));
                        break;
                    case 2:
                        EventBusHelper.getInstance().post(new StudyRemindEvent(3));
                        break;
                }
            }
        }, dataSure, "请选择你的斩词提醒周期");
    }

    /**
     * 练习结束分析弹窗
     */
    public static PopupWindow SharePracticeFinish(MvpBaseActivity activity, View anchor, int practiceCount, int correctCount, int score) {
        // Builds the end-of-practice result screen and a second copy of the same card, never
        // attached to a window, that is drawn into a bitmap for sharing. Both copies get the same
        // counts, star rating and lexicon name. The share copy replaces its buttons with the
        // bottom strip. The visible window's buttons either close it and finish the activity, or
        // save or share the bitmap, which exists only once the user icon has loaded.
        PopupWindow popupWindow = new PopupWindow(activity);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window covers the whole screen in both
        // directions. The same pattern recurs throughout this class.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_practice_finish, null);
        popupWindow.setContentView(contentView);
        // A transparent background lets the blurred image inside the layout show, instead of a
        // dimming overlay.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss the window, and the window is focusable so it takes key
        // input while shown.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // rl_back is the root of the visible layout. iv_pic is made visible by the layout listener
        // below only after the card has been positioned against it.
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        RatingBarView ratingBarView = contentView.findViewById(R.id.ratingBar);
        ImageView iv_pic = contentView.findViewById(R.id.iv_pic);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        // Closing the result also finishes the activity, so the practice screen underneath is not
        // returned to.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                activity.finish();
            }
        });
        // iv_blur_bg receives the blurred backdrop. The three share icons and tv_save all feed the
        // single onClickListener built further down.
        ImageView iv_blur_bg = contentView.findViewById(R.id.iv_blur_bg);
        ImageView iv_user_icon = contentView.findViewById(R.id.iv_user_icon);
        ImageView iv_wx = contentView.findViewById(R.id.iv_wx);
        ImageView iv_qq = contentView.findViewById(R.id.iv_qq);
        ImageView iv_wx_circle = contentView.findViewById(R.id.iv_wx_circle);

        TextView tv_go_on = contentView.findViewById(R.id.tv_go_on);
        TextView tv_save = contentView.findViewById(R.id.tv_save);
        TextView tv_correct = contentView.findViewById(R.id.tv_correct);
        TextView tv_wrong = contentView.findViewById(R.id.tv_wrong);
        TextView tv_score = contentView.findViewById(R.id.tv_score);
        TextView tv_lexicon_details = contentView.findViewById(R.id.tv_lexicon_details);
        TextView tv_stars = contentView.findViewById(R.id.tv_stars);
        ShadowLinearLayout sl_share_bottom = contentView.findViewById(R.id.sl_share_bottom);
        LinearLayout ll_share = contentView.findViewById(R.id.ll_share);
        LinearLayout ll_back_bottom = contentView.findViewById(R.id.ll_back_bottom);

        // DBlur is given the activity as its source and writes the blurred image into iv_blur_bg
        // with an alpha animation.
        DBlur.source(activity).intoTarget(iv_blur_bg).animAlpha().build().doBlur();
        // wrong is derived rather than passed in: with practiceCount 10 and correctCount 7 it is
        // 3. The displayed counts are only consistent when correctCount does not exceed
        // practiceCount.
        int wrong = practiceCount - correctCount;
        // finalPopupWindow refers to the same object as popupWindow. The continue-button listener
        // and the deferred show both use it.
        PopupWindow finalPopupWindow = popupWindow;
        // Concatenating with an empty string turns the int into text. Passing a bare int to
        // setText would be read as a string resource id instead.
        tv_wrong.setText("" + wrong);
        tv_correct.setText("" + correctCount);
        tv_score.setText("" + score);
        // The user icon comes from the shared AppState.LexiconState.icon. The lexicon label falls
        // back to an empty name when no lexicon is selected, which leaves only the 获得 suffix.
        Glide.with(activity).load(AppState.LexiconState.icon).into(iv_user_icon);
        tv_lexicon_details.setText((AppState.LexiconState.currentLexicon == null ? "" : AppState.LexiconState.currentLexicon.getName()) + " 获得");
        // Star rule: when correct equals total the card gets 5 stars. Otherwise the ratio
        // correct/total picks 0 to 4 stars in bands of 0.2. For example, 7 of 10 gives 0.7, which
        // is below 0.8 and so 3 stars, and 9 of 10 gives 0.9 and 4 stars. With both counts at 0
        // the equality branch is taken, so no division happens.
        if (practiceCount == correctCount) {
            ratingBarView.setRating(5, false);
            tv_stars.setText("完美，五颗星拿走别客气，秀一秀实力");
        } else {
            // The cast to float before dividing is what keeps the fraction. Integer division would
            // give 0 for every score below a perfect one, which would put every such score in the
            // lowest band.
            float starNum = (float) correctCount / practiceCount;
            if (starNum < 0.2) {
                ratingBarView.setRating(0, false);
                tv_stars.setText("步履不停，终有五星!");
            } else if (starNum < 0.4) {
                ratingBarView.setRating(1, false);
                tv_stars.setText("可能答题姿势不太对~ 继续加油");
            } else if (starNum < 0.6) {
                ratingBarView.setRating(2, false);
                tv_stars.setText("原地踏步还是跑遍世界，选择权在你手里");
            } else if (starNum < 0.8) {
                ratingBarView.setRating(3, false);
                tv_stars.setText("还有两颗星，一定藏在你的眼睛里~");
            } else if (starNum < 1.0F) {
                ratingBarView.setRating(4, false);
                tv_stars.setText("每一点滴的进展，都是缓慢而艰苦的");
            }
        }

        // Makes the stars on the visible card display-only.
        ratingBarView.setClickable(false);

        // 用于截图分享的布局
        @SuppressLint("InflateParams")
        final View view_share = LayoutInflater.from(activity).inflate(R.layout.pop_practice_finish_share, null, false);
        // The share layout is searched with the same ids as the visible one. The 1-suffixed names
        // keep the two copies apart.
        RelativeLayout rl_back1 = view_share.findViewById(R.id.rl_back);
        RatingBarView ratingBarView1 = view_share.findViewById(R.id.ratingBar);
        ImageView iv_pic1 = view_share.findViewById(R.id.iv_pic);
        ImageView iv_blur_bg1 = view_share.findViewById(R.id.iv_blur_bg);
        ImageView iv_user_icon1 = view_share.findViewById(R.id.iv_user_icon);
        ImageView iv_wx1 = view_share.findViewById(R.id.iv_wx);
        ImageView iv_qq1 = view_share.findViewById(R.id.iv_qq);
        ImageView iv_wx_circle1 = view_share.findViewById(R.id.iv_wx_circle);
        TextView tv_go_on1 = view_share.findViewById(R.id.tv_go_on);
        TextView tv_save1 = view_share.findViewById(R.id.tv_save);
        TextView tv_correct1 = view_share.findViewById(R.id.tv_correct);
        TextView tv_wrong1 = view_share.findViewById(R.id.tv_wrong);
        TextView tv_score1 = view_share.findViewById(R.id.tv_score);
        TextView tv_lexicon_details1 = view_share.findViewById(R.id.tv_lexicon_details);
        ImageView iv_close1 = view_share.findViewById(R.id.iv_close);
        ImageView iv_user_pic = view_share.findViewById(R.id.iv_user_pic);
        TextView tv_stars1 = view_share.findViewById(R.id.tv_stars);
        ShadowLinearLayout sl_share_bottom1 = view_share.findViewById(R.id.sl_share_bottom);
        ShadowLinearLayout ll_share1 = view_share.findViewById(R.id.ll_share);
        LinearLayout ll_back_bottom1 = view_share.findViewById(R.id.ll_back_bottom);
        // The share copy repeats the blur, counts, lexicon name and star rules of the visible
        // card, so the shared picture matches what the user sees. Any change to the rating bands
        // or captions above must be made in both places.
        DBlur.source(activity).intoTarget(iv_blur_bg1).animAlpha().build().doBlur();
        tv_wrong1.setText("" + wrong);
        tv_correct1.setText("" + correctCount);
        tv_score1.setText("" + score);
        tv_lexicon_details1.setText((AppState.LexiconState.currentLexicon == null ? "" : AppState.LexiconState.currentLexicon.getName()) + " 获得");
        // Same bands as the visible card, applied to ratingBarView1 and tv_stars1. 7 of 10 again
        // gives 3 stars.
        if (practiceCount == correctCount) {
            ratingBarView1.setRating(5, false);
            tv_stars1.setText("完美，五颗星拿走别客气，秀一秀实力");
        } else {
            float starNum = (float) correctCount / practiceCount;
            if (starNum < 0.2) {
                ratingBarView1.setRating(0, false);
                tv_stars1.setText("步履不停，终有五星!");
            } else if (starNum < 0.4) {
                ratingBarView1.setRating(1, false);
                tv_stars1.setText("可能答题姿势不太对~ 继续加油");
            } else if (starNum < 0.6) {
                ratingBarView1.setRating(2, false);
                tv_stars1.setText("原地踏步还是跑遍世界，选择权在你手里");
            } else if (starNum < 0.8) {
                ratingBarView1.setRating(3, false);
                tv_stars1.setText("还有两颗星，一定藏在你的眼睛里~");
            } else if (starNum < 1.0F) {
                ratingBarView1.setRating(4, false);
                tv_stars1.setText("每一点滴的进展，都是缓慢而艰苦的");
            }
        }

        ShadowRelativeLayout rl_all1 = view_share.findViewById(R.id.rl_all);
        ShadowRelativeLayout rl_all = contentView.findViewById(R.id.rl_all);
        // The card's position depends on iv_pic's measured height, which is only known after
        // layout. The listener removes itself first so that it runs once. It then sets the card's
        // top margin to that height less dp2px(40), with dp2px(47) on each side, and reveals
        // iv_pic. For example, if iv_pic measures 600px and dp2px(40) is 120px, the top margin
        // becomes 480px, so the card overlaps the bottom of the picture.
        iv_pic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_pic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_all.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(activity, 47.0F), iv_pic.getMeasuredHeight() - DensityUtils.dp2px(activity, 40.0F), DensityUtils.dp2px(activity, 47.0F), 0);
                rl_all.setLayoutParams(layoutParams);
                iv_pic.setVisibility(View.VISIBLE);
            }
        });
        // The share copy gets its corner radius and fixed visibility up front. The back and share
        // rows become INVISIBLE, which keeps their space so the card layout does not shift. The
        // bottom strip and star caption are shown, and the close icon is GONE, so it takes no
        // space and the captured image shows no close control.
        rl_all1.setRadius(DensityUtils.dip2px(activity, 10.0F));
        ll_back_bottom1.setVisibility(View.INVISIBLE);
        ll_share1.setVisibility(View.INVISIBLE);
        sl_share_bottom1.setVisibility(View.VISIBLE);
        tv_stars1.setVisibility(View.VISIBLE);
        iv_close1.setVisibility(View.GONE);
        // iv_user_pic exists only in the share layout and is filled through Glide's normal
        // ImageView path. iv_user_icon1 is filled from the custom target below so that the capture
        // can follow right after it.
        Glide.with(activity).load(AppState.LexiconState.icon).into(iv_user_pic);

        // A one-element array lets the Glide callback store the bitmap where the click listener
        // can read it. It stays null until the icon has loaded, so share taps before that point
        // pass null to the share utilities, and save taps before that point do nothing.
        final Bitmap[] bitmapS = {null};
        // A SimpleTarget receives the icon drawable directly, so the capture can wait until the
        // icon is in place. If the load fails, onResourceReady never runs and bitmapS[0] stays
        // null.
        Glide.with(activity).load(AppState.LexiconState.icon).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                iv_user_icon1.setImageDrawable(drawable);
                rl_all1.setRadius(DensityUtils.dip2px(activity, 10.0F));
                ll_share1.setRadius(DensityUtils.dip2px(activity, 10.0F));
                // createBitmap3 renders rl_back1, the root of the share layout, at the full screen
                // width and height. The radii are set just before it so that they appear in the
                // captured picture.
                bitmapS[0] = ScreenShotUtils.createBitmap3(rl_back1, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity));
            }
        });


        // One listener serves save, QQ, WeChat chat and WeChat moments. It logs the analytics
        // event for every tap before branching on the view id, so taps that end in the
        // not-installed toast are counted as well.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, "fiftysound_testing_share");
                switch (view.getId()) {
                    case R.id.iv_wx_circle:
                        // Moments passes 1 to sharePicToWx and the chat button below passes 2.
                        // Keep each number paired with its button.
                        if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                            WxShareUtil.sharePicToWx(1, bitmapS[0]);
                        } else {
                            activity.showToast("您的设备还未安装该软件");
                        }
                        break;
                    case R.id.tv_save:
                        if (bitmapS[0] == null) {
                            break;
                        }
                        // saveImageToGallery writes the captured card to the gallery. The success
                        // toast follows without checking any result from the save.
                        ScreenShotUtils.saveImageToGallery(activity, bitmapS[0]);
                        activity.showToast("保存成功");
                        break;
                    case R.id.iv_qq:
                        if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                            // QQ takes the picture as a file path, so the bitmap is first saved to
                            // the gallery and its path goes into imageLocalUrl, with req_type 5
                            // alongside. appName comes from this package's ApplicationInfo label.
                            // A NameNotFoundException there only prints a stack trace and skips
                            // the share.
                            PackageManager pm = activity.getPackageManager();
                            try {
                                PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                                Bundle params = new Bundle();
                                params.putInt("req_type", 5);
                                //分享图片地址
                                params.putString("imageLocalUrl", ScreenShotUtils.saveImageToGallerygetPath(activity, bitmapS[0]));
                                params.putString("appName", pi.loadLabel(pm).toString());
                                params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                                QQShareUtils.ShareToQQ(activity, params);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.showToast("您的设备还未安装该软件");
                        }
                        break;
                    // The chat share differs from moments only in passing 2 instead of 1.
                    case R.id.iv_wx:
                        if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                            WxShareUtil.sharePicToWx(2, bitmapS[0]);
                        } else {
                            activity.showToast("您的设备还未安装该软件");
                        }
                        break;
                }
            }
        };
        // Save and the three share icons share onClickListener. Continue has its own listener and,
        // like the close icon, dismisses the window and finishes the activity.
        tv_save.setOnClickListener(onClickListener);
        tv_go_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
                activity.finish();
            }
        });
        iv_qq.setOnClickListener(onClickListener);
        iv_wx.setOnClickListener(onClickListener);
        iv_wx_circle.setOnClickListener(onClickListener);
        // An empty listener on the root makes it consume taps on the backdrop, so such a tap is
        // swallowed and does nothing.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // View.post delays showAtLocation until the anchor is attached and the message is handled
        // on the UI thread, so the call works even before the anchor's window exists.
        // Gravity.BOTTOM with a y offset equal to the navigation-bar height lifts the window above
        // that bar.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                finalPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        // The window is returned before it is shown, because the show happens later on the posted
        // runnable. A dismiss call made before that runnable runs finds the window not yet showing
        // and does not stop the later show.
        return finalPopupWindow;
    }

    /**
     * 选择弹窗
     */
    public static PopupWindow ShowChooseDialog(Object ac, View anchor, String hints, String leftTextStr, String rightTextStr, int chooseType) {
        // ac may be an MvpBaseActivity, used as the context itself, or an ExamCategoryFragment,
        // whose getContext() is used. For any other object, context stays null and is passed on as
        // it is.
        Context context = null;
        if (ac instanceof MvpBaseActivity) {
            context = (Context) ac;
        } else if (ac instanceof ExamCategoryFragment) {
            context = ((ExamCategoryFragment) ac).getContext();
        }

        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        // 0x66000000 is black at alpha 0x66, which is 102 of 255 or about 40 percent, dimming the
        // screen behind the alert. Other popups here use 0x33 (about 20 percent), 0x88 (about 53)
        // or 0x99 (about 60).
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_left = contentView.findViewById(R.id.tv_left);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        // pop_alert is shared by the two-button alerts in this class. dialog_hint gets the
        // message, and tv_left and tv_right get the button labels.
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tv_left.setText(leftTextStr);
        tv_right.setText(rightTextStr);
        // The left button and the backdrop only close. Only the right button posts
        // ChooseTypeEvent, carrying the caller's chooseType unchanged, before it closes.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new ChooseTypeEvent(chooseType));
                popupWindow.dismiss();
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The runnable can only capture an effectively final variable, and context is reassigned
        // above, so it is copied first.
        Context finalContext = context;
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(finalContext));
            }
        });
        return popupWindow;
    }

    /**
     * 加载动画
     */
    public static PopupWindow ShowLoadView(MvpBaseActivity activity, View anchor) {
        // Full-screen spinner overlay. ColorDrawable(0) is fully transparent, so the screen behind
        // is not dimmed. The returned window is the caller's way to end the overlay when loading
        // finishes.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_loading, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        RotateLoading rotateLoading = contentView.findViewById(R.id.rotateLoading);
        // Tapping anywhere on the overlay stops the spinner and dismisses the window. Nothing
        // reports this to the caller, so code waiting on the load is not told that the overlay was
        // closed early.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLoading.stop();
                popupWindow.dismiss();
            }
        });
        // The spinner starts before the deferred show, so it is already animating when the window
        // appears.
        rotateLoading.start();
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 退出登录确认
     */
    public static PopupWindow ShowLoginOutDialog(ExamCategoryFragment activity, View anchor, String hints, String leftTextStr, String rightTextStr) {
        // Fragment variant of the logout confirmation. The window, the inflater and the
        // navigation-bar offset all use the fragment's getContext(). The right button posts
        // LogoutEvent to any subscriber and then closes. The left button and the backdrop only
        // close.
        PopupWindow popupWindow = new PopupWindow(activity.getContext());
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity.getContext()).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        // 0x99000000 dims with about 60 percent black, darker than the 40 percent used by the
        // general alerts.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_left = contentView.findViewById(R.id.tv_left);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tv_left.setText(leftTextStr);
        tv_right.setText(rightTextStr);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new LogoutEvent());
                popupWindow.dismiss();
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity.getContext()));
            }
        });
        return popupWindow;
    }

    /**
     * 开始做题
     */
    public static PopupWindow ShowPracticeBack(MvpBaseActivity activity, View anchor, int popType, String title, String title_bottom, int id, String hint, String cancel, int hId) {
        // Confirmation card over a blurred copy of the screen, with a transparent window
        // background. popType chooses which of the two button wirings below applies.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_practice_back, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_hint = contentView.findViewById(R.id.tv_hint);
        TextView tv_cancel = contentView.findViewById(R.id.tv_back_cancel);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_title_bottom = contentView.findViewById(R.id.tv_title_bottom);
        // The blur is written into the layout's own iv_blur_bg, which is looked up inline because
        // it is used only once.
        DBlur.source(activity).intoTarget((ImageView) contentView.findViewById(R.id.iv_blur_bg)).animAlpha().build().doBlur();
        // Each text argument replaces the layout's default only when it is non-empty, so null or
        // empty strings keep whatever pop_practice_back defines.
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);
        if (!TextUtils.isEmpty(title_bottom))
            tv_title_bottom.setText(title_bottom);
        if (!TextUtils.isEmpty(hint))
            tv_hint.setText(hint);
        if (!TextUtils.isEmpty(cancel))
            tv_cancel.setText(cancel);
        // The listener starts null and stays null when popType matches neither constant. The three
        // setOnClickListener calls below then set null, so the buttons and the backdrop do
        // nothing.
        View.OnClickListener onClickListener_back = null;
        /**
         * 练习取消退出
         */
        if (popType == PRACTICE_BACK_POP) {
            onClickListener_back = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_hint:
                            MobclickAgent.onEvent(activity, "fiftysound_testing_exit");
                            popupWindow.dismiss();
                            activity.finish();
                            break;
                        case R.id.tv_back_cancel:
                            popupWindow.dismiss();
                            break;
                        case R.id.rl_back:
                            popupWindow.dismiss();
                            break;
                    }
                }
            };
        } else if (popType == FINISH_STUDY_GO_PRACTICE) {
            // The title is split just after the first 学完 so that the two halves get different
            // colours. For the title 你已学完5个单词, indexOf returns 2, the first part is 你已学完 and the
            // rest is 5个单词. If 学完 is absent, indexOf gives -1 and the split falls after the first
            // character. This branch reads title directly, so it needs a non-null title.
            String string = title.substring(0, title.indexOf("学完") + 2);
            String string1 = title.substring(title.indexOf("学完") + 2);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            Spannable span = Spannable.Factory.getInstance().newSpannable(string);
            Spannable span1 = Spannable.Factory.getInstance().newSpannable(string1);
            // SPAN_EXCLUSIVE_EXCLUSIVE across each whole piece colours exactly that piece. The
            // builder then joins the two, so tv_title shows grey text followed by a pink
            // remainder, replacing the plain title set earlier.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#585656")), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new ForegroundColorSpan(Color.parseColor("#fc6c9a")), 0, string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(span);
            stringBuilder.append(span1);
            tv_title.setText(stringBuilder);
            // tv_title_bottom only gets a colour here. Its text was set above if title_bottom was
            // non-empty.
            tv_title_bottom.setTextColor(Color.parseColor("#585656"));
            onClickListener_back = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // In this wiring tv_hint logs its own event and then finishes the
                        // activity. tv_back_cancel logs a different event and only closes the
                        // popup.
                        case R.id.tv_hint:
                            MobclickAgent.onEvent(activity, "fiftysound_study_dialog_lateron");
                            popupWindow.dismiss();
                            activity.finish();
                            break;
                        case R.id.tv_back_cancel:
                            MobclickAgent.onEvent(activity, "fiftysound_study_dialog_ok");
                            Bundle bundle = new Bundle();
                            bundle.putInt("lineId", hId);
                            popupWindow.dismiss();
                            break;
                        case R.id.rl_back:
                            popupWindow.dismiss();
                            break;
                    }
                }
            };
        }
        // The same listener, or null, goes on all three views, and the switch on getId decides
        // what each view does.
        tv_hint.setOnClickListener(onClickListener_back);
        tv_cancel.setOnClickListener(onClickListener_back);
        rl_back.setOnClickListener(onClickListener_back);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }


    /**
     * 版本更新
     */
    public static PopupWindow ShowVersionUpdate(MvpBaseActivity activity, View anchor, String content, boolean isClose) {
        // The popup view is inflated through the application context's inflater, not the
        // activity's, and handed straight to the PopupWindow constructor at full-screen size.
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View popView = mLayoutInflater.inflate(R.layout.pop_version_update, null);
        // popView is made focusable, including in touch mode. A view must be able to hold focus
        // before key events can reach its OnKeyListener.
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // The back key is always consumed by returning true, so it goes no further, but it only
        // closes the popup when isClose allows. With isClose false, back does nothing here. Other
        // keys return false and pass on.
        popView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isClose) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        RelativeLayout rl_back = popView.findViewById(R.id.rl_back);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        TextView tv_study_now = popView.findViewById(R.id.tv_study_now);
        tv_content.setText(content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With isClose false, the close icon is removed and the backdrop ignores taps, so only the
        // update button responds.
        if (!isClose) {
            iv_close.setVisibility(View.GONE);
        }
        // On a closable popup, closing by backdrop or close icon first sends message 191029 to
        // activity.handler. Message.obtain binds the message to that handler, so sendToTarget
        // delivers it there.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClose) {
                    Message message = Message.obtain(activity.handler, 191029);
                    message.sendToTarget();
                    popupWindow.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain(activity.handler, 191029);
                message.sendToTarget();
                popupWindow.dismiss();
            }
        });
        tv_study_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update button sends 191030 but leaves the popup open. Removing it is up to
                // whoever handles the message or holds the returned window.
                Message message = Message.obtain(activity.handler, 191030);
                message.sendToTarget();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * Returns the shared network-error window, or null before showNewChooseDialog has run for the
     * first time.
     */
    public static PopupWindow getNetErrorPopwind() {
        return netErrorPopwind;
    }

    /**
     * Public entry points that forward to the private pickPhotos and takePhotos. Neither checks
     * permissions itself; in this class they are reached only after PermissionHelper has run.
     */
    public static void startPickPhotos(Context activity) {
        pickPhotos(activity);
    }

    public static void startTakePhotos(Context activity) {
        takePhotos(activity);
    }

    /**
     * Creates, but does not show, a LoadingDialog with the given message. Setting the window's dim
     * amount to 0 leaves the screen behind it undimmed.
     */
    public static LoadingDialog initDialog(MvpBaseActivity activity, String msg) {
        LoadingDialog build = new LoadingDialog.Builder(activity).setMessage(msg).setCancelable(true).setCancelOutside(true).create();
        build.getWindow().setDimAmount(0f);
        return build;
    }

    /**
     * Same as initDialog, but built on the fragment's host activity. getActivity() must return an
     * activity, so call this only while the fragment is attached.
     */
    public static LoadingDialog initDialogNew(ExamCategoryFragment activity, String msg) {
        LoadingDialog build = new LoadingDialog.Builder(activity.getActivity()).setMessage(msg).setCancelable(true).setCancelOutside(true).create();
        build.getWindow().setDimAmount(0f);
        return build;
    }

    /**
     * Single-row confirmation with a red title colour, rgb 255, 113, 109. Tapping 删除 at position 0
     * posts DeleteRecordEvent with indexId. Closing the dialog any other way posts nothing, so the
     * record is kept.
     */
    private static void initSelectDelDiglog(MvpBaseActivity activity, int indexId) {
        List<String> dataSure = new ArrayList<>();
        dataSure.add("删除");
        showDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        EventBusHelper.getInstance().post(new DeleteRecordEvent(indexId));
                        break;
                    case 1:
                        break;
                }
            }
        }, dataSure, "是否确认删除该条录音", Color.rgb(255, 113, 109));
    }

    /**
     * Camera-or-album chooser. Position 0 (拍照) requests storage and camera permission before
     * opening the camera, because showTakePhoto only asked for storage. Position 1 (相册) goes
     * straight to the gallery picker.
     */
    private static void initSelectDiglog(BaseActivity activity) {

        List<String> dataSure = new ArrayList<>();
        dataSure.add("拍照");
        dataSure.add("相册");

        showDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        String readPermission;
                        // From TIRAMISU on, reading images needs READ_MEDIA_IMAGES instead of
                        // READ_EXTERNAL_STORAGE, so the permission name is chosen by SDK level.
                        // showTakePhoto makes the same choice.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            readPermission = Manifest.permission.READ_MEDIA_IMAGES;
                        } else {
                            readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                        }
                        BaseActivity targetActivity = activity;
                        // The camera opens only from the granted callback. The denied callback is
                        // empty, so a refusal leaves the tapped choice without effect.
                        PermissionHelper.runOnPermissionGranted(targetActivity,
                                () -> startTakePhotos(targetActivity),
                                () -> {
                                },
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                readPermission,
                                Manifest.permission.CAMERA);
                        break;
                    case 1:
                        startPickPhotos(activity);
                        break;
                }
            }
        }, dataSure);
    }

    /**
     * 选择发音习惯
     */
    public static void initSelectPronDiglog(MvpBaseActivity activity) {
        // Position 0 (英音) posts PronChangeEvent(1) and position 1 (美音) posts PronChangeEvent(2).
        // The event carries a code, not the label.
        List<String> dataSure = new ArrayList<>();
        dataSure.add("英音");
        dataSure.add("美音");
        showDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        EventBusHelper.getInstance().post(new PronChangeEvent(1));
                        break;
                    case 1:
                        EventBusHelper.getInstance().post(new PronChangeEvent(2));
                        break;
                }
            }
        }, dataSure, "请选择你的发音习惯");
    }

    /**
     * 选择搜索方式
     */
    public static void initSelectSearchDiglog(MvpBaseActivity activity, SelectListener listener) {
        // The second row's label depends on MajiaUtils.isMajiabao(), but either way it sits at
        // position 1. The raw position is forwarded, so the listener, not this method, maps 0 and
        // 1 to search modes.
        List<String> dataSure = new ArrayList<>();
        dataSure.add("输入中文");
        dataSure.add(MajiaUtils.isMajiabao() ? "输入韩文" : "输入日文");
        showDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.selectPostion(position);
            }
        }, dataSure, "请选择你的搜索方式");
    }

    /**
     * 选择性别
     */
    private static void initSelectSexDiglog(MvpBaseActivity activity) {
        // The mapping is inverted against list order: "女生", the first item, posts
        // EditSexEvent(2), and "男生" posts 1. Keep both together when reordering.
        List<String> dataSure = new ArrayList<>();
        dataSure.add("女生");
        dataSure.add("男生");
        showDialog(activity, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        EventBusHelper.getInstance().post(new EditSexEvent(2));
                        break;
                    case 1:
                        EventBusHelper.getInstance().post(new EditSexEvent(1));
                        break;
                }
            }
        }, dataSure, "请选择你的性别");
    }

    /**
     * 选择照片
     */
    private static void pickPhotos(Context activity) {
        // Only the first picked photo's path is posted as EditIconEvent. A null or empty result
        // posts nothing, and failures are ignored.
        GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, final List<PhotoInfo> resultList) {
                if (resultList != null && resultList.size() > 0) {
                    EventBusHelper.getInstance().post(new EditIconEvent(resultList.get(0).getPhotoPath()));
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
            }
        };
        // GalleryFinal is initialised again with a new ImagePickerUtils configuration before every
        // pick, built from the context passed in.
        GalleryFinal.init(new ImagePickerUtils().initImagePicker(activity));
        GalleryFinal.openGalleryMuti(1, 1, mOnHanlderResultCallback);
    }


    /**
     * 提示弹窗
     */
    public static PopupWindow showAlrtPopup(MvpBaseActivity activity, View anchor, String hints, String leftTextStr, String rightTextStr, final OnCommitButtonClickListener onCommitButtonClickListener) {
        // General two-button alert. The left button and the backdrop dismiss without a callback.
        // The right button runs the optional commit callback and then dismisses, so the callback
        // runs while the window is still showing.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rlBack = contentView.findViewById(R.id.rl_back);
        TextView tvLeft = contentView.findViewById(R.id.tv_left);
        TextView tvRight = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tvLeft.setText(leftTextStr);
        tvRight.setText(rightTextStr);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitButtonClickListener != null) {
                    onCommitButtonClickListener.onCommitButtonClick();
                }
                popupWindow.dismiss();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 提示弹窗，只有确认按钮，点击背景不关闭
     */
    public static PopupWindow showAlrtPopup1(MvpBaseActivity activity, View anchor, String hints, String leftTextStr, String rightTextStr, final OnCommitButtonClickListener onCommitButtonClickListener) {
        // Variant with only the confirm button. The left button and titleHint are set to GONE, and
        // the backdrop's listener is empty, so a tap outside the card is swallowed and the popup
        // stays.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rlBack = contentView.findViewById(R.id.rl_back);
        TextView tvLeft = contentView.findViewById(R.id.tv_left);
        TextView tvRight = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        TextView titleHint = contentView.findViewById(R.id.titleHint);
        hint.setText(hints);
        tvLeft.setText(leftTextStr);
        tvRight.setText(rightTextStr);
        tvLeft.setVisibility(View.GONE);
        titleHint.setVisibility(View.GONE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitButtonClickListener != null) {
                    onCommitButtonClickListener.onCommitButtonClick();
                }
                popupWindow.dismiss();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 提示弹窗，取消和确认都有回调
     */
    public static PopupWindow showAlrtPopup2(MvpBaseActivity activity, View anchor, String hints, String leftTextStr, String rightTextStr, final OnCommitButtonClickListener onCommitButtonClickListener, final OnCommitButtonClickListener onCancelButtonClickListener) {
        // Both buttons run a callback before dismissing: the left one calls
        // onCancelButtonClickListener and the right one onCommitButtonClickListener, both through
        // the same interface method. The backdrop dismisses without calling either, so the caller
        // cannot count on one of them always firing.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rlBack = contentView.findViewById(R.id.rl_back);
        TextView tvLeft = contentView.findViewById(R.id.tv_left);
        TextView tvRight = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tvLeft.setText(leftTextStr);
        tvRight.setText(rightTextStr);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelButtonClickListener != null) {
                    onCancelButtonClickListener.onCommitButtonClick();
                }
                popupWindow.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitButtonClickListener != null) {
                    onCommitButtonClickListener.onCommitButtonClick();
                }
                popupWindow.dismiss();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 删除录音
     */
    public static void showDelRecordDiglog(MvpBaseActivity activity, int indexId) {
        // Delegates to the private initSelectDelDiglog so that callers outside the class can open
        // the delete confirmation for a recording index.
        initSelectDelDiglog(activity, indexId);
    }

    /**
     * 停止配音
     */
    public static PopupWindow showDubStopRecord(MvpBaseActivity activity, View anchor, String hints, String leftTextStr, String rightTextStr, final OnCommitButtonClickListener onCommitButtonClickListener) {
        // Same layout and wiring as showAlrtPopup. Only the right button runs the callback; the
        // left button and the backdrop close without one.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rlBack = contentView.findViewById(R.id.rl_back);
        TextView tvLeft = contentView.findViewById(R.id.tv_left);
        TextView tvRight = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tvLeft.setText(leftTextStr);
        tvRight.setText(rightTextStr);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommitButtonClickListener != null) {
                    onCommitButtonClickListener.onCommitButtonClick();
                }
                popupWindow.dismiss();
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 设置性别
     */
    public static void showEditSexDiglog(MvpBaseActivity activity) {
        // This only forwards to initSelectSexDiglog, which posts EditSexEvent.
        initSelectSexDiglog(activity);
    }

    /**
     * 引导页
     */
    public static PopupWindow showGuide(MvpBaseActivity activity, View anchor) {
        // Guide overlay that closes on any tap of the backdrop, storing studyNewGuide = 1 through
        // SharedPreferenceUtil before dismissing.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams") final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_guide, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtil.put(activity, "studyNewGuide", 1);
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The activity may finish between posting and running, so the show is skipped if
                // the activity is finishing or destroyed. The window is centred but still gets the
                // navigation-bar height as its y offset, which moves it off true centre by that
                // amount.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 加载动画，立即显示
     */
    public static PopupWindow showLoadViewImmediately(MvpBaseActivity activity, View anchor) {
        // Unlike ShowLoadView, this shows the window synchronously, so it must run on the UI
        // thread with an anchor that already belongs to a window. A null anchor is replaced by
        // contentView as the parent passed to showAtLocation.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_loading, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        RotateLoading rotateLoading = contentView.findViewById(R.id.rotateLoading);
        rl_back.setOnClickListener(view -> {
            rotateLoading.stop();
            popupWindow.dismiss();
        });
        rotateLoading.start();
        popupWindow.showAtLocation((anchor == null) ? contentView : anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
        return popupWindow;
    }

    /**
     * 课程锁定
     */
    public static PopupWindow showLock(MvpBaseActivity activity, View anchor, String title) {
        // Lock notice centred on screen. The title replaces the layout's default only when
        // non-empty, and any tap on the backdrop closes the notice.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_lock, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_title = contentView.findViewById(R.id.tv_lock_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 网络异常提示
     */
    public static void showNewChooseDialog(MvpBaseActivity activity, String title) {
        // A detached view inflated from popup_anchor serves as the anchor, so callers need no
        // on-screen view. showAtLocation is called directly here rather than posted.
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity).inflate(R.layout.popup_anchor, null);

        // Only one network-error popup shows at a time. While the previous one is still showing,
        // the call returns and keeps it, even if the new title differs.
        if (netErrorPopwind != null && netErrorPopwind.isShowing()) {
            return;
        }
        // The window is created again on every call, so it uses the context of the activity
        // passed in. Its content view and listeners are rebuilt on every call.
        netErrorPopwind = new PopupWindow(activity);
        netErrorPopwind.setWidth(-1);
        netErrorPopwind.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_alert, null);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        TextView tv_left = contentView.findViewById(R.id.tv_left);
        TextView tv_hint = contentView.findViewById(R.id.dialog_hint);
        tv_hint.setText(title);
        // The left button opens the system Wi-Fi settings and the right one only closes. Both
        // labels are fixed here instead of coming from the caller.
        tv_left.setText("设置");
        tv_right.setText("好");
        netErrorPopwind.setContentView(contentView);
        netErrorPopwind.setOutsideTouchable(true);
        netErrorPopwind.setFocusable(true);
        netErrorPopwind.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // The window is shown before its listeners are attached. Both are set during the same
        // UI-thread call, so no tap can be handled in between.
        netErrorPopwind.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                // getNetErrorPopwind reads the static field at tap time. That field still holds
                // this window, because a new one is created only after this one stops showing.
                getNetErrorPopwind().dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetErrorPopwind().dismiss();
            }
        });

    }

    /**
     * 分享图片
     */
    public static void showNewSharePic(BaseActivity activity, View anchor, Bitmap bitmap) {
        // Picture-share panel for a bitmap the caller has already prepared. Each share tap posts
        // ShareDoneEvent and closes the panel whether or not the target app is installed. Save
        // closes without the event, and cancel or the backdrop close without either.
        PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_new_share_pic, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_save = contentView.findViewById(R.id.iv_share_save);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        // Save writes the bitmap to the gallery and closes without a toast.
        iv_share_save.setOnClickListener(view -> {
            ScreenShotUtils.saveImageToGallery(activity, bitmap);
            popupWindowPic.dismiss();
        });
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ receives the bitmap as a gallery file path. A failed package lookup prints
                // the trace and skips the share, but ShareDoneEvent is still posted afterwards.
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        //分享图片地址
                        params.putString("imageLocalUrl", ScreenShotUtils.saveImageToGallerygetPath(activity, bitmap));
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", "http://download.example/download.html");
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();

            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    // This panel calls the library_base WxShareUtil by its full name rather than
                    // the same-package WxShareUtil used by the result screen. It still passes 2
                    // for chat and 1 for moments.
                    com.client.ytkorean.library_base.utils.WxShareUtil.sharePicToWx(2, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    com.client.ytkorean.library_base.utils.WxShareUtil.sharePicToWx(1, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The navigation-bar height comes from the library_base HuaWeiBottomUtils,
                // measured with the BaseApplication instance rather than the activity. The method
                // returns nothing, so the caller holds no handle to dismiss the panel.
                popupWindowPic.showAtLocation(anchor, Gravity.CENTER, 0, com.client.ytkorean.library_base.utils.HuaWeiBottomUtils.getNavigationBarHeight(BaseApplication.getInstance()));
            }
        });
    }

    /**
     * 开启通知提示
     */
    public static void showNotification(ExamCategoryFragment activity) {
        // Prompt to turn on notifications. tv_hint closes the prompt and opens this app's page in
        // system settings. The backdrop only closes.
        PopupWindow popupWindow = new PopupWindow(activity.getContext());
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity.getContext()).inflate(R.layout.pop_notification, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_hint = contentView.findViewById(R.id.tv_hint);
        tv_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Uri.fromParts builds a package: URI from MyApplication's package name, which
                // tells the details-settings action which app page to open.
                localIntent.setData(Uri.fromParts("package", MyApplication.getInstance().getPackageName(), null));
                activity.startActivity(localIntent);
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is shown at once on a detached popup_anchor view inflated with the fragment's
        // context, so no anchor argument is needed and nothing is returned.
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity.getContext()).inflate(R.layout.popup_anchor, null);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity.getContext()));
    }

    /**
     * 编辑面板
     */
    public static PopupWindow showSelect3(MvpBaseActivity activity, View anchor, String title, final OnButtonClickListener onButtonClickListener) {
        // Three-option edit sheet. Cancel and the delete button both hand the tapped view to
        // onButtonClickListener and then close, so the caller tells them apart by id. The save
        // option only closes. The delete text colour depends on MajiaUtils.isMajiabao().
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select3, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        TextView hint = contentView.findViewById(R.id.tv_popup_hint);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_delete = contentView.findViewById(R.id.buttonPay);
        TextView tv_save = contentView.findViewById(R.id.tv_select_save);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        tv_delete.setTextColor(activity.getColor(MajiaUtils.isMajiabao() ? R.color.practice_majia_accent : R.color.practice_accent));

        if (!TextUtils.isEmpty(title)) {
            hint.setText(title);
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(v);
                }
                popupWindow.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(v);
                }
                popupWindow.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The show is skipped if the activity began finishing after the post. Unlike
                // showGuide, this does not also check isDestroyed.
                if (!activity.isFinishing())
                    popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 分享链接
     */
    public static void showShareLink(Activity activity, String url, String title, String content) {
        // Link-share panel with QQ, WeChat chat, WeChat moments, browser and copy-link buttons.
        // Each app share checks that its app is installed, shows a toast if not, and always closes
        // the panel. Browser and copy need no check.
        final PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        // When BaseApplication.hideBrowserShare is set, the browser button is removed from the
        // layout before the panel shows.
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ link share sends title, target URL, logo URL and summary, with the app's
                // label as appName. Unlike the picture shares, it sets no req_type and no local
                // image.
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putString("title", title);
                        params.putString("targetUrl", url);
                        params.putString("imageUrl", AppPaths.QQ_SHARE_LOGO_URL);
                        params.putString("summary", content);
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    // The chat share uses the majia logo when MajiaUtils.isMajiabao() is true.
                    // Moments uses the five-argument shareUrl with 2 and no logo id.
                    WxShareUtil.shareUrl(activity, title, content, url, MajiaUtils.isMajiabao() ? R.mipmap.share_logo_majia : R.mipmap.share_logo, "");

                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, 2);
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_safari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser button hands url to whatever app handles ACTION_VIEW for it, then
                // closes the panel.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                popupWindowPic.dismiss();
            }
        });
        iv_share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClipboardManager.setText stores the URL as plain text, and a short toast
                // confirms the copy.
                ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "复制成功，可以发给朋友们了");
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * 分享链接，剪切板，包含删除
     */
    public static void showShareLinkAndMore(MvpBaseActivity activity, String url, String title, String content, int id) {
        // Same as the link-share panel plus a delete row. The WeChat chat share here always uses
        // share_logo, with no majia variant.
        final PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_link_more, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View rl_delete = (RelativeLayout) contentView.findViewById(R.id.rl_delete);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete row opens the record-delete confirmation for id and then closes this
                // panel in the same click. DeleteRecordEvent follows only if the user confirms in
                // that dialog.
                ShowPopWinowUtil.showDelRecordDiglog(activity, id);
                popupWindowPic.dismiss();
            }
        });
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));

        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putString("title", title);
                        params.putString("targetUrl", url);
                        params.putString("imageUrl", AppPaths.QQ_SHARE_LOGO_URL);
                        params.putString("summary", content);
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, R.mipmap.share_logo, "");
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, 2);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_safari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                popupWindowPic.dismiss();
            }
        });
        iv_share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                activity.showToast("复制成功，可以发给朋友们了");
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * 分享图片
     */
    public static void showSharePic(ExamCategoryFragment activity, Bitmap bitmap, int fetchId) {
        // Picture-share panel for a fragment. Copy-link and browser are hidden, which leaves QQ
        // and the two WeChat targets. The panel and inflater use the fragment's getContext(),
        // while the navigation offset and package lookup use getActivity().
        final PopupWindow popupWindowPic = new PopupWindow(activity.getContext());
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity.getContext()).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        iv_share_copy_link.setVisibility(View.GONE);
        iv_share_safari.setVisibility(View.GONE);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity.getContext()).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity.getActivity()));
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install checks use getContext() and the package manager comes from
                // getActivity(), so both need the fragment to be attached.
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity.getContext())) {
                    PackageManager pm = activity.getActivity().getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getActivity().getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        //分享图片地址
                        params.putString("imageLocalUrl", ScreenShotUtils.saveImageToGallerygetPath(activity.getContext(), bitmap));
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity.getContext())) {
                    WxShareUtil.sharePicToWx(2, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity.getContext())) {
                    WxShareUtil.sharePicToWx(1, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * 调用相机和相册
     */
    public static void showTakePhoto(BaseActivity activity) {
        // Entry point for changing the avatar. Storage permission is requested first, and the
        // camera-or-album chooser appears only once it is granted. A refusal runs the empty
        // callback, so nothing is shown.
        String readPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        BaseActivity targetActivity = activity;
        PermissionHelper.runOnPermissionGranted(targetActivity,
                () -> initSelectDiglog(targetActivity),
                () -> {
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                readPermission);
    }

    /**
     * 用户隐私协议弹窗
     */
    public static PopupWindow showUserPermission(MvpBaseActivity activity, View anchor) {
        // Privacy consent popup. It builds two texts full of clickable document links, each
        // opening WebViewActivity with a URL, a title and the share button turned off. Agree
        // stores consent and starts the SDKs; disagree only sends a message to the activity.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_user_permission, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        TextView agree = contentView.findViewById(R.id.tv_agree);
        TextView disagree = contentView.findViewById(R.id.tv_disagree);
        TextView tv_welcome = contentView.findViewById(R.id.tv_welcome);
        TextView hint = contentView.findViewById(R.id.tv_popup_hint);
        TextView title = contentView.findViewById(R.id.tv_privacy_title);
        // The welcome line and most document names include R.string.app_name, so renaming the app
        // changes all of them.
        String titles = "欢迎使用" + activity.getResources().getString(R.string.app_name);
        tv_welcome.setText(titles);
        // hints is the opening paragraph, and it ends where the first privacy-policy link is
        // appended.
        String hints = activity.getResources().getString(R.string.app_name) + "是一款由示例数字工作室（注册地为示例市示例区示例路1号）提供服务的在线教育类产品。如需快速、扼要了解我们如何收集您的信息，可以参考";
        //不需要分享按钮
        Bundle bundle_policy = new Bundle();
        // bundle_policy is shared by all four privacy-policy links and is passed to
        // WebViewActivity through openActivity, with showShareBtn false.
        bundle_policy.putString("webUrl", AppPaths.PRIVACY_POLICY);
        bundle_policy.putString("webTitle", "隐私协议");
        bundle_policy.putBoolean("showShareBtn", false);
        // Four identical privacy-policy links are built with separate span objects. hint uses
        // spannableString4, spannableString5 and spannableString1 in items 4, 5 and 6.
        // spannableString appears both at the start of hint and in title. All four open
        // bundle_policy.
        SpannableString spannableString = new SpannableString("《" + activity.getResources().getString(R.string.app_name) + "隐私协议》");
        SpannableString spannableString1 = new SpannableString("《" + activity.getResources().getString(R.string.app_name) + "隐私协议》");
        SpannableString spannableString4 = new SpannableString("《" + activity.getResources().getString(R.string.app_name) + "隐私协议》");
        SpannableString spannableString5 = new SpannableString("《" + activity.getResources().getString(R.string.app_name) + "隐私协议》");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                activity.openActivity(WebViewActivity.class, bundle_policy);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState gives each link the privacy_link colour and removes the default
                // underline. Every span below repeats this override, so a style change must be
                // made in each one.
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                activity.openActivity(WebViewActivity.class, bundle_policy);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                activity.openActivity(WebViewActivity.class, bundle_policy);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                activity.openActivity(WebViewActivity.class, bundle_policy);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The user-agreement link builds a new bundle on each tap instead of sharing one. The
        // collection-list, permission and third-party links below do the same.
        String hints_agree = "《" + activity.getResources().getString(R.string.app_name) + "用户协议》";
        SpannableString spannableString3 = new SpannableString(hints_agree);
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle userAgreementBundle = new Bundle();
                userAgreementBundle.putString("webUrl", AppPaths.USER_AGREEMENT);
                userAgreementBundle.putString("webTitle", "用户协议");
                userAgreementBundle.putBoolean("showShareBtn", false);
                activity.openActivity(WebViewActivity.class, userAgreementBundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString6 = new SpannableString("《已收集个人信息清单》");
        spannableString6.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", AppPaths.PRIVACY_COLLECTION_INFORMATION_LIST);
                bundle.putString("webTitle", "个人信息收集清单");
                bundle.putBoolean("showShareBtn", false);
                activity.openActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString7 = new SpannableString("《应用权限申请与使用说明》");
        spannableString7.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", AppPaths.APP_PERMISSON);
                bundle.putString("webTitle", "应用权限申请与使用说明");
                bundle.putBoolean("showShareBtn", false);
                activity.openActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString8 = new SpannableString("《第三方信息共享清单》");
        spannableString8.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", AppPaths.THIRD_PARTY_INFORMATION_SHARING_LIST);
                bundle.putString("webTitle", "三方信息共享清单");
                bundle.putBoolean("showShareBtn", false);
                activity.openActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //儿童隐私政策
        SpannableString spannableString9 = new SpannableString("《儿童隐私保护政策》");
        // The children's policy link passes its web title with the book-title brackets, unlike the
        // other web titles.
        spannableString9.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", AppPaths.CHILDREN_PRODUCT_PRIVACY_POLICY);
                bundle.putString("webTitle", "《儿童隐私保护政策》");
                bundle.putBoolean("showShareBtn", false);
                activity.openActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.privacy_link));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString9.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // hint is built by appending plain strings and spannables in order. append keeps the
        // spans, so the links stay clickable in the finished text. The numbering 1 to 6 is written
        // into the strings themselves.
        hint.append(hints);
        hint.append(spannableString);
        hint.append("。\n");
        hint.append("1.当您注册、登录" + activity.getResources().getString(R.string.app_name) + "账号时，我们将收集您的微信账号或手机号码等信息；当您使用视频播放、真题练习等基本功能时，我们将收集您的设备信息，日志信息等信息。我们仅会根据您使用我们产品与服务的具体功能需求，收集必要的用户信息。您可查阅");
        hint.append(spannableString6);
        hint.append("快速了解我们收集和使用您个人信息的情况。\n");
        hint.append("2.当您使用词汇量测试及其他内容上传、发布、交流互动等功能时，我们将可能会申请调用您的相机、相册/存储、麦克风等权限。我们将在首次调用时询问您是否允许使用该权限，您有权拒绝或取消授权。您可查阅");
        hint.append(spannableString7);
        hint.append("快速了解本产品对设备权限的申请和使用情况。\n");
        hint.append("3.我们的部分服务可能需要由第三方来提供，例如完成一键登录、QQ/微信分享，您可查阅");
        hint.append(spannableString8);
        hint.append("快速了解向第三方共享信息及第三方SDK情况。\n");
        hint.append("4.您可以查询、更改、删除或者撤回授权您的个人信息，我们也为您提供注销账号的渠道。您可以通过");
        hint.append(spannableString4);
        hint.append("第六节所列途径及方式快速了解您作为个人信息权利主体的其他权利。\n");
        hint.append("5.您可以通过");
        hint.append(spannableString5);
        hint.append("第六节了解本产品的个性化推荐情况，并通过“我的-设置-推送我可能感兴趣的内容”管理个性化推荐内容。\n");
        hint.append("6.如您对以上内容有任何疑问，可以通过发邮件至support@mail.example或");
        hint.append(spannableString1);
        hint.append("中列出的其他方式与我们联系。\n");

        // The consent sentence links six documents in this order: user agreement, privacy policy,
        // collection list, third-party list, children's policy, and permission notes.
        title.append("如您同意");
        title.append(spannableString3);
        title.append("、");
        title.append(spannableString);
        title.append("、");
        title.append(spannableString6);
        title.append("、");
        title.append(spannableString8);
        title.append("、");
        title.append(spannableString9);
        title.append("以及");
        title.append(spannableString7);
        title.append("，请点击“同意”，开始使用我们的产品和服务!");

        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would only be
        // coloured. A transparent highlight stops a tapped link from flashing a selection colour.
        hint.setMovementMethod(LinkMovementMethod.getInstance());
        hint.setHighlightColor(Color.parseColor("#00000000"));
        title.setMovementMethod(LinkMovementMethod.getInstance());
        title.setHighlightColor(Color.parseColor("#00000000"));

        // Disagree sends message 191032 to the activity's handler and leaves the popup open. Any
        // further step is taken by whatever handles that message.
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain(activity.handler, 191032);
                message.sendToTarget();
            }
        });
        // finalPopupWindow refers to the same window. The agree lambda and the deferred show both
        // capture it.
        PopupWindow finalPopupWindow = popupWindow;
        // Agree runs in a fixed order. The consent flag is stored under USERPERMISS_VERSION with
        // putNotClear. Then PushHelper.init, initAppModules, initCrashReport, initOneLogin and
        // initSdks run, followed by onPrivacyAgreed. Only after that is message 191033 sent and
        // the popup dismissed. The message is sent only when activity.handler is non-null.
        agree.setOnClickListener(view -> {
            SharedPreferenceUtil.putNotClear(activity, "USERPERMISS_VERSION", 1);
            PushHelper.init(activity);
            MyApplication.getInstance().initAppModules();
            MyApplication.getInstance().initCrashReport();
            MyApplication.getInstance().initOneLogin();
            BaseApplication.getInstance().initSdks();
            BaseApplication.getInstance().onPrivacyAgreed();
            if (activity != null) {
                if (activity.handler != null) {
                    Message message = Message.obtain(activity.handler, 191033);
                    message.sendToTarget();
                }
            }
            finalPopupWindow.dismiss();
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                finalPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return finalPopupWindow;
    }

    /**
     * Confirmation for marking a word as mastered. The sure button runs the caller's listener as
     * given and does not dismiss, so the caller must close the returned window. Cancel and the
     * backdrop dismiss and post WordDeletedEvent.
     */
    public static PopupWindow showWordDelete(MvpBaseActivity activity, View anchor, View.OnClickListener onClickListener) {
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_word_delete, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        FrameLayout rl_back = contentView.findViewById(R.id.rl_back);
        ShadowRelativeLayout dialog = contentView.findViewById(R.id.rl_dialog);
        TextView cancel = contentView.findViewById(R.id.tv_word_cancel);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        HtmlTextView hint = contentView.findViewById(R.id.tv_word_hint);
        CheckBox checkBox = contentView.findViewById(R.id.checkBox);
        // The checkbox drawable, the highlight colour and the sure-button background all switch on
        // MajiaUtils.isMajiabao(). Keep the three in step when adding a style.
        checkBox.setButtonDrawable(MajiaUtils.isMajiabao() ? R.drawable.word_check_majia : R.drawable.word_check_normal);
        //文案设置
        List<TextStringData> textStringDatas = new ArrayList<>();
        // The hint is three coloured pieces joined into HTML by TextStringHelper.buildHtml. The
        // <br> at the start of the third piece puts a line break after 已掌握.
        textStringDatas.add(new TextStringData("你将该单词标为", "#000000", 30));
        textStringDatas.add(new TextStringData("已掌握", MajiaUtils.isMajiabao()? "#926BFF" : "#FF728A", 30));
        textStringDatas.add(new TextStringData("<br>将不再出现在练习任务中哦", "#000000", 30));
        tv_sure.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.word_sure_bg_majia : R.drawable.button_bg_pink);
        hint.setHtmlColorSize(TextStringHelper.buildHtml(textStringDatas));

        // Every change of the checkbox is stored at once under delWordNoSign, before any button is
        // pressed, so the choice is kept however the popup closes.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceUtil.put(activity, "delWordNoSign", isChecked);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBusHelper.getInstance().post(new WordDeletedEvent());

            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                EventBusHelper.getInstance().post(new WordDeletedEvent());
            }
        });
        // An empty listener on the card consumes taps on it, so they do not fall through to
        // rl_back and close the popup.
        dialog.setOnClickListener(view -> {

        });
        tv_sure.setOnClickListener(onClickListener);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 单词详情弹窗
     */
    public static PopupWindow showWordDetail(MvpBaseActivity activity, View anchor) {
        // Centred word-detail card. Closing it by icon or backdrop also sets anchor to GONE, so
        // the caller's anchor view is hidden along with the card.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_word_detail, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // WordDetailPopAnim supplies the enter and exit animations used when the window shows and
        // dismisses.
        popupWindow.setAnimationStyle(R.style.WordDetailPopAnim);
        LinearLayout rl_back = contentView.findViewById(R.id.rl_back);
        ImageView iv_close = contentView.findViewById(R.id.iv_detail_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                anchor.setVisibility(View.GONE);
            }
        });

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                anchor.setVisibility(View.GONE);
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * Camera counterpart of pickPhotos. GalleryFinal is initialised again, the camera opens, and
     * the first result's path is posted as EditIconEvent. Failures are ignored.
     */
    private static void takePhotos(Context activity) {
        GalleryFinal.init(new ImagePickerUtils().initImagePicker(activity));
        GalleryFinal.openCamera(2, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, final List<PhotoInfo> resultList) {
                if (resultList != null && resultList.size() > 0) {
                    EventBusHelper.getInstance().post(new EditIconEvent(resultList.get(0).getPhotoPath()));

                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * Same as the two-argument initDialog, with the fixed message Loading.... The dialog is
     * returned unshown.
     */
    public static LoadingDialog initDialog(MvpBaseActivity activity) {
        LoadingDialog build = new LoadingDialog.Builder(activity).setMessage("Loading....").setCancelable(true).setCancelOutside(true).create();
        build.getWindow().setDimAmount(0f);
        return build;
    }

    /**
     * Fragment version with the fixed message, built on the host activity, so the fragment must be
     * attached.
     */
    public static LoadingDialog initDialogNew(ExamCategoryFragment activity) {
        LoadingDialog build = new LoadingDialog.Builder(activity.getActivity()).setMessage("Loading....").setCancelable(true).setCancelOutside(true).create();
        build.getWindow().setDimAmount(0f);
        return build;
    }

    /**
     * Every showDialog overload creates the SelectDialog with transparentFrameWindowStyle, shows
     * it only while the activity is not finishing, and returns it either way. A returned dialog
     * may therefore not be showing.
     */
    public static SelectDialog showDialog(MvpBaseActivity activity, SelectDialog.SelectDialogListener listener, List<String> data) {
        SelectDialog mSelectDialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, listener, data);
        if (!activity.isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }

    /**
     * Same as the three-argument overload, with a title shown above the rows.
     */
    public static SelectDialog showDialog(MvpBaseActivity activity, SelectDialog.SelectDialogListener listener, List<String> data, String title) {
        SelectDialog mSelectDialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, listener, data, title);
        if (!activity.isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }

    /**
     * 带标题颜色的选择对话框
     */
    public static SelectDialog showDialog(MvpBaseActivity activity, SelectDialog.SelectDialogListener listener, List<String> data, String title, int color) {
        // The extra color argument goes to SelectDialog's constructor. initSelectDelDiglog uses it
        // for its red delete prompt.
        SelectDialog mSelectDialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, listener, data, title, color);
        if (!activity.isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }

    /**
     * Fragment overloads take the host from getActivity() and check isFinishing on it, so the
     * fragment must be attached when they are called.
     */
    public static SelectDialog showDialog(Fragment activity, SelectDialog.SelectDialogListener listener, List<String> data) {
        SelectDialog mSelectDialog = new SelectDialog(activity.getActivity(), R.style.transparentFrameWindowStyle, listener, data);
        if (!activity.getActivity().isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }

    /**
     * Fragment overload with a title above the rows.
     */
    public static SelectDialog showDialog(Fragment activity, SelectDialog.SelectDialogListener listener, List<String> data, String title) {
        SelectDialog mSelectDialog = new SelectDialog(activity.getActivity(), R.style.transparentFrameWindowStyle, listener, data, title);
        if (!activity.getActivity().isFinishing()) {
            mSelectDialog.show();
        }
        return mSelectDialog;
    }

    /**
     * 带文字的加载动画
     */
    public static PopupWindow ShowLoadView(MvpBaseActivity activity, View anchor, String title) {
        // ShowLoadView with a caption. title is set on tv_loading_title as given before the
        // spinner starts.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_loading, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tempTitle = contentView.findViewById(R.id.tv_loading_title);
        RotateLoading rotateLoading = contentView.findViewById(R.id.rotateLoading);
        tempTitle.setText(title);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLoading.stop();
                popupWindow.dismiss();
            }
        });
        rotateLoading.start();
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 退出登录确认
     */
    public static PopupWindow ShowLoginOutDialog(MvpBaseActivity activity, View anchor, String hints, String leftTextStr, String rightTextStr) {
        // Activity variant of the logout confirmation. It matches the fragment variant, except
        // that the activity supplies the context directly.
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_left = contentView.findViewById(R.id.tv_left);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tv_left.setText(leftTextStr);
        tv_right.setText(rightTextStr);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new LogoutEvent());
                popupWindow.dismiss();
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
            }
        });
        return popupWindow;
    }

    /**
     * 版本更新
     */
    public static PopupWindow ShowVersionUpdate(ExamCategoryFragment activity, View anchor, String content, boolean isClose) {
        // Fragment variant of the update popup, with three differences from the activity one. It
        // dims with 0x66000000, its close icon and backdrop dismiss without sending any message,
        // and its update button sends 191030 and also dismisses.
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View popView = mLayoutInflater.inflate(R.layout.pop_version_update, null);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        // Same back-key rule as the activity variant: back is always consumed and closes the popup
        // only when isClose is true.
        popView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isClose) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        RelativeLayout rl_back = popView.findViewById(R.id.rl_back);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        TextView tv_study_now = popView.findViewById(R.id.tv_study_now);
        tv_content.setText(content);
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!isClose) {
            iv_close.setVisibility(View.GONE);
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backdrop closes the popup only when isClose is true. With isClose false, the
                // close icon is also hidden, so only the update button responds.
                if (isClose)
                    popupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_study_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain(activity.handler, 191030);
                message.sendToTarget();
                popupWindow.dismiss();
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity.getContext()));
            }
        });
        return popupWindow;
    }

    /**
     * 选择弹窗
     */
    public static PopupWindow ShowChooseDialog(Object ac, View anchor, String hints, String leftTextStr, String rightTextStr, View.OnClickListener rightOnClick) {
        // Variant in which the right button runs rightOnClick directly and does not dismiss, so
        // that listener must close the returned window if needed. The left button and the backdrop
        // still only close.
        Context context = null;
        if (ac instanceof MvpBaseActivity) {
            context = (Context) ac;
        } else if (ac instanceof ExamCategoryFragment) {
            context = ((ExamCategoryFragment) ac).getContext();
        }
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_alert, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        TextView tv_left = contentView.findViewById(R.id.tv_left);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        TextView hint = contentView.findViewById(R.id.dialog_hint);
        hint.setText(hints);
        tv_left.setText(leftTextStr);
        tv_right.setText(rightTextStr);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_right.setOnClickListener(rightOnClick);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Context finalContext = context;
        anchor.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(finalContext));
            }
        });
        return popupWindow;
    }

    /**
     * 分享链接，按类型直接分享
     */
    public static void showShareLink(Activity activity, String url, String title, String content, int type, int e) {
        // Builds the link-share panel and also performs one share at once, chosen by type: 1 QQ, 2
        // WeChat chat with share_logo, 3 WeChat moments, 4 browser, 5 copy link. Any other type
        // performs nothing. The panel's buttons get the same actions as in the four-argument
        // showShareLink.
        final PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        // Each case performs its action within this call, before any button on the panel is
        // tapped.
        switch (type) {
            case 1:
                PackageManager pm = activity.getPackageManager();
                try {
                    PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                    Bundle params = new Bundle();
                    params.putString("title", title);
                    params.putString("targetUrl", url);
                    params.putString("imageUrl", AppPaths.QQ_SHARE_LOGO_URL);
                    params.putString("summary", content);
                    params.putString("appName", pi.loadLabel(pm).toString());
                    params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                    QQShareUtils.ShareToQQ(activity, params);
                } catch (PackageManager.NameNotFoundException evt) {
                    evt.printStackTrace();
                }
                break;
            case 2:
                WxShareUtil.shareUrl(activity, title, content, url, R.mipmap.share_logo, "");
                break;
            case 3:
                WxShareUtil.shareUrl(activity, title, content, url, 2);
                break;
            case 4:
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                break;
            case 5:
                // Copy stores the URL as plain text and confirms with a short toast, as the copy
                // button below does.
                ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "复制成功，可以发给朋友们了");
                break;
        }
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putString("title", title);
                        params.putString("targetUrl", url);
                        params.putString("imageUrl", AppPaths.QQ_SHARE_LOGO_URL);
                        params.putString("summary", content);
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException evt) {
                        evt.printStackTrace();
                    }
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, R.mipmap.share_logo, "");

                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, 2);
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_safari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                popupWindowPic.dismiss();
            }
        });
        iv_share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "复制成功，可以发给朋友们了");
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * 分享图片，分享后发送分享完成事件
     */
    public static void showSharePic(BaseActivity activity, Bitmap bitmap, int fetchId) {
        // Picture-share panel that posts ShareDoneEvent whenever it closes, including through
        // cancel and the backdrop, so a subscriber can continue after any outcome.
        PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        iv_share_copy_link.setVisibility(View.GONE);
        iv_share_safari.setVisibility(View.GONE);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        //分享图片地址
                        params.putString("imageLocalUrl", ScreenShotUtils.saveImageToGallerygetPath(activity, bitmap));
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.sharePicToWx(2, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.sharePicToWx(1, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                EventBusHelper.getInstance().post(new ShareDoneEvent());
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * Receives the raw row position from initSelectSearchDiglog: 0 for the 输入中文 row, and 1 for the
     * second row, whose label depends on isMajiabao.
     */
    public interface SelectListener {
        void selectPostion(int postion);
    }

    /**
     * Fragment version of the spinner overlay, shown at once on a detached popup_anchor view.
     * Nothing is returned, so the caller cannot dismiss it; a tap on the overlay stops the spinner
     * and closes it.
     */
    private static void ShowLoadView(ExamCategoryFragment activity) {
        PopupWindow popupWindow = new PopupWindow(activity.getContext());
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity.getContext()).inflate(R.layout.pop_loading, null);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
        RotateLoading rotateLoading = contentView.findViewById(R.id.rotateLoading);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLoading.stop();
                popupWindow.dismiss();
            }
        });
        rotateLoading.start();
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity.getContext()).inflate(R.layout.popup_anchor, null);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity.getContext()));
    }

    /**
     * 分享图片
     */
    public static void showSharePic(MvpBaseActivity activity, Bitmap bitmap) {
        // Picture-share panel limited to QQ and WeChat. It works like the BaseActivity variant but
        // posts no ShareDoneEvent, so every path only closes.
        PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        iv_share_copy_link.setVisibility(View.GONE);
        iv_share_safari.setVisibility(View.GONE);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        //分享图片地址
                        params.putString("imageLocalUrl", ScreenShotUtils.saveImageToGallerygetPath(activity, bitmap));
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.sharePicToWx(2, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.sharePicToWx(1, bitmap);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * 分享链接
     */
    public static void showShareLink(Activity activity, String url, String title, String content, int drawAble) {
        // Link-share panel in which the WeChat chat share uses the caller's drawAble id instead of
        // a fixed logo. The other buttons behave as in the four-argument showShareLink.
        final PopupWindow popupWindowPic = new PopupWindow(activity);
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);
        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity));
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity)) {
                    PackageManager pm = activity.getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putString("title", title);
                        params.putString("targetUrl", url);
                        params.putString("imageUrl", AppPaths.QQ_SHARE_LOGO_URL);
                        params.putString("summary", content);
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, drawAble, "");
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity)) {
                    WxShareUtil.shareUrl(activity, title, content, url, 2);
                } else {
                    com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_safari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                popupWindowPic.dismiss();
            }
        });
        iv_share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                com.client.ytkorean.library_base.utils.ToastUtil.showToastShort(activity, "复制成功，可以发给朋友们了");
                popupWindowPic.dismiss();
            }
        });
    }

    /**
     * 分享链接
     */
    public static void showShareLink(ExamCategoryFragment activity, String url, String title, String content, int s) {
        // Fragment link-share panel. When s is nonzero, it is passed to the WeChat chat share
        // where the other variants pass a logo drawable; 0 selects R.mipmap.share_logo. The QQ
        // bundle here carries no imageUrl.
        final PopupWindow popupWindowPic = new PopupWindow(activity.getContext());
        popupWindowPic.setWidth(-1);
        popupWindowPic.setHeight(-1);
        @SuppressLint("InflateParams")
        final View contentView = LayoutInflater.from(activity.getContext()).inflate(R.layout.pop_share_link, null);
        popupWindowPic.setContentView(contentView);
        popupWindowPic.setBackgroundDrawable(new ColorDrawable(0x33000000));
        popupWindowPic.setOutsideTouchable(false);
        popupWindowPic.setFocusable(true);
        View iv_share_wechat = contentView.findViewById(R.id.iv_share_wechat);
        View iv_share_qq = contentView.findViewById(R.id.iv_share_qq);
        View iv_share_wechat_circle = contentView.findViewById(R.id.iv_share_wechat_circle);
        View iv_share_safari = contentView.findViewById(R.id.iv_share_safari);
        View iv_share_copy_link = contentView.findViewById(R.id.iv_share_copy_link);
        View tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        View rl_back = (RelativeLayout) contentView.findViewById(R.id.rl_share_back);
        if (BaseApplication.hideBrowserShare)
            iv_share_safari.setVisibility(View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPic.dismiss();
            }
        };
        tv_cancel.setOnClickListener(onClickListener);
        rl_back.setOnClickListener(onClickListener);

        @SuppressLint("InflateParams")
        final View anchor = LayoutInflater.from(activity.getContext()).inflate(R.layout.popup_anchor, null);
        popupWindowPic.showAtLocation(anchor, Gravity.BOTTOM, 0, HuaWeiBottomUtils.getNavigationBarHeight(activity.getActivity()));
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isQQClientAvailable(activity.getContext())) {
                    PackageManager pm = activity.getActivity().getPackageManager();
                    try {
                        PackageItemInfo pi = pm.getApplicationInfo(activity.getActivity().getPackageName(), 0);
                        Bundle params = new Bundle();
                        params.putString("title", title);
                        params.putString("targetUrl", url);
                        params.putString("summary", content);
                        params.putString("appName", pi.loadLabel(pm).toString());
                        params.putString("share_to_qq_ark_info", AppPaths.ABOUT_US);
                        QQShareUtils.ShareToQQ(activity, params);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity.getContext())) {
                    if (s != 0) {
                        WxShareUtil.shareUrl(activity.getActivity(), title, content, url, s, "");
                    } else {
                        WxShareUtil.shareUrl(activity.getActivity(), title, content, url, R.mipmap.share_logo, "");
                    }
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(activity.getContext())) {
                    WxShareUtil.shareUrl(activity.getActivity(), title, content, url, 2);
                } else {
                    activity.showToast("您的设备还未安装该软件");
                }
                popupWindowPic.dismiss();
            }
        });
        iv_share_safari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Browser and copy go through the fragment. startActivity is called on the
                // fragment, and the clipboard is taken from its host activity's application
                // context.
                activity.startActivity(intent);
                popupWindowPic.dismiss();
            }
        });
        iv_share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) activity.getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(url);
                activity.showToast("复制成功，可以发给朋友们了");
                popupWindowPic.dismiss();
            }
        });
    }

}
