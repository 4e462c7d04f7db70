package com.raltavio.client.ui.vocabulary;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DateFormatUtils;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.raltavio.client.R;
import com.raltavio.client.module.vocabulary.VocabularyTestRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.VocabularyTestHomePresenter;
import unnamed.VocabularyTestHomeView;
import unnamed.an1;
import unnamed.cy0;
import unnamed.dy0;
import unnamed.eo0;
import unnamed.fp;
import unnamed.gv2;
import unnamed.io0;
import unnamed.qk0;
import unnamed.r00;
import unnamed.zu2;

/**
 * Shows the user's vocabulary test history as a line chart, one point per record in sorted order,
 * or an empty image when there are none. The activity itself is the chart's value-selected
 * listener.
 */
public class VocabularyTestHomeActivity extends BaseActivity<VocabularyTestHomePresenter> implements VocabularyTestHomeView, an1 {
    public ImageView backButton;
    public ImageView emptyImage;
    public FrameLayout startTestLayout;
    public LineChart lineChart;

    public ConstraintLayout rootLayout;


    @Override
    public VocabularyTestHomePresenter createPresenter() {
        return new VocabularyTestHomePresenter( this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vocabulary_test_home;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The layout is drawn under the status bar, so the back button is pushed down by the bar's
        // height plus 15dp. For example, a 72px bar at density 3 gives a 72 + 45 = 117px top
        // margin.
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);

        ConstraintLayout.LayoutParams backParams = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        backParams.topMargin = StatusBarUtil.getStatusBarHeight(this) + DensityUtil.dip2px(getContext(), 15f);
        backButton.setLayoutParams(backParams);
        initLineChartUI();
    }

    @Override
    public void findViews() {
        backButton = this.findViewById(R.id.back);
        emptyImage = this.findViewById(R.id.empty);
        lineChart = this.findViewById(R.id.chart);
        startTestLayout = this.findViewById(R.id.start_test);
        rootLayout = this.findViewById(R.id.activity_root_a);
        // 核心：API>=35 监听窗口Inset
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(this::applyNavigationBarInsets);
        }

    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(this::onViewClicked);
        startTestLayout.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void t1() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_test:
                // The test starts only when checkAccess passes. Otherwise the tap does nothing on
                // this screen.
                if (BaseApplication.checkAccess(getContext())) {
                    launchActivity(VocabularyTestActivity.class);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records are reloaded every time the screen resumes, including on return from the test
        // screen, so the chart stays current.
        if (this.presenter != null) {
            ((VocabularyTestHomePresenter) this.presenter).loadTestRecords();
        }
    }

    @Override
    public void onError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void M1(r00 e, qk0 h) {

    }

    @Override
    public void showTestRecords(VocabularyTestRecordBean testRecordBean) {
        // A null bean, null data or an empty list all show the empty image instead of the chart.
        if (testRecordBean != null && testRecordBean.getData() != null && testRecordBean.getData().size() > 0) {
            // The sort runs in place on the bean's list using DataBean's natural ordering. Each
            // record's list index becomes its x value, which the date labels also read, so sorting
            // must happen before binding.
            Collections.sort(testRecordBean.getData());
            bindChartData(testRecordBean.getData());
            lineChart.invalidate();
            lineChart.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the chart once: no legend, description or right axis, and horizontal drag and
     * zoom only. The right axis is disabled, so data sets must depend on the left axis.
     */
    private void initLineChartUI() {
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.setOnChartValueSelectedListener( this);
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setScaleX(1);
        lineChart.f(2000);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.j0(30f);
        // With force set to false this is at most 8 labels, not exactly 8.
        leftAxis.setLabelCount(8, false);//y轴数据个数
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.J(0f);
        leftAxis.h(Color.parseColor("#000000"));
        leftAxis.i(9f);
        // The DashPathEffect draws 10px dashes with 5px gaps, starting at phase 0.
        leftAxis.G(new DashPathEffect(new float[]{10, 5}, 0f));
        leftAxis.H(1f);
        leftAxis.F(Color.parseColor("#1A926BFF"));
        leftAxis.M(new DashPathEffect(new float[]{10, 5}, 0f));
        leftAxis.N(1f);
        leftAxis.L(Color.parseColor("#1A926BFF"));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.J(0);
        xAxis.h(Color.parseColor("#C6C6CB"));
        xAxis.i(8.5f);
        xAxis.K(1f);
        xAxis.F(Color.parseColor("#926BFF"));
        xAxis.H(1f);
        xAxis.M(new DashPathEffect(new float[]{10, 5}, 0f));
        xAxis.N(1f);
        xAxis.L(Color.parseColor("#1A926BFF"));
    }

    /**
     * The formatter captures this exact list, so it must be the same sorted list the entries were
     * built from.
     */
    public final void bindChartData(final List<VocabularyTestRecordBean.DataBean> records) {
        lineChart.getXAxis().S(new gv2() {
            @Override
            public String f(float value) {
                // Axis values outside 0..size-1 would make records.get throw, so they get no
                // label. The cast truncates, so 1.7 labels record 1.
                if (value >= 0 && value < records.size()) {
                    return DateFormatUtils.date2Str(records.get((int) value).getCreateTime(), "MM.dd");
                }
                return "";
            }
        });
        lineChart.setData(addLineChartData(records));
        lineChart.getXAxis().I(((cy0) lineChart.getData()).m() + 0.15f);
        lineChart.invalidate();
    }

    /**
     * Each entry has x = its index in records and y = the record's score.
     */
    public final cy0 addLineChartData(List<VocabularyTestRecordBean.DataBean> records) {
        cy0 lineData = new cy0();
        ArrayList<r00> entries1 = new ArrayList<>();
        int count = records.size();
        long maxKs = 0;
        for (int i = 0; i < count; i++) {
            long ks =  records.get(i).getScores();
            if (maxKs < ks) {
                maxKs = ks;
            }
            entries1.add(new r00((float) i,  ks));
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries1, "");
        lineDataSet1.T0(Color.parseColor("#926BFF"));
        lineDataSet1.g1(5f);
        lineDataSet1.i1(Color.parseColor("#926BFF"));
        lineDataSet1.j1(5f);
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet1.U0(true);
        lineDataSet1.W0(10f);
        lineDataSet1.V0(Color.parseColor("#212851"));
        // This must match the enabled left axis, because the right axis is turned off.
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet1.d1(true);
        lineDataSet1.k1(new eo0() {
            @Override
            public float a(io0 iLineDataSet, dy0 dataProvider) {
                return lineChart.getAxisLeft().n();
            }
        });
        if (zu2.s() >= 18) {
            lineDataSet1.f1(fp.c(this, R.drawable.shape_7e21e1_7e21e1_26));
        } else {
            lineDataSet1.e1(Color.TRANSPARENT);
        }
        lineData.a(lineDataSet1);
        return lineData;
    }


    // 导航栏可见时为根布局留出底部空间
    private WindowInsets applyNavigationBarInsets(View view, WindowInsets insets) {
        // Padding is also reset to zero when the bar is hidden, so stale padding is not left
        // behind. Left, top and right padding are always overwritten with 0.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            rootLayout.setPadding(
                    0,
                    0,
                    0,
                    HuaWeiBottomUtils.getNavigationBarHeight(getContext())
            );
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
        // A listener replaces the view's own inset handling, so the default is still run here and
        // its result passed on.
        return view.onApplyWindowInsets(insets);
    }

}
