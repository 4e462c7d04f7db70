/*
 * Builds a study-completion poster and lets the user save it to the gallery or share it to WeChat.
 * initData sets an immersive status bar and asks the presenter for clock data. onClockLoaded keeps
 * the clock image URL and builds a ShareCardView, whose bitmap callback shows the card and starts
 * loadBlurBackground. That Glide load sets a blurred background, then captures screenshotLayout
 * into shareBitmap, which the save and share handlers read. releaseResources clears the images and
 * recycles that bitmap.
 */
package com.raltavio.client.ui.study.studyfinish;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.BlurTransformation;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.clock.ClockData;
import com.raltavio.client.utils.IsInstallWeChatOrAliPay;
import com.raltavio.client.utils.ScreenShotUtils;
import com.raltavio.client.utils.ScreenUtil;
import com.raltavio.client.utils.WxShareUtil;
import com.raltavio.client.widgets.ShareCardView;
import com.umeng.analytics.MobclickAgent;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.StudyFinishPresenter;
import unnamed.StudyFinishView;

public class StudyFinishActivity extends BaseActivity<StudyFinishPresenter> implements StudyFinishView {
    public ImageView topImage;
    public ImageView backgroundImage;
    public ImageView shareImage;
    public TextView momentsText;
    public TextView friendText;
    public TextView saveText;
    public ImageView imageView2;
    public ImageView imageView1;
    public ShadowRelativeLayout shadowLayout;
    public RelativeLayout screenshotLayout;
    public ConstraintLayout constraintLayout;

    public ShareCardView shareCardView;

    /**
     * Holds the value returned by saveImageToGallery on the first save that passes the checks.
     */
    public String savedPath;

    public String clockImageUrl;

    /**
     * Holds the full-screen capture of screenshotLayout, and releaseResources recycles it and
     * resets it to null.
     */
    public Bitmap shareBitmap;

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        // The back icon is moved down by the status bar height because immersion mode lets content
        // draw under the status bar.
        params.topMargin = StatusBarUtil.getStatusBarHeight(this);
        topImage.setLayoutParams(params);
        presenter.loadClockData();
    }

    @Override
    public void initView() {
        backgroundImage = findViewById(R.id.iv_bg);
        topImage = findViewById(R.id.back_icon);
        shareImage = findViewById(R.id.imageView3);
        momentsText = findViewById(R.id.moments_icon);
        friendText = findViewById(R.id.friend_text);
        saveText = findViewById(R.id.save_text);
        imageView2 = findViewById(R.id.imageView2);
        imageView1 = findViewById(R.id.imageView1);
        shadowLayout = findViewById(R.id.shadow_layout);
        screenshotLayout = findViewById(R.id.rl_screenshot);
        constraintLayout = findViewById(R.id.constraintLayout);

        // The inset listener is installed only on API level 35 and above. On older versions
        // screenshotLayout keeps the padding from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyNavigationBarPadding(v, insets));
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_icon).setOnClickListener(this::onViewClicked);
        findViewById(R.id.save_text).setOnClickListener(this::onViewClicked);
        findViewById(R.id.moments_icon).setOnClickListener(this::onViewClicked);
        findViewById(R.id.friend_text).setOnClickListener(this::onViewClicked);
    }

    @Override
    public StudyFinishPresenter createPresenter() {
        return new StudyFinishPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_finish;
    }

    @Override
    public void onError(String msg) {
        // No share card is built on this path, so shareBitmap stays null and the save handler does
        // nothing.
        hideLoading();
        showToast(msg);
    }

    public void showShareCard(ClockData clockData) {
        shareCardView = new ShareCardView(this);
        shareCardView.setmActivity(getActivity());
        shareCardView.setInfo(clockData.getData());
        shareCardView.setmBitmapDoneListener(new ShareCardView.BitmapDoneListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // If setting the bitmap or starting the blur load throws, the exception's message
                // is shown in a toast instead of being passed up.
                try {
                    shareImage.setImageBitmap(bitmap);
                    loadBlurBackground();
                } catch (Exception e) {
                    showToast("获得分享图片错误：" + e.getMessage());
                }
            }
        });
    }

    public final void loadBlurBackground() {
        RequestOptions option = new RequestOptions().centerCrop();
        // Glide is given the blur transformation with 20 as its argument and
        // DiskCacheStrategy.ALL, so both the source image and the blurred result are cached on
        // disk.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(getActivity(), 20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getActivity()).load(clockImageUrl).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                backgroundImage.setImageDrawable(resource);
                // The capture uses the full screen width and height. Until this runs, shareBitmap
                // is null, save taps do nothing, and share taps pass null along.
                shareBitmap = ScreenShotUtils.createBitmap3(screenshotLayout, ScreenUtil.getScreenWidth(StudyFinishActivity.this.getActivity()), ScreenUtil.getScreenHeight(StudyFinishActivity.this.getActivity()));
                topImage.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.INVISIBLE);
                hideLoading();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // shareCardView is created only in showShareCard, so this branch expects onClockLoaded to
        // have run. It then asks the card to update, passing false.
        if (msg.what == 1451) {
            shareCardView.update(false);
        }
    }

    @Override
    public void onClockLoaded(ClockData clockData) {
        // The URL is stored before showShareCard because its bitmap callback leads to
        // loadBlurBackground, which loads from clockImageUrl.
        clockImageUrl = clockData.getData().getClockImage();
        showShareCard(clockData);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Setting resource 0 clears each ImageView's drawable, so the views stop holding the
        // poster and the blurred background.
        if (backgroundImage != null)
            backgroundImage.setImageResource(0);
        if (shareImage != null)
            shareImage.setImageResource(0);
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            // Nulling the field makes later save taps fail their null check instead of reaching a
            // recycled bitmap.
            shareBitmap = null;
        }

        System.gc();
        System.runFinalization();
    }

    /**
     * When navigation bars are visible, screenshotLayout gets bottom padding equal to the height
     * that HuaWeiBottomUtils reports, and otherwise zero. The insets are then handed to the view's
     * default handling, and that result is returned.
     */
    private WindowInsets applyNavigationBarPadding(View v, WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            screenshotLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            screenshotLayout.setPadding(0, 0, 0, 0);
        }
        return v.onApplyWindowInsets(insets);
    }

    /**
     * Dispatches clicks from the four views wired in initListener. Each share branch logs its
     * analytics event before checking whether WeChat is installed, so the event is recorded even
     * when only the toast follows. The moments branch passes 1 and the friend branch passes 2 to
     * sharePicToWx.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.save_text:
                if (shareCardView != null && shareBitmap != null) {
                    // The gallery save happens at most once per screen. Later taps only log the
                    // event and show the toast again. The check needs both shareCardView and
                    // shareBitmap.
                    if (savedPath == null) {
                        savedPath = ScreenShotUtils.saveImageToGallery(getActivity(), shareBitmap);
                    }
                    MobclickAgent.onEvent(getActivity(), "BaoCunHaiBao");
                    showToast("保存成功");
                }
                break;
            case R.id.moments_icon:
                MobclickAgent.onEvent(getActivity(), "PengYouQuan");
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(getActivity())) {
                    WxShareUtil.sharePicToWx(1, shareBitmap);
                } else {
                    showToast("您的设备还未安装该软件");
                }
                break;
            case R.id.friend_text:
                MobclickAgent.onEvent(getActivity(), "WeiXinHaoYou");
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(getActivity())) {
                    WxShareUtil.sharePicToWx(2, shareBitmap);
                } else {
                    showToast("您的设备还未安装该软件");
                }

        }
    }
}
