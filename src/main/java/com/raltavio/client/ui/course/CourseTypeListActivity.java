/*
 * Shows all courses as three swipeable pages under a sliding tab bar, each page a
 * CourseListFragment built with 1, 2 or 3. initView finds the views and, on API 35 and up, pads
 * the root by the navigation-bar height while that bar is visible. initData makes the status bar
 * transparent, moves the title bar below it, and then calls initTabs to open the tab given by the
 * position extra.
 */
package com.raltavio.client.ui.course;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.raltavio.client.R;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CourseListFragment;
import unnamed.CourseTypeListPresenter;
import unnamed.CourseTypeListView;
import unnamed.TabPagerAdapter;

public class CourseTypeListActivity extends BaseActivity<CourseTypeListPresenter> implements CourseTypeListView {

    public ImageView backButton;
    public TextView titleText;
    public RelativeLayout titleBar;
    public CustomSlidingTabLayout tabLayout;
    public CustomViewPager viewPager;
    public ConstraintLayout rootLayout;

    /**
     * Tab to open, read from the position intent extra (default 0). It indexes both the fragment
     * list and the titles, so only 0 to 2 match a page.
     */
    public int currentTab;
    public List<String> tabTitles = new ArrayList<>();

    private void initTabs() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CourseListFragment.newInstance(1));
        fragmentList.add(CourseListFragment.newInstance(2));
        fragmentList.add(CourseListFragment.newInstance(3));

        // The titles must stay in the same order as fragmentList, since tab i labels page i.
        tabTitles.add("基础自学");
        tabTitles.add("考级考研");
        tabTitles.add("兴趣爱好");

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setPagingEnabled(true);
        // The limit equals the page count, so all three fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        tabLayout.setViewPager(viewPager, tabTitles);

        if (currentTab == 0) {
            tabLayout.updateTabSelection(currentTab);
        } else {
            tabLayout.setCurrentTab(currentTab);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, Color.TRANSPARENT);

        // The cast needs titleBar's parent to be a ConstraintLayout. A top margin equal to the
        // status-bar height keeps the bar below the transparent status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        titleBar.setLayoutParams(layoutParams);

        backButton.setOnClickListener(this::onBackClick);
        titleText.setText("全部课程");

        currentTab = getIntent().getIntExtra("position", 0);
        // Runs after currentTab is read, because initTabs selects that tab.
        initTabs();
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        titleBar = findViewById(R.id.title_info);
        tabLayout = findViewById(R.id.ctl);
        viewPager = findViewById(R.id.vp_course_list);
        rootLayout = findViewById(R.id.clRoot);

        // Android 15 (API 35)+ 底部导航栏适配
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                // Padding is set again on each inset change and reset to 0 while the navigation
                // bar is hidden, so it never stacks.
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    rootLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
                } else {
                    rootLayout.setPadding(0, 0, 0, 0);
                }
                // Passing the insets on keeps the decor view's own inset handling.
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public CourseTypeListPresenter createPresenter() {
        return new CourseTypeListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_type_list;
    }
}
