/*
 * Shows the exam-list screen, which holds a title bar and one ExamFragment that does the content
 * work. bindViews fills the view fields, and initView then uses them. initView makes the status
 * bar immersive and pushes the title bar below it. It then embeds the fragment at the position
 * given by the "index" intent extra. The presenter callbacks here are empty, so results reaching
 * the activity itself are dropped.
 */
package com.raltavio.client.ui.exam.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.WxConfigUtils;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;

import unnamed.ExamFragment;
import unnamed.ExamIndexPresenter;
import unnamed.ExamIndexView;

public class ExamIndexActivity extends BaseActivity<ExamIndexPresenter> implements ExamIndexView {

    public RelativeLayout titleBar;
    public ImageView backButton;
    public TextView rightText;
    public ImageView helpIcon;
    public TextView tipText;
    public FrameLayout fragmentContainer;
    public TextView titleText;
    public ImageView majiaBadge;

    /**
     * Starting position handed to ExamFragment; stays 0 when the intent has no extras or no
     * "index" key.
     */
    public int index = 0;

    /**
     * The clicked view is ignored; every tap on the help icon goes to the same WxConfigUtils step.
     */
    private static void dealWxJump(View view) {
        WxConfigUtils.dealWxJumpStep();
    }

    /**
     * Only the back button's id is acted on; clicks from any other view do nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.backButton) {
            finish();
        }
    }

    /**
     * The presenter view callbacks have empty bodies, so data delivered here is not shown.
     */
    @Override
    public void showExamTypes(ExamTypeBean data) {

    }

    @Override
    public void showExamList(ExamListBean data) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_index;
    }

    @Override
    public void loadData() {

    }


    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());

        StatusBarUtil.setMode(getActivity(), true, 0);

        titleText.setText("真题练习");

        // The cast needs titleBar's parent to be a LinearLayout. The margin equals the status-bar
        // height, so the bar sits below the status bar once immersion mode draws content under it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        params.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        titleBar.setLayoutParams(params);

        // The badge is hidden exactly when MajiaUtils.isMajiabao() returns true.
        majiaBadge.setVisibility(MajiaUtils.isMajiabao() ? View.GONE : View.VISIBLE);

        helpIcon.setImageResource(R.drawable.wx_icon);
        helpIcon.setVisibility(View.VISIBLE);

        helpIcon.setOnClickListener(v -> dealWxJump(v));

        // getExtras() returns null when the intent carries no extras, so index keeps its default.
        if (getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("index", 0);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        ExamFragment fragment = ExamFragment.newInstance(false, index);
        // replace removes any fragment already in the container. The commit runs asynchronously,
        // not before initView returns.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void bindViews() {
        titleText = findViewById(R.id.titleText);
        majiaBadge = findViewById(R.id.majiaBadge);
        titleBar = findViewById(R.id.titleBar);
        backButton = findViewById(R.id.backButton);
        rightText = findViewById(R.id.rightText);
        helpIcon = findViewById(R.id.helpIcon);
        tipText = findViewById(R.id.tipText);
        fragmentContainer = findViewById(R.id.fragment_container);
    }

    @Override
    public void initListener() {
        // Looks the back button up again instead of using the backButton field; both refer to the
        // same view id.
        findViewById(R.id.backButton).setOnClickListener(this::onViewClicked);
    }

    @Override
    public ExamIndexPresenter createPresenter() {
        return new ExamIndexPresenter(this);
    }

}
