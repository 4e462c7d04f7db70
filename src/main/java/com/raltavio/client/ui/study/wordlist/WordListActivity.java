/*
 * Shows the user's word list as three swipeable tabs, each backed by a WordListFragment, under a
 * header that sits below the status bar and is recoloured when MajiaUtils.isMajiabao() is true.
 * initView binds every view field, and initData reads them, so views must be bound before initData
 * runs. initData then styles the header, reads the "index" extra and calls setupViewPager, which
 * needs both user and lexicon info to build the pages, titles and page listener. The start button
 * picks the next screen from user and lexicon state. MessageEvent posts on the EventBus are routed
 * to the visible page.
 */
package com.raltavio.client.ui.study.wordlist;

import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.ui.login.lexiconchoose.ChooseLexiconActivity;
import com.raltavio.client.ui.study.StudyWordDetailActivity;
import com.raltavio.client.ui.study.studylist.StudyListActivity;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.roundedshadowlayout.RoundedShadowLayout;

import unnamed.AppState;
import unnamed.EventBusHelper;
import unnamed.MessageEvent;
import unnamed.RefreshEvent;
import unnamed.WordListFragment;
import unnamed.WordListPresenter;
import unnamed.WordListView;

public class WordListActivity extends BaseActivity<WordListPresenter> implements WordListView {

    /**
     * Index of the last page selected by the user; only the page listener updates it.
     */
    public int currentPage = 0;
    /**
     * Pages in tab order; titles holds the matching labels at the same indexes, so the two lists
     * must be filled in the same order.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    /**
     * Tab to open first, taken from the launching intent; out-of-range values are ignored.
     */
    public int initialIndex;

    public ImageView ivBack;

    /** 软件logo */
    public ImageView ivLogo;

    public TextView tvSoftName;

    public TextView tvTitle;

    public ImageView ivDeleteWordList;

    public TextView tvSwipeText;

    public CustomSlidingTabLayout tabLayout;

    public CustomViewPager viewPager;

    public TextView tvStartStudy;

    public RelativeLayout rlSoftInfo;

    public RoundedShadowLayout studyStartLayout;

    public RelativeLayout rlViewWordList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_list;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlSoftInfo.getLayoutParams();
        // Immersion mode draws the layout under the status bar, so the header is pushed down by
        // exactly the status bar height.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        rlSoftInfo.setLayoutParams(layoutParams);
        // Each of these four calls picks between two resources or colours on
        // MajiaUtils.isMajiabao(), e.g. #4671fe for the selected tab text and indicator when it is
        // true, #FF637C otherwise.
        ivLogo.setImageResource(MajiaUtils.isMajiabao()?R.drawable.ic_home_majiabao:R.drawable.bg_word_list_logo);
        tvStartStudy.setBackgroundResource(MajiaUtils.isMajiabao()?R.drawable.bg_majiabao_btn:R.drawable.bg_word_list_button);
        tabLayout.setTextSelectColor(MajiaUtils.isMajiabao() ? Color.parseColor("#4671fe") : Color.parseColor("#FF637C"));
        tabLayout.setIndicatorColor(MajiaUtils.isMajiabao() ? Color.parseColor("#4671fe") : Color.parseColor("#FF637C"));
        viewPager.setPagingEnabled(true);
        // Defaults to 0, the first tab, when the intent carries no "index".
        initialIndex = getIntent().getIntExtra("index", 0);
        if (getUserInfo() != null) {
            // Title is the user's name followed by the fixed suffix; without user info the
            // layout's default text stays.
            tvTitle.setText(getUserInfo().getName()+"词汇列表");
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // Without user or lexicon info no adapter, pages or titles are set, so the pager stays
        // empty.
        if (getUserInfo() == null || getLexiconInfo() == null) {
            return;
        }

        // 创建适配器并设置到ViewPager
        fragments.add(WordListFragment.newInstance(0));
        fragments.add(WordListFragment.newInstance(2));
        fragments.add(WordListFragment.newInstance(1));

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        // A limit equal to the page count keeps all three fragments alive while swiping, so none
        // is torn down and rebuilt on tab change.
        viewPager.setOffscreenPageLimit(fragments.size());

        // The total count comes from AppState.LexiconState.currentLexicon, while the other two
        // counts come from getLexiconInfo().
        titles.add("全部词("+ AppState.LexiconState.currentLexicon.getWordCount()+")");
        titles.add("已掌握("+ getLexiconInfo().getMasterCount()+")");
        titles.add("已学词("+ getLexiconInfo().getLearningCount()+")");

        tabLayout.setViewPager(viewPager, titles);

        // For example an "index" of 2 opens the third tab, while 3 or -1 leaves the pager on tab
        // 0.
        if (initialIndex>=0 && initialIndex<fragments.size()) {
            viewPager.setCurrentItem(initialIndex);
        }

        // The listener is added after the initial setCurrentItem, so opening on another tab does
        // not fire onPageSelected and currentPage stays 0 until the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (currentPage != position) {
                    currentPage = position;
                }

