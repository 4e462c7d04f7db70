/*
 * Shows the textbook's units as an expandable list with pull-to-refresh and, once the unit list
 * arrives, opens the first lesson still in progress and fetches its word groups. Every resume
 * triggers an auto refresh, whose handler calls loadCourseList and the presenter's loadUnitList,
 * and onUnitListLoaded then picks a lesson and asks the presenter for its groups, which arrive in
 * onGroupListLoaded. The selectedItem field is shared between the lesson click listener and
 * onGroupListLoaded and decides whether new groups go straight into a nested adapter or through a
 * refresh of the whole row. When isMajiabao is false the screen hands over to
 * StudyListJapanActivity instead.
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

import java.util.ArrayList;

import unnamed.BasePresenter;
import unnamed.LessonGroupAdapter;
import unnamed.RefreshCheckUtil;
import unnamed.RefreshHandler;
import unnamed.StudyListPresenter;
import unnamed.StudyListView;
import unnamed.StudyModeManager;
import unnamed.UnitListAdapter;

public class StudyListActivity extends BaseActivity<StudyListPresenter> implements StudyListView {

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

    /**
     * Outer list adapter; its rows are the unit list groups, addressed by groupId in
     * onGroupListLoaded.
     */
    public UnitListAdapter adapter;

    /**
     * Nested adapter of the lesson last clicked; null means the pending group-list response was
     * requested by onUnitListLoaded and must be shown by refreshing the whole outer row.
     */
    public LessonGroupAdapter selectedItem;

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
     * Without user info it returns and makes no request; otherwise the unit list is requested with
     * the session token.
     */
    private void loadCourseList() {
        if (getUserInfo() == null) {
            return;
        }
        presenter.loadUnitList(getToken());
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnitListAdapter(new ArrayList<>());
        // The listener's third argument becomes the first argument of loadGroupList, the slot
        // onUnitListLoaded fills with a lesson id; the clicked nested adapter is kept so the
        // response can fill it directly.
        adapter.setOnLessonClickListener(new UnitListAdapter.OnLessonClickListener() {
            @Override
            public void onLessonClick(int groupId, int unitId, int position, LessonGroupAdapter item) {
                presenter.loadGroupList(position, groupId, unitId);
                selectedItem = item;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        // A pull meets resistance 4 and must reach 1.2 times the header height to trigger;
        // horizontal drags don't start a pull.
        refreshLayout.setResistance(4);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                requestRefresh(StudyListActivity.this);
            }

            @Override
            public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up, so a downward
                // drag mid-list scrolls instead.
                return RefreshCheckUtil.canContentPullDown(frame, recyclerView, header);
            }
        });
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release past the threshold; the header
        // stays visible while loading and closes over 200 ms, the header itself over 1000 ms.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Pads bottomLayout by the navigation bar height while that bar is visible and removes the
     * padding otherwise, then defers to the view's default inset handling so the insets keep
     * propagating.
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
        // Without majiabao mode the Japanese list screen takes over and none of the setup below
        // runs.
        if (!MajiaUtils.isMajiabao()) {
            replaceActivity(StudyListJapanActivity.class, null);
            return;
        }
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, Boolean.TRUE, 0);
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // Immersion mode draws under the status bar, so the toolbar is pushed down by its height
        // to stay visible.
        toolbarParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        toolbarLayout.setLayoutParams(toolbarParams);
        iconImage.setImageResource(MajiaUtils.isMajiabao() ? R.mipmap.majiabao_icon : R.mipmap.korean_icon);

        // Takes the shared study configuration out of list mode; StudyListJapanActivity sets it to
        // true.
        StudyModeManager.getInstance().getStudyConfig().setListMode(false);

        setupRecyclerView();

        titleText.setText("课本单元列表");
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
        // VANILLA_ICE_CREAM is API 35; on earlier versions bottomLayout padding is left as laid
        // out.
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
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_button) {
            finish();
        }
    }

    @Override
    public void onGroupListLoaded(GroupListBean data, int groupId, int unitId) {
        // groupId indexes the outer adapter and unitId the lesson in that group; the groups are
        // stored on the lesson so later row rebinds keep them, then shown through the clicked
        // nested adapter or by refreshing row groupId.
        if (adapter != null) {
            UnitListBean.DataBean item = adapter.getItem(groupId);
            if (item != null) {
                item.getLessonList().get(unitId).setSubList(data.getData());
                if (selectedItem != null) {
                    selectedItem.setNewData(data.getData());
                } else {
                    adapter.refreshItem(groupId);
                }
            }
        }
    }

    @Override
    public void onUnitListLoaded(UnitListBean data) {
        hideLoading();

        // Picks the first lesson in reading order that is started but not finished; e.g. group A
        // with lessons at 0/20 and 20/20 and group B whose first lesson is 5/20 gives groupId 1,
        // unitId 0, and that lesson and its group are marked open.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            int groupId = -1;
            int unitId = -1;
            int objectId = -1;
            for (int i = 0; i < data.getData().size(); i++) {
                UnitListBean.DataBean item = data.getData().get(i);
                if (item.getLessonList() != null) {
                    for (int j = 0; j < item.getLessonList().size(); j++) {
                        UnitListBean.DataBean.LessonListBean childItem = item.getLessonList().get(j);
                        if (childItem.getLearningCount() > 0 && childItem.getLearningCount() < childItem.getWordCount()) {
                            groupId = i;
                            unitId = j;
                            objectId = childItem.getId();
                            childItem.setOpen(true);
                            item.setOpen(true);
                            break;
                        }
                    }
                }
                // break only leaves the inner loop, so the outer scan stops here once a lesson was
                // found.
                if (groupId != -1) {
                    break;
                }
            }
            // With no lesson in progress the first group is opened and, if it has lessons, its
            // first lesson becomes the target; a first group without lessons leaves objectId at -1
            // and no groups are requested.
            if (groupId == -1) {
                data.getData().get(0).setOpen(true);
                if (data.getData().get(0).getLessonList() != null && data.getData().get(0).getLessonList().size() > 0) {
                    data.getData().get(0).getLessonList().get(0).setOpen(true);
                    groupId = 0;
                    unitId = 0;
                    objectId = data.getData().get(0).getLessonList().get(0).getId();
                }
            }

            if (adapter != null) {
                adapter.setNewData(data.getData());
            }
            if (objectId != -1) {
                // Cleared so onGroupListLoaded refreshes the outer row instead of writing into a
                // nested adapter from an earlier click.
                selectedItem = null;
                presenter.loadGroupList(objectId, groupId, unitId);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Static accessors reach selectedItem, loadCourseList and the presenter from outside the
     * instance; the refresh handler uses requestRefresh.
     */
    public static void setSelectedItem(StudyListActivity host, LessonGroupAdapter item) {
        host.selectedItem = item;
    }

    public static void requestRefresh(StudyListActivity host) {
        host.loadCourseList();
    }

    public static BasePresenter getPresenterOf(StudyListActivity host) {
        return host.presenter;
    }
}
