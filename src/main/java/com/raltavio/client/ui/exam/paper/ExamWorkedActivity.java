/*
 * Builds a tabbed pager of exam categories. loadData asks the presenter for the exam types, and
 * showExamTypes keeps only a non-empty result and passes it to setupPages. setupPages creates one
 * fragment and one tab title per category, in the same order, then binds the pager to the tab
 * layout.
 */
package com.raltavio.client.ui.exam.paper;

import android.view.View;
import android.widget.ImageView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamTypeBean;
import com.raltavio.client.module.exam.ExamWorkedList;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExamCategoryFragment;
import unnamed.ExamFragmentFactory;
import unnamed.TabPagerAdapter;
import unnamed.ExamWorkedPresenter;
import unnamed.ExamWorkedView;

public class ExamWorkedActivity extends BaseActivity<ExamWorkedPresenter> implements ExamWorkedView {

    public ImageView backButton;
    public CustomViewPager viewPager;
    public List<String> tabTitles = new ArrayList<>();
    public List<ExamCategoryFragment> categoryFragments = new ArrayList<>();
    public CustomSlidingTabLayout tabLayout;
    public ExamTypeBean examType;

    /**
     * Does nothing until examType is set; the lists are cleared first so a repeat call does not
     * duplicate pages.
     */
    private void setupPages() {
        if (null == examType) {
            return;
        }
        tabTitles.clear();
        categoryFragments.clear();
        for (int position = 0; position < examType.getData().size(); position++) {
            categoryFragments.add(ExamFragmentFactory.newInstance(examType.getData().get(position).getExamCategory()));
            tabTitles.add(examType.getData().get(position).getExamCategoryName());
        }
        // Using the category count keeps every page alive; for example, 3 categories give 3
        // fragments, 3 titles and a limit of 3, and tab 0 is selected.
        viewPager.setOffscreenPageLimit(examType.getData().size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), (ArrayList) categoryFragments));
        viewPager.setPagingEnabled(true);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void showExamTypes(ExamTypeBean bean) {
        // An empty type list leaves any earlier pages untouched.
        if (ArrayListUtil.isNotEmpty(bean.getData())) {
            examType = bean;
            setupPages();
        }
    }

    @Override
    public void showWorkedList(ExamWorkedList list) {

    }

    @Override
    public void loadData() {
        presenter.requestExamTypes();
    }

    @Override
    public void initData() {
        // Needs initView to have assigned backButton first.
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void initView() {
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        tabLayout = (CustomSlidingTabLayout) this.findViewById(R.id.view_pager_indicator);
        viewPager = (CustomViewPager) this.findViewById(R.id.view_pager_media);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public ExamWorkedPresenter createPresenter() {
        return new ExamWorkedPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_worked;
    }

    private void onBackClick(View view) {
        finish();
    }
}
