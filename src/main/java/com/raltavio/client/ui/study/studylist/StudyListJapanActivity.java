/*
 * Shows a flat study list with pull-to-refresh, filled from the same unit list request as
 * StudyListActivity but without opening lessons or fetching word groups. Each resume
 * auto-refreshes; the handler calls loadCourseList and the presenter's loadUnitList, and
 * onUnitListLoaded hands the groups to JapanStudyListAdapter and ends the refresh. Unlike
 * StudyListActivity it puts the shared study configuration into list mode and makes no majiabao
 * check, so it is the screen StudyListActivity redirects to.
 */
package com.raltavio.client.ui.study.studylist;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.unit.UnitListBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.JapanStudyListAdapter;
import unnamed.RefreshCheckUtil;
import unnamed.RefreshHandler;
import unnamed.StudyListPresenter;
import unnamed.StudyListView;
import unnamed.StudyModeManager;

public class StudyListJapanActivity extends BaseActivity<StudyListPresenter> implements StudyListView {

    public ImageView backButton;

    public ImageView iconImage;

    public TextView tipText;

    public TextView titleText;

    public ImageView trailingIcon;

    public TextView settingText;

    public RecyclerView recyclerView;

    public PtrClassicFrameLayout refreshLayout;

    public RelativeLayout toolbarLayout;

    public RelativeLayout bottomLayout;

    public JapanStudyListAdapter adapter;

    @Override
    public StudyListPresenter createPresenter() {
        return new StudyListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_list;
    }

    @Override
    public void onLoadFailed(String msg) {

    }

    /**
     * Without user info no request is made; otherwise the unit list is requested with the session
     * token.
     */
    private void loadCourseList() {
        if (getUserInfo() == null) {
            return;
        }
        presenter.loadUnitList(getToken());
    }

    private void setupRefresh() {
        // Same pull setup as StudyListActivity: resistance 4, trigger at 1.2 times the header
        // height, no pull from horizontal drags.
        refreshLayout.setResistance(4);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                requestRefresh(StudyListJapanActivity.this);
            }

            @Override
            public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the list is scrolled to its top.
                return RefreshCheckUtil.canContentPullDown(frame, recyclerView, header);
            }
        });
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // Refresh starts on release rather than at the threshold, and the header stays shown
        // during loading.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Pads bottomLayout by the navigation bar height while the bar is visible, zero otherwise,
     * then lets the view apply the insets as usual.
     */
    private android.view.WindowInsets applyWindowInsets(View v, android.view.WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            bottomLayout.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            bottomLayout.setPadding(0, 0, 0, 0);
        }
        return v.onApplyWindowInsets(insets);
    }

    @Override
    public void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, Boolean.TRUE, 0);
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // The toolbar is moved below the status bar because immersion mode lays content under it.
        toolbarParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        toolbarLayout.setLayoutParams(toolbarParams);
        iconImage.setImageResource(MajiaUtils.isMajiabao() ? R.mipmap.majiabao_icon : R.mipmap.korean_icon);

        // List mode true marks this flat presentation in the shared study configuration;
        // StudyListActivity sets false.
        StudyModeManager.getInstance().getStudyConfig().setListMode(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JapanStudyListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        titleText.setText("学习列表");
        StudyModeManager.getInstance().refreshState();

        setupRefresh();
        showLoading();
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.back_button);
        iconImage = findViewById(R.id.icon_image);
        tipText = findViewById(R.id.tip_text);
        titleText = findViewById(R.id.title_text);
        trailingIcon = findViewById(R.id.trailing_icon);
        settingText = findViewById(R.id.setting_text);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        // The insets listener is registered only from API 35 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onViewClicked);
        settingText.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads the list through the refresh handler.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }

    /**
     * This screen requests no word groups, so there is nothing to handle.
     */
    @Override
    public void onGroupListLoaded(GroupListBean data, int groupId, int unitId) {

    }

    @Override
    public void onUnitListLoaded(UnitListBean data) {
        hideLoading();
        // A null response keeps the current rows but still ends loading and the refresh below.
        if (data != null) {
            adapter.setData(data.getData());
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Lets the anonymous refresh handler reach the private loadCourseList.
     */
    public static void requestRefresh(StudyListJapanActivity host) {
        host.loadCourseList();
    }
}
