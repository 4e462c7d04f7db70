/*
 * Lists saved (collected) questions grouped by question type, with pull-to-refresh. The refresh
 * handler asks the presenter for list 0, and an automatic refresh posted 300 ms after setup starts
 * the first load without a user pull. A loaded list replaces the adapter's data; an error shows a
 * toast, and both end the refresh. Tapping a row with a positive count opens ExamPracticeActivity
 * in collect mode for that question type, while a row with no questions shows a toast instead.
 */
package com.raltavio.client.ui.exam.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.CollectListBean;
import com.raltavio.client.ui.exam.practice.ExamPracticeActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectAdapter;
import unnamed.ExamCollectPresenter;
import unnamed.ExamCollectView;
import unnamed.PtrHandlerHelper;
import unnamed.PtrRefreshHandler;

public class ExamCollectActivity extends BaseActivity<ExamCollectPresenter> implements ExamCollectView {
    public TextView titleText;
    public ImageView headerImage;
    public TextView subtitleText;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;
    public TextView headerTextView;
    public CollectAdapter collectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_collect;
    }

    @Override
    public ExamCollectPresenter createPresenter() {
        return new ExamCollectPresenter(this);
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.backButton);
        headerTextView = findViewById(R.id.headerTextView);
        titleText = findViewById(R.id.titleText);
        headerImage = findViewById(R.id.headerImage);
        subtitleText = findViewById(R.id.subtitleText);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void initView() {
        backButton.setOnClickListener(v-> onBackClicked(v));
        titleText.setText("我的收藏");
        // initRefresh runs before collectAdapter is created, which works because the auto-refresh
        // is posted and the list arrives later in onCollectListLoaded, after initRecyclerView has
        // run.
        initRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectAdapter = new CollectAdapter(new ArrayList<>());
        recyclerView.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener((baseRecyclerAdapter, view, position) -> onCollectItemClick(baseRecyclerAdapter, view, position));
    }

    public final void onCollectItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        // getNum is the row's question count; zero or below means there is nothing to practise.
        if(collectAdapter.getItem(position).getNum()>0){
            // Passes 0, the same value this screen sends to loadCollectList.
            ExamPracticeActivity.startCollectMode(getActivity(), 0, collectAdapter.getItem(position).getQuestionType());
        }else{
            showToast("该题型暂无收藏");
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCollectListLoaded(CollectListBean examList) {
        collectAdapter.setNewData(examList.getData());
        // refreshComplete is called on both success and error, so the pull header never stays
        // stuck in its refreshing state.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        refreshLayout.refreshComplete();
    }

    public final void initRefresh(){
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull, and the first automatic refresh, reloads the full list; there is no
                // paging.
                presenter.loadCollectList(0);
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when PtrHandlerHelper allows it for recyclerView, not for the
                // content view passed in.
                return PtrHandlerHelper.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                 // The delayed callback checks the field before use, because it runs 300 ms later.
                 if(refreshLayout!=null){
                     refreshLayout.autoRefresh();
                 }
            }
        }, 300l);
    }
}
