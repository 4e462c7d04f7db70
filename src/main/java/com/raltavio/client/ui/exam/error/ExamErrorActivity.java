/*
 * Lists wrongly answered questions grouped by question type, with pull-to-refresh. The refresh
 * handler asks the presenter for list 1, and an automatic refresh posted 200 ms after setup starts
 * the first load without a user pull. A loaded list ends the refresh and replaces the adapter's
 * data; an error shows a toast and also ends it. Tapping a row with a positive count opens
 * ExamPracticeActivity in error mode for that question type, while a row with no questions shows a
 * toast instead.
 */
package com.raltavio.client.ui.exam.error;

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
import unnamed.ErrorAdapter;
import unnamed.ExamErrorPresenter;
import unnamed.ExamErrorView;
import unnamed.PtrHandlerHelper;
import unnamed.PtrRefreshHandler;

public class ExamErrorActivity extends BaseActivity<ExamErrorPresenter> implements ExamErrorView {
    public TextView titleText;
    public ImageView headerImage;
    public TextView subtitleText;
    public ImageView backButton;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout refreshLayout;
    public TextView headerTextView;
    public ErrorAdapter errorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_error;
    }

    @Override
    public ExamErrorPresenter createPresenter() {
        return new ExamErrorPresenter(this);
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
        titleText.setText("我的错题");
        // initRefresh runs before errorAdapter is created, which works because the auto-refresh is
        // posted and the list arrives later in onErrorListLoaded, after initRecyclerView has run.
        initRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        errorAdapter = new ErrorAdapter(new ArrayList<>());
        recyclerView.setAdapter(errorAdapter);
        errorAdapter.setOnItemClickListener((baseRecyclerAdapter, view, position) -> onErrorItemClick(baseRecyclerAdapter, view, position));
    }

    private void onErrorItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        // getNum is the row's question count; zero or below means there is no wrong answer to
        // practise.
        if(errorAdapter.getItem(position).getNum()>0){
            // Passes 1, the same value this screen sends to loadErrorList.
            ExamPracticeActivity.startErrorMode(getActivity(), 1, errorAdapter.getItem(position).getQuestionType());
        }else{
            showToast("该题型暂无错题");
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        // Ends the refresh on failure too, so the pull header does not stay in its refreshing
        // state.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onErrorListLoaded(CollectListBean examList) {
        refreshLayout.refreshComplete();
        // Every load replaces the whole list, since the refresh always asks for the complete error
        // list.
        errorAdapter.setNewData(examList.getData());
    }

    private void initRefresh(){
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull, and the first automatic refresh, reloads the full list; there is no
                // paging.
                presenter.loadErrorList(1);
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
                // The delayed callback checks the field before use, because it runs 200 ms later.
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }, 200l);
    }
}
