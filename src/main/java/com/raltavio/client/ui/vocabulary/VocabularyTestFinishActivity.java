/*
 * Shows the vocabulary test result: start passes the score in the "scores" extra, and initData
 * reads it, shows the user's avatar and name, and turns the score into a level label and picture.
 * initView binds the view fields that initData later positions below the status bar. The share
 * buttons first call captureScreenshot, which renders the share layout into a bitmap once and
 * reuses it for every later action. The album button saves that bitmap, and the two WeChat buttons
 * pass it to WxShareUtil when WeChat is installed. releaseResources recycles the bitmap.
 */
package com.raltavio.client.ui.vocabulary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.FileUtils;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.ScreenUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.ToastUtil;
import com.client.ytkorean.library_base.utils.WxShareUtil;
import com.raltavio.client.R;
import com.raltavio.client.utils.IsInstallWeChatOrAliPay;
import com.makeramen.roundedimageview.RoundedImageView;

import unnamed.ImageLoader3;
import unnamed.VocabularyTestFinishPresenter;
import unnamed.VocabularyTestFinishView;

public class VocabularyTestFinishActivity extends BaseActivity<VocabularyTestFinishPresenter>
        implements VocabularyTestFinishView {
    public ImageView ivCrabHorse;

    public ImageView ivClose;

    public RoundedImageView rivIcon;

    public TextView tvName;

    public ConstraintLayout shareContentLayout;

    public RelativeLayout rlRoot;

    public Group groupShare;

    public ImageView ivLevel;

    public RoundedImageView rivQrcode;

    public TextView tvScores;

    public TextView tvLevel;

    public ImageView ivVocabularyQuantity;

    public ConstraintLayout clRootResult;

    public ConstraintLayout clRoot;

    /**
     * Score read from the launching intent; stays 0 when no extras are present.
     */
    public int scores;

    /**
     * Cached render of the share layout, created on first share tap and recycled in
     * releaseResources.
     */
    public Bitmap shareBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_vocabulary_test_finished;
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Entry point used by the quiz screen; the score travels under the "scores" key that initData
     * reads back.
     */
    public static void start(Context context, int scores) {
        Bundle bundle = new Bundle();
        bundle.putInt("scores", scores);
        Intent intent = new Intent(context, VocabularyTestFinishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, 0);

        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) ivClose.getLayoutParams();
        // The close button sits the status bar height plus 24 dp from the top, so it stays clear
        // of the status bar in immersion mode; the image below uses 29 dp.
        p.topMargin = StatusBarUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 24);
        ivClose.setLayoutParams(p);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivCrabHorse.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(getActivity())+ DensityUtil.dip2px(getActivity(), 29);
        ivCrabHorse.setLayoutParams(params);

        // The avatar loads only for a non-empty icon URL, with ic_word_list_first_bg as both
        // placeholder and error image.
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getIcon())) {
            ImageLoader3.with(getActivity()).loadImage(rivIcon, getUserInfo().getIcon(), R.drawable.ic_word_list_first_bg, R.drawable.ic_word_list_first_bg);
        }

        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getName())) {
            tvName.setText(getUserInfo().getName());
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            scores = getIntent().getExtras().getInt("scores");
        }
        tvScores.setText(String.valueOf(scores));
        // Upper bounds are inclusive: 150 gives the first label, 1500 gives topik2, 4000 gives
        // topik4; scores up to 3500 use the crab image and 3501 to 6000 the horse image. Above
        // 6000 no branch matches, so the layout's own label and image stay.
        if (scores <= 196) {
            tvLevel.setText("韩语小白");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_crab);
        } else if (scores <= 1000) {
            tvLevel.setText("topik1");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_crab);
        } else if (scores <= 2000) {
            tvLevel.setText("topik2");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_crab);
        } else if (scores <= 3500) {
            tvLevel.setText("topik3");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_crab);
        } else if (scores <= 4500) {
            tvLevel.setText("topik4");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_horse);
        } else if (scores <= 5500) {
            tvLevel.setText("topik5");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_horse);
        } else if (scores <= 6000) {
            tvLevel.setText("topik6");
            ivVocabularyQuantity.setImageResource(R.drawable.ic_level_horse);
        }
    }

    @Override
    public void initView() {
        ivCrabHorse = findViewById(R.id.iv_crab_horse);
        ivClose = findViewById(R.id.iv_close);
        rivIcon = findViewById(R.id.riv_icon);
        tvName = findViewById(R.id.tv_name);
        // The share content is the view with id ll_root, inside rlRoot.
        shareContentLayout = findViewById(R.id.ll_root);
        rlRoot = findViewById(R.id.rl_root);
        groupShare = findViewById(R.id.group_share);
        ivLevel = findViewById(R.id.iv_level);
        rivQrcode = findViewById(R.id.riv_qrcode);
        tvScores = findViewById(R.id.tv_scores);
        tvLevel = findViewById(R.id.tv_level);
        ivVocabularyQuantity = findViewById(R.id.iv_vocabulary_quantity);
        clRootResult = findViewById(R.id.cl_root_result);
        clRoot = findViewById(R.id.cl_root);
        // From API 35 the root gets bottom padding equal to the navigation bar height while that
        // bar is visible, and zero once it hides; the insets are then passed to the view's default
        // handling.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 监听 DecorView
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    // 底部导航栏可见
                    int bottomInset = HuaWeiBottomUtils.getNavigationBarHeight(getActivity());
                    // 设置底部 padding
                    clRoot.setPadding(0, 0, 0, bottomInset);
                } else {
                    // 导航栏被隐藏，不需要 padding
                    clRoot.setPadding(0, 0, 0, 0);
                }
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public void initListener() {
        View.OnClickListener onClickListener = this::onViewClicked;
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        findViewById(R.id.tv_share_to_qq_zone).setOnClickListener(onClickListener);
        findViewById(R.id.tv_share_to_wechat_moments).setOnClickListener(onClickListener);
        findViewById(R.id.tv_share_to_wechat_friends).setOnClickListener(onClickListener);
        findViewById(R.id.iv_close_share).setOnClickListener(onClickListener);
        findViewById(R.id.riv_qrcode).setOnClickListener(onClickListener);
    }

    @Override
    public VocabularyTestFinishPresenter createPresenter() {
        return new VocabularyTestFinishPresenter(this);
    }

    public final void captureScreenshot() {
        // The cached bitmap is reused, so later taps share the same image without rendering again.
        if (shareBitmap == null) {
            // rlRoot is made visible only long enough to draw the share layout, then set
            // INVISIBLE, which keeps its layout space rather than removing it as GONE would.
            rlRoot.setVisibility(View.VISIBLE);
            shareBitmap = ScreenUtils.creatBitmap(shareContentLayout);
            rlRoot.setVisibility(View.INVISIBLE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // This button saves the captured image to the album and then shows a toast; it does
            // not share anywhere.
            case R.id.tv_share_to_qq_zone:
                captureScreenshot();
                FileUtils.saveBitmapToAlbum(getActivity(), shareBitmap);
                ToastUtil.showToastShort(getActivity(), "保存成功！");
                break;
            case R.id.tv_share_to_wechat_moments:
                captureScreenshot();
                // The bitmap is captured even when WeChat turns out to be missing, so a later tap
                // can reuse it.
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(getActivity())) {
                    // The moments and friends buttons differ only in the first argument, 1 here
                    // and 2 below.
                    WxShareUtil.sharePicToWx(1, shareBitmap);
                } else {
                    showToast("您还未安装微信");
                }
                break;
            case R.id.tv_share_to_wechat_friends:
                captureScreenshot();
                if (IsInstallWeChatOrAliPay.isWeixinAvilible(getActivity())) {
                    WxShareUtil.sharePicToWx(2, shareBitmap);
                } else {
                    showToast("您还未安装微信");
                }
                break;
            case R.id.iv_close_share:
                // Hiding the share group leaves the score view in place; the screen stays open.
                groupShare.setVisibility(View.GONE);
                break;
            case R.id.riv_qrcode:
                // The QR code tap only records an event named after this page.
                if (presenter != null) {
                    presenter.recordEvent("词汇量测试完成页面");
                }
                break;
        }
    }


    @Override
    public void releaseResources() {
        super.releaseResources();
        // The field is cleared after recycling, so a later capture would render a fresh bitmap
        // instead of using a recycled one.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap=null;
        }
    }
}
