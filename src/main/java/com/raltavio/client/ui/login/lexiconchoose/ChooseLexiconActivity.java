/*
 * Lets the user pick a lexicon from book pages. When MajiaUtils.isMajiabao() is false, this screen
 * replaces itself with ChooseJapanLexiconActivity. Otherwise it loads the lexicon list through the
 * presenter and builds one LexiconPageFragment per book in a ViewPager. The tab strip uses a title
 * list that stays index-aligned with the fragment list. Each page is refreshed when it becomes
 * selected.
 */
package com.raltavio.client.ui.login.lexiconchoose;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.module.lexicon.LineLexiconData;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.BaseData;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LexiconPageFragment;
import unnamed.LexiconPresenter;
import unnamed.LexiconView;

public class ChooseLexiconActivity extends BaseActivity<LexiconPresenter> implements LexiconView {

    public ImageView backBg;
    public CustomSlidingTabLayout tabLayout;
    public CustomViewPager viewPager;
    public RelativeLayout titleLayout;
    public RelativeLayout bottomLayout;

    /**
     * fragmentList and titleList are kept index-aligned: each book adds one entry to each, so tab
     * i and page i describe the same book.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> titleList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_lexcion;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        // The replacement returns before the status bar setup and the list request, so none of the
        // code below runs in that case.
        if (!MajiaUtils.isMajiabao()) {
            replaceActivity(ChooseJapanLexiconActivity.class, null);
            return;
        }
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        // The title bar is pushed down by the status bar height so it is not covered in immersion
        // mode.
        linearParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        titleLayout.setLayoutParams(linearParams);
        MobclickAgent.onEvent(getActivity(), "CiKuLieBiao");
        presenter.getLexiconList();
    }

    @Override
    public void initView() {
        backBg = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_lexicon_page);
        titleLayout = findViewById(R.id.title_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        // From API 35, the bottom layout is padded by the navigation bar height while that bar is
        // visible, and has no padding otherwise.
        if (Build.VERSION.SDK_INT >= 35) {
            // 导航栏可见时给底部布局留出导航栏高度
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    bottomLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    bottomLayout.setPadding(0, 0, 0, 0);
                }
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.back).setOnClickListener(this::onViewClicked);
    }

    @Override
    public LexiconPresenter createPresenter() {
        return new LexiconPresenter(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(String message) {
        showToast(message);
    }

    @Override
    public void onRequestSuccess(BaseData responseData) {

    }

    /**
     * 切换词库成功
     */
    @Override
    public void onSwitchLexiconSuccess(BaseData responseData) {
    }

    @Override
    public void onFail(String failMessage) {
        showToast(failMessage);
    }

    @Override
    public void onLexiconLoaded(LexiconInfoBean lexiconInfoBean) {
        if (lexiconInfoBean.getData() != null && lexiconInfoBean.getData().size() > 0) {
            // The pager is set up only when at least one book is returned; otherwise no tabs or
            // pages appear.
            setupPager(lexiconInfoBean);
        }
    }

    private void setupPager(LexiconInfoBean lexiconInfoBean) {
        for (int i = 0; i < lexiconInfoBean.getData().size(); i++) {
            LexiconInfoBean.DataBean dataBean = lexiconInfoBean.getData().get(i);
            titleList.add(dataBean.getTitle());
            ArrayList<LineLexiconData> lineLexiconDatas = new ArrayList<>();
            // A book with no lexicon list still gets a tab and an empty page.
            if (dataBean.getLexiconList() != null) {
                // Each lexicon becomes its own line holding a single-item list; a book with 3
                // lexicons yields 3 lines.
                for (int j = 0; j < dataBean.getLexiconList().size(); j++) {
                    LineLexiconData lineLexiconData = new LineLexiconData();
                    List<LexiconInfoBean.DataBean.LexiconListBean> listBeans = new ArrayList<>();
                    listBeans.add(dataBean.getLexiconList().get(j));
                    lineLexiconData.setLexiconList(listBeans);
                    lineLexiconDatas.add(lineLexiconData);
                }
            }
            fragmentList.add(LexiconPageFragment.newInstance(lineLexiconDatas));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment the manager actually attaches, which may be a restored instance, is
                // written back into the list, so onPageSelected refreshes the live fragment.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast relies on every entry being a LexiconPageFragment, which holds for all
                // pages built by setupPager.
                LexiconPageFragment pageFragment = (LexiconPageFragment) fragmentList.get(position);
                pageFragment.refresh();
            }
        });
        // The limit equals the page count, so every page stays attached after being created; with
        // 3 books, the limit is 3.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Tabs take their labels from titleList, so its order must match fragmentList.
        tabLayout.setViewPager(viewPager, titleList);

    }
}
