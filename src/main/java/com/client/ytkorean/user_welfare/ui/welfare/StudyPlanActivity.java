/*
 * Runs a question screen: initData asks StudyPlanPresenter for questions, and a non-empty result
 * becomes one ViewPager page per question, with that question's options in a RecyclerView.
 * Choosing an option restyles the page's next button. Tapping that button sends the answer through
 * the presenter and moves to the next page, or opens LoadingActivity after the last one.
 * onAnswerSubmitted copies the returned user level into AppState. initView dereferences fields
 * that only bindViews assigns, so bindViews must run first.
 */
package com.client.ytkorean.user_welfare.ui.welfare;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.HomeBannerIndicatorView;
import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.module.NewQuestionBean;
import com.client.ytkorean.user_welfare.module.SubmitBackData;
import com.client.ytkorean.user_welfare.ui.welfare.load.LoadingActivity;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;

import unnamed.AppState;
import unnamed.StudyPlanPresenter;
import unnamed.StudyPlanView;
import unnamed.WordItemAdapter;
import unnamed.WordPagerAdapter;

/**
 * Back is blocked below once the question pager is set, so the only way forward is answering the
 * last question, which opens LoadingActivity.
 */
@Route(path = "/Welfare/Welfare")
public class StudyPlanActivity extends BaseActivity<StudyPlanPresenter> implements StudyPlanView {

    public TextView tvTitle;
    public ImageView ivChahua;
    public CustomViewPager mViewPager;
    public HomeBannerIndicatorView mIndicatorView;
    public ImageView mIvBgTop;
    public ImageView mIvBg;
    public ConstraintLayout mClRoot;

    @Override
    public void initData() {
        // Results come back through onQuestionsLoaded or onError; until then the pager has no
        // adapter.
        presenter.getQuestions();
    }

