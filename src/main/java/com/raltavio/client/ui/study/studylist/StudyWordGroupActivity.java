/*
 * Lists the word groups of one lesson, whose id comes from the lessonId intent extra, and routes a
 * tapped group to a message, a lock popup, a practice screen or the word detail screen. initView
 * starts no load; the auto refresh in onResume calls loadGroupList and the presenter's
 * loadGroupList, and onGroupListLoaded preselects the first group with status 0 and ends the
 * refresh. This class's own showToast is empty, so the messages it shows itself go through
 * super.showToast.
 */
package com.raltavio.client.ui.study.studylist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.unit.UnitListBean;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.practice.PracticeWordUnitActivity;
import com.raltavio.client.ui.study.StudyWordDetailActivity;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.widgets.MyCustomHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.RefreshCheckUtil;
import unnamed.RefreshHandler;
import unnamed.StudyListPresenter;
import unnamed.StudyListView;
import unnamed.WordGroupAdapter;

public class StudyWordGroupActivity extends BaseActivity<StudyListPresenter> implements StudyListView {

    public ImageView backButton;

    public TextView tipText;

    public TextView titleText;

    public ImageView trailingIcon;

    public TextView settingText;

    public RecyclerView recyclerView;

    public PtrClassicFrameLayout refreshLayout;

    public StickyNestedScrollLayout stickyLayout;

    public WordGroupAdapter adapter;

    /**
     * Lesson whose groups are listed; 0 when the intent carries no lessonId extra.
     */
    public int lessonId;

    @Override
    public StudyListPresenter createPresenter() {
        return new StudyListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_word_group;
    }

    @Override
    public void onLoadFailed(String msg) {
        super.showToast(msg);
        refreshLayout.refreshComplete();
    }

    private void loadGroupList() {
        if (getUserInfo() == null) {
            return;
        }
        // The two position arguments are 0 because onGroupListLoaded here ignores them.
        presenter.loadGroupList(lessonId, 0, 0);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WordGroupAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onGroupClicked);
    }

    private void setupRefresh() {
        // The custom header is both the header view and a UI handler, so it receives pull and
        // refresh state changes.
        MyCustomHeader header = new MyCustomHeader(getActivity());
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                requestRefresh(StudyWordGroupActivity.this);
            }

            @Override
            public boolean canRefresh(PtrFrameLayout frame, View content, View header) {
                // When stickyLayout is set, the pull is allowed only if the sticky layout is at
                // its top and the list can't scroll further up; when it is null, the list check
                // alone decides.
                boolean canRefresh = RefreshCheckUtil.canContentPullDown(frame, recyclerView, header);
                if (getStickyLayout(StudyWordGroupActivity.this) != null) {
                    if(getStickyLayout(StudyWordGroupActivity.this).isAtTop() && canRefresh){
                        canRefresh = true;
                    }else {
                        canRefresh = false;
                    }
                }
                return canRefresh;
            }
        });
    }

    @Override
    public void stopRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        titleText.setText("按组学习");
        // The settings text is shown on this screen and opens WordSettingActivity when clicked.
        settingText.setVisibility(View.VISIBLE);

        lessonId = getIntent().getIntExtra("lessonId", 0);
        setupRecyclerView();
         setupRefresh();
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.back_button);
        tipText = findViewById(R.id.tip_text);
        titleText = findViewById(R.id.title_text);
        trailingIcon = findViewById(R.id.trailing_icon);
        settingText = findViewById(R.id.setting_text);
        recyclerView = findViewById(R.id.group_recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onViewClicked);
        settingText.setOnClickListener(this::onViewClicked);
    }

    /**
     * Toasts routed to this override show nothing; this class's own messages call super.showToast
     * directly.
     */
    @Override
    public void showToast(String msg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the adapter has a data list, each resume refreshes and so reloads the groups;
        // initView starts no load of its own.
        if (adapter.getData() != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.setting_text) {
            openActivity(WordSettingActivity.class);
        }
    }

    @Override
    public void onGroupListLoaded(GroupListBean data, int groupId, int unitId) {
        if (data != null && ArrayListUtil.isNotEmpty(data.getData())) {
            // Selects the first group whose status is 0, e.g. statuses 1, 1, 0, 0 select position
            // 2; if none is 0 the selection is left unchanged.
            int positon = 0;
            for (GroupListBean.DataBean item : data.getData()) {
                if (item.getStatus() == 0) {
                    adapter.setSelectedPosition(positon);
                    break;
                }
                positon++;
            }
        }
        if (data != null) {
            adapter.setNewData(data.getData());
        }
        refreshLayout.refreshComplete();
    }

    public final void onGroupClicked(BaseRecyclerAdapter baseAdapter, View view, int position) {
        // A groupAccuracy of "1" means the group is fully mastered, so only a message is shown.
        if ("1".equals(adapter.getItem(position).getGroupAccuracy())) {
            super.showToast("该组您已经全部掌握了，可以选择去复习或者学习其他组吧");
        } else {
            // isPractice 1 shows the lock popup anchored on the back button instead of opening a
            // screen.
            if (adapter.getItem(position).getIsPractice() == 1) {
                ShowPopWinowUtil.showLock(getActivity(), backButton, "");
            } else {
                // A non-empty value stored under LastPracticeData plus the user key plus the group
                // id sends the group id to PracticeWordUnitActivity as isReview; with nothing
                // stored, StudyWordDetailActivity gets it as GroupId.
                if (!TextUtils.isEmpty((String) SharedPreferenceUtil.get(getActivity(), "LastPracticeData" + getUserKey() + adapter.getItem(position).getId(), ""))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isReview", adapter.getItem(position).getId());
                    openActivity(PracticeWordUnitActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("GroupId", adapter.getItem(position).getId());
                    openActivity(StudyWordDetailActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void onUnitListLoaded(UnitListBean data) {
        // StudyWordGroupActivity does not use unit list
    }

    /**
     * Static entry points let the anonymous refresh handler reach the private loader and
     * stickyLayout.
     */
    public static void requestRefresh(StudyWordGroupActivity host) {
        host.loadGroupList();
    }

    public static StickyNestedScrollLayout getStickyLayout(StudyWordGroupActivity host) {
        return host.stickyLayout;
    }
}
