/*
 * Shows every lexicon book as one scrolling list, with a tab strip synced to the scroll position.
 * The presenter's loaded data is flattened into a header row (LexiconTitleBean) per book, followed
 * by that book's lexicons, each tagged with the book's name and index. Choosing a tab scrolls to
 * the matching header, and scrolling moves the tab to the book of the first fully visible row.
 * Item buttons either switch the current lexicon, which is confirmed in onSwitchLexiconSuccess
 * through selectedPosition, or reset its progress locally and on the server.
 */
package com.raltavio.client.ui.login.lexiconchoose;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.CustomSlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.raltavio.client.R;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.lexicon.LexiconTitleBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerCardItem;
import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.EventBusHelper;
import unnamed.LexiconAdapter;
import unnamed.LexiconPresenter;
import unnamed.LexiconSwitchedEvent;
import unnamed.LexiconView;

public class ChooseJapanLexiconActivity extends BaseActivity<LexiconPresenter> implements LexiconView {
    public ImageView backBg;
    public CustomSlidingTabLayout tabLayout;
    public RecyclerView recyclerView;
    public RelativeLayout titleLayout;
    public RelativeLayout bottomLayout;
    /**
     * Filled alongside the tabs in fillLexiconList, but not read anywhere in this class.
     */
    public final List<String> titleList = new ArrayList<>();

    public LexiconAdapter adapter;
    /**
     * Set on every item click and read in onSwitchLexiconSuccess to find the lexicon the server
     * just switched to.
     */
    public int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_japan_lexicon;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        // The title bar gets a top margin equal to the status bar height, so it sits below the
        // status bar in immersion mode.
        StatusBarUtil.setMode(this, true, 0);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
        linearParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        titleLayout.setLayoutParams(linearParams);
        MobclickAgent.onEvent(getActivity(), "CiKuLieBiao");
        // The request is sent before the adapter exists; fillLexiconList needs the adapter, so the
        // response must arrive after initRecyclerView has run.
        presenter.getLexiconList();
        initRecyclerView();
    }

    @Override
    public void initView() {
        backBg = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.vp_lexicon_page);
        titleLayout = findViewById(R.id.title_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        // From API 35, inset changes update the bottom layout's padding each time navigation bar
        // visibility changes, so it is not drawn under the bar.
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


    public final void fillLexiconList(LexiconInfoBean data) {
        List<AnswerCardItem> lexiconList = new ArrayList<>();
        // Example: book A with lexicons a1 and a2, and book B with b1, give [header A (0), a1, a2,
        // header B (1), b1], plus tabs A and B.
        for (int i = 0; i < data.getData().size(); i++) {
            LexiconInfoBean.DataBean dataBean = data.getData().get(i);
            tabLayout.addNewTab(dataBean.getTitle());
            titleList.add(dataBean.getTitle());
            lexiconList.add(new LexiconTitleBean(dataBean.getTitle(), i));
            // Books with an empty lexicon list still get a tab and a header row.
            if (ArrayListUtil.isNotEmpty(dataBean.getLexiconList())) {
                for (LexiconInfoBean.DataBean.LexiconListBean bean : dataBean.getLexiconList()) {
                    bean.setBookName(dataBean.getTitle());
                    bean.setBookIndex(i);
                }
                lexiconList.addAll(dataBean.getLexiconList());
            }
        }
        // The flattened list replaces the adapter's data in one call.
        adapter.setNewData(lexiconList);
    }

    private void initRecyclerView() {
        adapter = new LexiconAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onRecyclerScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // Tab positions match the book indexes written into the headers, since both come from the
        // same loop counter.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // index counts every row, not just headers; for the example list, tab 1 finds
                    // header B at row 3 and scrolls it to 10 px above the top.
                    int index = 0;
                    for (AnswerCardItem answerCardItem : adapter.getData()) {
                        if (answerCardItem instanceof LexiconTitleBean) {
                            LexiconTitleBean title = (LexiconTitleBean) answerCardItem;
                            if (title.getBookIndex() == position) {
                                layoutManager.scrollToPositionWithOffset(index, -10);
                            }
                        }
                        index++;
                    }
                }
            }
        });
    }

    private void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The bean is cast as a lexicon, so child clicks are expected only from lexicon rows.
        LexiconInfoBean.DataBean.LexiconListBean bean = (LexiconInfoBean.DataBean.LexiconListBean) this.adapter.getItem(position);
        if (bean == null) {
            return;
        }
        // Recorded before the request so the success callback can read the same row back.
        selectedPosition = position;
        switch (view.getId()) {
            case R.id.button_lean_to_know:
                //学习词库
                MobclickAgent.onEvent(getActivity(), "LexiconName", bean.getName());
                presenter.switchLexicon(bean.getId());
                break;
            case R.id.tv_reset:
                //重置词库进度
                presenter.resetLexicon(bean.getId());
                // The counts are zeroed and the row redrawn right after the reset request, without
                // waiting for its result.
                bean.getUserLexiconInfo().setLearningCount(0);
                bean.getUserLexiconInfo().setMasterCount(0);
                bean.getUserLexiconInfo().setErrorCount(0);
                this.adapter.refreshItem(position);
                // If the reset lexicon is the current one (getLexiconId() equals its id), the
                // shared current lexicon gets the zeroed progress object.
                if (AppState.LexiconState.currentLexicon != null && getLexiconId() == bean.getId()) {
                    AppState.LexiconState.currentLexicon.setUserLexiconInfo(bean.getUserLexiconInfo());
                }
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
        // Nothing changes unless ArrayListUtil.isUseful accepts selectedPosition for the adapter
        // data and that row holds a lexicon.
        if (adapter != null && ArrayListUtil.isUseful(adapter.getData(), selectedPosition)) {
            Object bean = adapter.getItem(selectedPosition);
            if (bean instanceof LexiconInfoBean.DataBean.LexiconListBean) {
                LexiconInfoBean.DataBean.LexiconListBean lIf = (LexiconInfoBean.DataBean.LexiconListBean) bean;
                //更新当前维护的词库状态
                AppState.LexiconState.currentLexicon = lIf;
                // 广播切换词库
                EventBusHelper.getInstance().post(new LexiconSwitchedEvent(lIf));
                showToast("词库切换成功，快开始背词吧~");
                // All rows are redrawn, so both the old and the new current lexicon show their
                // updated state.
                adapter.refreshAll();
            }
        }
    }

    @Override
    public void onFail(String failMessage) {
        showToast(failMessage);
    }

    public final void onRecyclerScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // The tab follows the first completely visible row: a header selects its own book, and
            // a lexicon row selects the book index set in fillLexiconList.
            int firstCompleteVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            Object bean = adapter.getItem(firstCompleteVisibleItemPosition);
            if (bean instanceof LexiconTitleBean) {
                LexiconTitleBean title = (LexiconTitleBean) bean;
                tabLayout.setCurrentTab(title.getBookIndex());
            } else {
                Object item = adapter.getItem(firstCompleteVisibleItemPosition);
                if (item instanceof LexiconInfoBean.DataBean.LexiconListBean) {
                    LexiconInfoBean.DataBean.LexiconListBean lex = (LexiconInfoBean.DataBean.LexiconListBean) item;
                    tabLayout.setCurrentTab(lex.getBookIndex());
                }
            }
        }
    }

    @Override
    public void onLexiconLoaded(LexiconInfoBean lexiconInfoBean) {
        // An empty or missing list adds no tabs or rows, and the screen stays blank.
        if (lexiconInfoBean.getData() != null && lexiconInfoBean.getData().size() > 0) {
            fillLexiconList(lexiconInfoBean);
        }
    }
}