                // Each selected page sends one analytics event chosen by its index.
                switch (currentPage) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(),"QuanBuCi");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(),"YiXueCi");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(),"YiZhangWo");
                        break;
                    case 3:
                        MobclickAgent.onEvent(getActivity(),"ShouCangCiShu");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // One event for the first tab is sent when setup finishes, whatever tab was opened.
        MobclickAgent.onEvent(getActivity(),"QuanBuCi");
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivLogo = findViewById(R.id.iv_logo);
        tvSoftName = findViewById(R.id.tv_soft_name);
        tvTitle = findViewById(R.id.tv_title);
        ivDeleteWordList = findViewById(R.id.iv_delete_word_list);
        tvSwipeText = findViewById(R.id.tv_swipe_text);
        tabLayout = findViewById(R.id.tl_word_list);
        viewPager = findViewById(R.id.vp_word_list);
        tvStartStudy = findViewById(R.id.tv_start_study);
        rlSoftInfo = findViewById(R.id.rl_soft_info);
        studyStartLayout = findViewById(R.id.nsl_study_start);
        rlViewWordList = findViewById(R.id.rl_view_word_list);
        // From API 35 the list gets bottom padding equal to the navigation bar height while that
        // bar is visible, and zero padding once it hides; passing the insets on to
        // v.onApplyWindowInsets keeps the view's default inset handling.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 监听 DecorView
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.isVisible(WindowInsets.Type.navigationBars())) {
                    // 底部导航栏可见
                    int bottomInset = HuaWeiBottomUtils.getNavigationBarHeight(getActivity());
                    // 设置底部 padding
                    rlViewWordList.setPadding(0, 0, 0, bottomInset);
                } else {
                    // 导航栏被隐藏，不需要 padding
                    rlViewWordList.setPadding(0, 0, 0, 0);
                }
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    @Override
    public void initListener() {
        // Both clicks go to onViewClicked, which tells them apart by view id.
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_start_study).setOnClickListener(this::onViewClicked);
    }

    @Override
    public WordListPresenter createPresenter() {
        return new WordListPresenter(this);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onLexiconUpdated(LexiconUpdateBean lexiconUpdateBean) {

    }

    @Override
    public void onFail(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreHandle(MessageEvent event) {
        // Events arriving while the app is in the background are dropped and not queued.
        if (!BaseApplication.getInstance().isBackground) {
            if (viewPager.getCurrentItem() != 0) {
                // Pages other than the first get message 99 on their fragment's handler; the cast
                // holds because every page is a WordListFragment.
                Message.obtain(((WordListFragment) fragments.get(viewPager.getCurrentItem())).handler, 99).sendToTarget();
            } else {
                // 全部词页面通过事件刷新
                EventBusHelper.getInstance().post(new RefreshEvent(null));
            }
        }
    }

    @Override
    public void onWordListLoaded(WordListBean wordListBean) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Start study goes to lexicon selection when no lexicon is chosen, to the study list when
     * the lexicon is grouped in units, and otherwise straight to word detail.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_study:
                // The branch checks only that user info exists; lexicon info is not consulted
                // here.
                if (getUserInfo() != null) {
                    // A lexicon type above 1, e.g. 2, opens StudyListActivity; 0 or 1 opens
                    // StudyWordDetailActivity.
                    if(getLexiconType()>1) {
                        openActivity(StudyListActivity.class);
                    }else{
                        openActivity(StudyWordDetailActivity.class);
                    }
                } else {
                    openActivity(ChooseLexiconActivity.class);
                }
                break;
        }
    }
}
