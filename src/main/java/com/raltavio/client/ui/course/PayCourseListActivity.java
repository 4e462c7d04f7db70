/*
 * Lists courses in pages, with pull-to-refresh and load-more. loadCourses asks the presenter for
 * the user's courses when a token is stored under CourseJapaneseToken, and for the general list
 * otherwise, using LoadMoreHelp's page index and size. onCoursesLoaded hands the count to
 * LoadMoreHelp, which calls showCourses or appendCourses. Refresh, load-more and every onResume
 * all go through loadMoreHelper and loadCourses, so initAdapter must have created the helper
 * before any of them run.
 */
package com.raltavio.client.ui.course;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.course.CourseDetailV2Bean;
import com.raltavio.client.module.course.PayCourseListBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CourseAdapter;
import unnamed.PayCourseListPresenter;
import unnamed.PayCourseListView;
import unnamed.PtrHandlerHelper;
import unnamed.PtrRefreshHandler;

public class PayCourseListActivity extends BaseActivity<PayCourseListPresenter> implements PayCourseListView {

    public RecyclerView courseList;
    public PtrClassicFrameLayout refreshLayout;
    public CourseAdapter courseAdapter;
    public LoadMoreHelp loadMoreHelper;
    public ImageView backButton;
    public RelativeLayout titleBar;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, Color.TRANSPARENT);

        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        titleBar.setLayoutParams(layoutParams);

        backButton.setOnClickListener(this::onBackClick);

        initRefresh();
        initAdapter();
    }

    @Override
    public void initView() {
        courseList = findViewById(R.id.rv_course);
        refreshLayout = findViewById(R.id.crl);
        backButton = findViewById(R.id.iv_back);
        titleBar = findViewById(R.id.title_info);
    }

    @Override
    public PayCourseListPresenter createPresenter() {
        return new PayCourseListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_course_list;
    }

    public final void loadCourses() {
        if (presenter != null) {
            // The token is read on each load, so a token stored while the screen is open switches
            // the source at the next page or refresh.
            String token = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "CourseJapaneseToken", "");
            if (!TextUtils.isEmpty(token)) {
                presenter.getUserCourseList(loadMoreHelper.getPageIndex(), loadMoreHelper.getPageSize(), true);
            } else {
                presenter.getCourseList(loadMoreHelper.getPageIndex(), loadMoreHelper.getPageSize());
            }
        }
    }

    public final View createEmptyView() {
        return View.inflate(getActivity(), R.layout.layout_empty_course, null);
    }

    /** A line of tip text in colorRes, with the icon iconRes on its left unless 0. */
    public final View createTipView(String text, int colorRes, int iconRes, int gravity) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(getResources().getColor(colorRes));
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setGravity(gravity);
        // 12dp is converted to pixels for the device's density and used above and below the text.
        int padding = DensityUtil.dip2px(getActivity(), 12);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public final void initRefresh() {
        refreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull hands reloadCourses to LoadMoreHelp.onRefresh, the same path onResume
                // takes.
                loadMoreHelper.onRefresh(this::reloadCourses);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when PtrHandlerHelper reports that courseList, given as
                // the content, can be pulled down.
                return PtrHandlerHelper.checkContentCanBePulledDown(frame, courseList, header);
            }

            // A method of the handler, so this::reloadCourses above refers here; it forwards to
            // the activity's loadCourses.
            public final void reloadCourses() {
                loadCourses();
            }
        });
    }

    public final void initAdapter() {
        loadMoreHelper = new LoadMoreHelp();
        courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseAdapter = new CourseAdapter(new ArrayList<>());
        courseList.setAdapter(courseAdapter);

        View emptyView = createEmptyView();
        // The empty-course view is set as the adapter's empty view, not added as a header view.
        courseAdapter.setEmptyView(emptyView);

        courseAdapter.setPreLoadNumber(5);
        courseAdapter.setFooterView(createTipView(getString(R.string.zambian_course), R.color.text_hint, 0, Gravity.CENTER));

        // Tapping a row opens its course through onCourseClick.
        courseAdapter.setOnItemClickListener(this::onCourseClick);

        // loadCourses is the load-more callback, so each further page uses the helper's current
        // page index.
        loadMoreHelper.init(courseList, courseAdapter, this::loadCourses);
        loadMoreHelper.setShowLoadMoreEnd(false);
    }

    public final void showCourses(List<CourseDetailV2Bean.DataBean> courses) {
        courseAdapter.setNewData(courses);
    }

    public final void appendCourses(List<CourseDetailV2Bean.DataBean> courses) {
        courseAdapter.addData(courses);
    }

    public final void onCourseClick(BaseRecyclerAdapter adapter, View view, int position) {
        CourseDetailV2Bean.DataBean course = courseAdapter.getItem(position);
        // A null item is skipped instead of launched.
        if (course != null) {
            VideoDetailV2Activity.launch(getActivity(), course.getId(), 0);
        }
    }

    @Override
    public void onCoursesLoaded(PayCourseListBean response) {
        // Ignores replies that arrive before initView and initAdapter have set these fields.
        if (loadMoreHelper == null || refreshLayout == null || courseAdapter == null) {
            return;
        }

        // Only a first-page reply ends the pull-to-refresh animation; load-more pages leave it
        // alone.
        if (loadMoreHelper.getPageIndex() == 1) {
            refreshLayout.refreshComplete();
        }

        // A fresh list turns a null response or null data into 0 items, so LoadMoreHelp always
        // gets a count.
        List<CourseDetailV2Bean.DataBean> dataList = new ArrayList<>();
        if (response != null && response.getData() != null) {
            dataList.addAll((Collection) response.getData());
        }

        // The same list is captured by both callbacks; LoadMoreHelp picks replace or append from
        // its page state.
        loadMoreHelper.onRequestComplete(dataList.size(),
                () -> showCourses(dataList),
                () -> appendCourses(dataList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the list through onRefresh, so coming back to this screen reloads
        // it. loadMoreHelper must already exist at this point.
        loadMoreHelper.onRefresh(this::loadCourses);
    }
}
