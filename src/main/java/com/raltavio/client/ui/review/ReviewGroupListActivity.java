/*
 * Lists the groups of one lesson for review in a vertical list with pull-to-refresh. The lesson
 * comes from the "lessonId" extra; initData calls autoRefresh, and the refresh handler runs
 * loadGroups, which asks the presenter for that lesson's groups. showGroups replaces the list and
 * ends the refresh; showError toasts and also ends it, so the header closes on both outcomes. A
 * group whose status is 0 shows a lock popup when tapped, and any other group opens
 * ReviewWordListActivity. The right-hand title opens WordSettingActivity.
 */
package com.raltavio.client.ui.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.unit.UnitListBean;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.utils.ShowPopWinowUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.PtrHandlerHelper;
import unnamed.PtrRefreshHandler;
import unnamed.ReviewGroupListAdapter;
import unnamed.ReviewGroupListPresenter;
import unnamed.ReviewGroupListView;

/**
 * 复习板块——组列表
 */
public class ReviewGroupListActivity extends BaseActivity<ReviewGroupListPresenter> implements ReviewGroupListView {

    public RecyclerView groupList;
    public ReviewGroupListAdapter adapter;
    public PtrClassicFrameLayout refreshLayout;
    public TextView titleView;
    public ImageView headerIcon;
    public TextView settingsText;
    public ImageView backButton;
    public TextView headerText;
    /**
     * Read from the intent in initView; 0 when the extra is missing.
     */
    public int lessonId;
    public TextView emptyText;
    /**
     * Only checkCanDoRefresh reads it, and it is skipped while null.
     */
    public StickyNestedScrollLayout stickyLayout;

    @Override
    public void initData() {
        // This reaches loadGroups only if setupRefresh has already installed the handler in
        // initView.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleView.setText("按组复习");
        // This right-hand title doubles as the settings button wired in initListener.
        settingsText.setVisibility(View.VISIBLE);

        // Read before the list and refresh are set up, so every later loadGroups sends this id.
        lessonId = getIntent().getIntExtra("lessonId", 0);
        setupGroupList();
        setupRefresh();
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.btn_back);
        headerText = findViewById(R.id.tv_centerTitle);
        titleView = findViewById(R.id.headTitleText);
        headerIcon = findViewById(R.id.iv_head_rt);
        settingsText = findViewById(R.id.tv_rightTitle);
        groupList = findViewById(R.id.group_list);
        refreshLayout = findViewById(R.id.refresh_frame);
        emptyText = findViewById(R.id.tv_empty_hint);

    }

    @Override
    public void initListener() {
        // Both listeners go through onViewClicked, which tells them apart by view id.
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_rightTitle).setOnClickListener(this::onViewClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_group_list;
    }

    private void setupRefresh() {
        // A higher resistance makes the header move less than the finger, so the pull feels
        // heavier.
        refreshLayout.setResistance(4);
        // The refresh fires once the header is pulled to 1.2 times its own height.
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // Horizontal drags are not taken as pulls.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadGroups();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refreshing is allowed only when the list is scrolled to its top; when
                // stickyLayout is present it must also be at its top.
                boolean ret = PtrHandlerHelper.checkContentCanBePulledDown(frame, groupList, header);
                if (stickyLayout != null) {
                    ret = stickyLayout.isAtTop() && ret;
                }
                return ret;
            }
        });

        // The last-update time shown in the header is stored per this activity.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Durations are in milliseconds: 200 to return to the refresh position, 1000 to close the
        // header.
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With false, the refresh starts when the finger is released past the threshold, not while
        // still pulling.
        refreshLayout.setPullToRefresh(false);
        // The header stays open until refreshComplete is called in showGroups or showError.
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    private void loadGroups() {
        // Stops work when the activity is gone, so a late refresh callback does nothing.
        if (getActivity() == null) {
            return;
        }
        // With no presenter yet, nothing is requested.
        if (presenter != null) {
            presenter.getGroupList(lessonId, 0, 0);
        }
    }

    private void setupGroupList() {
        groupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReviewGroupListAdapter(new ArrayList<>());
        groupList.setAdapter(adapter);
        adapter.setFeatureEnabled(true);
        // Clicks on any child of an item are handled, not one specific view id.
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseQuickAdapter, View view, int i) {
                // 状态为0的组尚未学完，不能复习
                if (adapter.getItem(i).getStatus() == 0) {
                    // The popup is anchored at backButton.
                    ShowPopWinowUtil.showLock(getActivity(), backButton, "请先依次学习完该组再复习哦");
                } else {
                    Bundle bundle = new Bundle();
                    // Keys here are the group's getId and getGroupNum.
                    bundle.putInt("group", adapter.getItem(i).getId());
                    bundle.putInt("groupNum", adapter.getItem(i).getGroupNum());
                    // This branch runs only for nonzero status, so canPractice is always true
                    // here.
                    bundle.putBoolean("canPractice",adapter.getItem(i).getStatus()!= 0);
                    openActivity(ReviewWordListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // Ends the refresh so the header does not stay open after a failure.
        refreshLayout.refreshComplete();
    }

    @Override
    public ReviewGroupListPresenter createPresenter() {
        return new ReviewGroupListPresenter(this);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_rightTitle) {
            openActivity(WordSettingActivity.class);
        }
    }


    @Override
    public void showUnits(UnitListBean bean) {

    }

    @Override
    public void showGroups(GroupListBean bean, int currentPage, int pageNum) {
        // The whole list is replaced on each load rather than appended to.
        adapter.setNewData(bean.getData());
        refreshLayout.refreshComplete();
    }

    @Override
    public void showEmptyHint(String msg) {

    }
}
