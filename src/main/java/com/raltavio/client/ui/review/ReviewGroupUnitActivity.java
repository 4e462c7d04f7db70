/*
 * Review entry screen whose three-column grid depends on getLexiconType(). Above 1, its items open
 * ReviewGroupListActivity with the item id as "lessonId"; at 1 or below, its items are groups that
 * open ReviewWordListActivity, and a group with status 0 shows a lock popup instead. initView
 * attaches one adapter and requests review groups for getLexiconId(). showReviewGroups fills
 * groupAdapter when it exists, switches the grid between visible and GONE, and in the other path
 * asks for a group list when exactly one item came back. That list reaches showGroupList, which
 * fills unitAdapter.
 */
package com.raltavio.client.ui.review;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.review.ReviewGroupBean;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.word.DetailWordListBean;
import com.raltavio.client.utils.ShowPopWinowUtil;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.ReviewGroupAdapter;
import unnamed.ReviewGroupPresenter;
import unnamed.ReviewGroupView;
import unnamed.ReviewUnitAdapter;

public class ReviewGroupUnitActivity extends BaseActivity<ReviewGroupPresenter> implements ReviewGroupView {
    /**
     * Holds whichever adapter initView picked.
     */
    public RecyclerView unitList;
    /**
     * Only one of groupAdapter and unitAdapter is created in initView, chosen by
     * getLexiconType(). The other one stays null.
     */
    public ReviewUnitAdapter groupAdapter;
    /**
     * Filled only through showGroupList.
     */
    public ReviewGroupAdapter unitAdapter;
    public TextView titleView;
    public ImageView backButton;
    public TextView headerText;
    public ImageView headerIcon;
    public TextView rightText;
    public ImageView emptyIcon;//空界面
    public TextView emptyText;
    public LinearLayout bottomBar;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleView.setText("复习");
        // Three columns in both branches.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        unitList.setLayoutManager(manager);
        // 多级词库先显示单元，点击后进入该单元的组列表；否则直接显示组
        if (getLexiconType() > 1) {
            // For example, type 2 or 3 takes this branch, while type 1 or 0 takes the else branch.
            groupAdapter = new ReviewUnitAdapter(new ArrayList<>());
            unitList.setAdapter(groupAdapter);
            groupAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter baseQuickAdapter, View view, int i) {
                    // Only clicks on the group_item child open the next screen.
                    if (view.getId() == R.id.group_item) {
                        Bundle bundle = new Bundle();
                        // ReviewGroupListActivity reads this extra with a default of 0.
                        bundle.putInt("lessonId", groupAdapter.getItem(i).getId());
                        openActivity(ReviewGroupListActivity.class, bundle);
                    }
                }
            });
        } else {
            unitAdapter = new ReviewGroupAdapter(new ArrayList<>());
            unitList.setAdapter(unitAdapter);
            unitAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseRecyclerAdapter baseQuickAdapter, View view, int i) {
                    // Status 0 blocks review and shows the lock popup anchored at backButton.
                    if (unitAdapter.getItem(i).getStatus() == 0) {
                        ShowPopWinowUtil.showLock(getActivity(), backButton, "请先依次学习完该组再复习哦");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("group", unitAdapter.getItem(i).getId());
                        bundle.putInt("groupNum", unitAdapter.getItem(i).getGroupNum());
                        // Only nonzero statuses get here, so canPractice is always true.
                        bundle.putBoolean("canPractice",unitAdapter.getItem(i).getStatus()!=0);
                        openActivity(ReviewWordListActivity.class, bundle);
                    }
                }
            });
        }
        // Sent after an adapter is attached in either branch.
        presenter.getReviewGroups(getLexiconId());
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.btn_back);
        headerText = findViewById(R.id.tv_centerTitle);
        titleView = findViewById(R.id.headTitleText);
        headerIcon = findViewById(R.id.iv_head_rt);
        rightText = findViewById(R.id.tv_rightTitle);
        unitList = findViewById(R.id.group_grid);
        emptyIcon = findViewById(R.id.lessonListEmptyIcon);
        emptyText = findViewById(R.id.lessonListEmptyText);
        bottomBar = findViewById(R.id.bottom_bar);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_unit;
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showHint(String message) {

    }

    @Override
    public void showError(String msg) {
        // Unlike ReviewGroupActivity, errors are shown as a toast here.
        showToast(msg);
    }

    @Override
    public ReviewGroupPresenter createPresenter() {
        return new ReviewGroupPresenter(this);
    }

    @Override
    public void showLoadStart(String tag) {

    }

    @Override
    public void showGroupList(GroupListBean bean) {
        // Replaces the whole list of unitAdapter with the groups returned.
        unitAdapter.setNewData(bean.getData());
    }

    @Override
    public void showLexiconUpdate(LexiconUpdateBean bean) {
    }

    @Override
    public void showReviewGroups(ReviewGroupBean bean) {
        // groupAdapter exists only when getLexiconType() is above 1; in the other branch the
        // review items are not shown directly.
        if (groupAdapter != null) {
            groupAdapter.setNewData(bean.getData());
        }
        if (bean.getData() != null && bean.getData().size() > 0) {
            unitList.setVisibility(View.VISIBLE);
            // 只有一项时直接加载它的组列表
            if(bean.getData().size()==1 && unitAdapter != null){
                presenter.getGroupList(bean.getData().get(0).getId());
            }
        } else {
            // A null or empty result hides the grid and puts the placeholder into emptyText.
            unitList.setVisibility(View.GONE);
            emptyText.setText("该词库暂无数据~\n正在补充中....");
        }
    }

    @Override
    public void showWordDetail(DetailWordListBean bean) {
        //do nothing
    }

    /**
     * Only btn_back is handled, and it closes this screen.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }
}