    @Override
    public StudyPlanPresenter createPresenter() {
        return new StudyPlanPresenter(this);
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), Boolean.TRUE, 0);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
        // Immersion mode lets content sit under the status bar, so the title is pushed down by the
        // bar height plus 15dp. For example, a 72px bar at density 3 gives 72 + 45 = 117px.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 15.0F);
        tvTitle.setLayoutParams(layoutParams);
        // Gap between neighbouring question pages.
        mViewPager.setPageMargin(DensityUtil.dip2px(getActivity(), 15.0F));

        // The _japan images are swapped in only when isMajiabao() is false; otherwise the layout's
        // own images stay.
        if (!MajiaUtils.isMajiabao()) {
            mIvBgTop.setImageResource(R.mipmap.bg_invitation_code_2_japan);
            mIvBg.setImageResource(R.mipmap.bg_invitation_code_1_japan);
            ivChahua.setImageResource(R.mipmap.bg_invitation_code_3_japan);
        }
    }

    @Override
    public void onError(String string) {
        showToast(string);
    }

    @Override
    public void onAnswerSubmitted(SubmitBackData data) {
        // The level is stored only when the response has data; a null payload leaves the previous
        // AppState value as it was.
        if (data.getData() != null) {
            AppState.LexiconState.userLevel = data.getData().getUserLevel();
        }

    }

    @Override
    public void onQuestionsLoaded(NewQuestionBean data) {
        // A null or empty list builds nothing and leaves the pager without an adapter, so back
        // still closes the screen.
        if (ArrayListUtil.isNotEmpty(data.getData())) {
            setupQuestionPager(data);
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            super.onBackPressed();
        }
    }

    @Override
    public void bindViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivChahua = findViewById(R.id.iv_chahua);
        mViewPager = findViewById(R.id.mViewPager);
        mIndicatorView = findViewById(R.id.mIndicatorView);
        mIvBgTop = findViewById(R.id.mIvBgTop);
        mIvBg = findViewById(R.id.mIvBg);
        mClRoot = findViewById(R.id.mClRoot);

        // The insets listener is attached only on API 35 and above; older versions get no extra
        // bottom padding.
        if (Build.VERSION.SDK_INT >= 35) {

            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyNavigationBarPadding(v, insets));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_study_plan;
    }

    /**
     * 设置多个问题的ViewPager
     */
    public final void setupQuestionPager(NewQuestionBean data) {
        // The adapter keeps a reference to data and reads its list on every call instead of
        // copying it.
        mViewPager.setAdapter(new WordPagerAdapter() {
            @Override
            public int getCount() {
                return data.getData().size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the page View itself as its key, so that view is what
                // gets removed here.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // 获取对应的问题数据
                NewQuestionBean.DataBean questionData = data.getData().get(position);

                // 加载布局
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_register_question, container, false);

                // 初始化UI组件
                RecyclerView recyclerView = view.findViewById(R.id.mRecycleView);
                TextView tvQuestion = view.findViewById(R.id.mQuestion);
                TextView tvIndex = view.findViewById(R.id.mQuestionNum);
                ImageView ivSubmit = view.findViewById(R.id.ivNext);
                ImageView mIvNumBg = view.findViewById(R.id.mIvNumBg);
                // 设置问题内容
                tvQuestion.setText(questionData.getQuestion());
                // Shown 1-based, so position 0 displays "1".
                tvIndex.setText(position + 1 + "");

                // 初始化RecyclerView
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The adapter receives multiSelect and tracks the selection that submitAnswer
                // later reads.
                WordItemAdapter adapter = new WordItemAdapter(questionData.getAnswer(), questionData.getMultiSelect());
                recyclerView.setAdapter(adapter);

                // 设置序号背景
                if (!MajiaUtils.isMajiabao()) {
                    mIvNumBg.setImageResource(R.mipmap.qipao_bg_japan);
                } else {
                    mIvNumBg.setImageResource(R.mipmap.qipao_bg);
                }

                // 选中答案后切换下一步按钮的样式
                adapter.setOnItemClickListener((adapter1, view1, position1) -> {
                    // The button shows the highlighted image only while something is selected, so
                    // clearing the last choice greys it again. submitAnswer makes the same
                    // hasSelection check.
                    adapter.selectPosition(position1);
                    if (adapter.hasSelection()) {
                        if (!MajiaUtils.isMajiabao()) {
                            ivSubmit.setImageResource(R.mipmap.lanxyg_question_japan);
                        } else {
                            ivSubmit.setImageResource(R.mipmap.lanxyg_question);
                        }
                    } else {
                        ivSubmit.setImageResource(R.mipmap.huixyg_question);
                    }
                });

                ivSubmit.setOnClickListener(v -> submitAnswer(adapter, questionData, position, v));

                // The view is inflated with attachToRoot false and added here, so the added view
                // is the same object that is returned and later compared in isViewFromObject.
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check against the view returned by instantiateItem.
                return view == object;
            }

            private void submitAnswer(WordItemAdapter adapter, NewQuestionBean.DataBean questionData, int position, View view) {
                // Tapping next with nothing chosen does nothing, and the user stays on this page.
                if (!adapter.hasSelection()) {
                    return;
                }

                // 提交答案
                StringBuffer answers = new StringBuffer();
                // A non-empty selectedFlags array is treated as multi-selection. Every option
                // flagged 1 is appended with a comma after it, so flags {1,0,1} over A, B, C give
                // "A,C,". Otherwise the single option at selectedPosition is sent.
                if (adapter.selectedFlags != null && adapter.selectedFlags.length > 0) {
                    for (int i = 0; i < adapter.selectedFlags.length; i++) {
                        if (adapter.selectedFlags[i] == 1) {
                            answers.append(adapter.getItem(i).concat(","));
                        }
                    }
                } else {
                    answers = new StringBuffer(adapter.getItem(adapter.selectedPosition));
                }

                if (presenter != null) {
                    // The submit call is not waited on: navigation below proceeds at once, and the
                    // level arrives later in onAnswerSubmitted.
                    presenter.submitAnswer(questionData.getId(), answers.toString());
                }

                // 检查是否是最后一个问题
                if (position + 1 >= getCount()) {
                    // 最后一个问题，跳转到加载页
                    openActivity(LoadingActivity.class);
                } else {
                    // This branch handles every page but the last. With 5 questions, positions 0
                    // to 3 advance here, while position 4 meets 4 + 1 >= 5 and opens
                    // LoadingActivity instead.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position + 1, true);
                    }
                }
            }
        });

        // The indicator is attached only after the pager has its adapter.
        mIndicatorView.setViewPager(mViewPager);
    }

    /**
     * Pads the root's bottom by the navigation bar height while that bar is visible, and clears
     * the padding otherwise. The height comes from HuaWeiBottomUtils rather than from the insets.
     * The insets are still passed to the view's default handling and returned.
     */
    private WindowInsets applyNavigationBarPadding(View view, WindowInsets insets) {
        // 检查导航栏是否可见
        if (insets.isVisible(android.view.WindowInsets.Type.navigationBars())) {
            // 设置导航栏的内边距
            mClRoot.setPadding(
                    0, 0, 0,
                    HuaWeiBottomUtils.getNavigationBarHeight(getActivity())
            );
        } else {
            // 清除导航栏的内边距
            mClRoot.setPadding(0, 0, 0, 0);
        }

        // 返回处理后的 WindowInsets
        return view.onApplyWindowInsets(insets);
    }
}
