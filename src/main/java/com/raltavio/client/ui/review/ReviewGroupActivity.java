/*
 * Shows the review groups of the current lexicon as a three-column grid and opens the word list of
 * a tapped group. initView builds the grid and an empty adapter, then asks the presenter for the
 * review groups of getLexiconId(). The result reaches showReviewGroups, which replaces the adapter
 * data and hides the grid when nothing came back. initView and initListener dereference views
 * found in bindViews, so bindViews must run before them.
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

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.ReviewGroupPresenter;
import unnamed.ReviewGroupView;
import unnamed.ReviewUnitAdapter;

public class ReviewGroupActivity extends BaseActivity<ReviewGroupPresenter> implements ReviewGroupView {
    public RecyclerView groupList;
    /**
     * Created in initView with an empty list; it stays null until then.
     */
    public ReviewUnitAdapter adapter;
    public TextView titleView;
    public ImageView backButton;
    public TextView headerText;
    public ImageView headerIcon;
    public TextView rightText;
    public ImageView emptyIcon;
    public TextView emptyText;
    public LinearLayout bottomBar;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleView.setText("按组复习");
        // Three columns, so items fill rows left to right, three per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        groupList.setLayoutManager(manager);
        // Starts empty; the real items arrive later through showReviewGroups.
        adapter = new ReviewUnitAdapter(new ArrayList<>());
        groupList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseQuickAdapter, View view, int i) {
                // Only clicks on the group_item child react; other child views of an item are
                // ignored.
                if (view.getId() == R.id.group_item) {
                    Bundle bundle = new Bundle();
                    // The key is the item's unit id (getUnitId), not getId as in the other review
                    // screens.
                    bundle.putInt("group", adapter.getItem(i).getUnitId());
                    // Any nonzero status gives true: status 2 becomes canPractice true, status 0
                    // becomes false, and the item still opens.
                    bundle.putBoolean("canPractice",adapter.getItem(i).getStatus()!= 0);
                    openActivity(ReviewWordListActivity.class, bundle);
                }
            }
        });

        // Issued last, after the adapter is attached, so the result has a list to fill.
        presenter.getReviewGroups(getLexiconId());
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.btn_back);
        headerText = findViewById(R.id.tv_centerTitle);
        titleView = findViewById(R.id.headTitleText);
        headerIcon = findViewById(R.id.iv_head_rt);
        rightText = findViewById(R.id.tv_rightTitle);
        groupList = findViewById(R.id.group_grid);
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
        // Same layout as ReviewGroupUnitActivity, which also uses the group_grid and empty-state
        // views.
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

    }

    @Override
    public ReviewGroupPresenter createPresenter() {
        return new ReviewGroupPresenter(this);
    }

    @Override
    public void showLoadStart(String tag) {

    }

    @Override
    public void showLexiconUpdate(LexiconUpdateBean bean) {

    }

    @Override
    public void showGroupList(GroupListBean bean) {

    }

    @Override
    public void showReviewGroups(ReviewGroupBean bean) {
        // setNewData runs before the check below, so an empty or null list also clears any items
        // shown earlier.
        adapter.setNewData(bean.getData());
        // A null or zero-size list hides the grid with GONE and puts the placeholder text into
        // emptyText; one or more items show the grid.
        if (bean.getData() != null && bean.getData().size() > 0) {
            groupList.setVisibility(View.VISIBLE);
        } else {
            groupList.setVisibility(View.GONE);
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
