/*
 * Shows the user's vocabulary test history as a line chart of scores, or an empty-state image when
 * there are no records. Each onResume asks the presenter to load records, and the presenter
 * answers through showTestRecords, which sorts the list and passes it to bindChartData.
 * bindChartData then uses addLineChartData to turn each record into one chart point. The chart's
 * styling is set once in initLineChartUI from initView, and initView and initListener use view
 * fields that bindViews assigns. On API 35 and above, a window-insets listener pads the root
 * layout whenever the navigation bar is visible.
 */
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
import androidx.core.content.ContextCompat;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DateFormatUtils;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.raltavio.client.R;
import com.raltavio.client.module.vocabulary.VocabularyTestRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.VocabularyTestHomePresenter;
import unnamed.VocabularyTestHomeView;

public class VocabularyTestHomeActivity extends BaseActivity<VocabularyTestHomePresenter> implements VocabularyTestHomeView, OnChartValueSelectedListener {
    public ImageView backButton;
    public ImageView emptyImage;
    public FrameLayout startTestLayout;
    /**
     * Chart whose x values are positions in the sorted record list and whose y values are scores.
     */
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
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);

        ConstraintLayout.LayoutParams backParams = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        // Immersion mode lets content draw under the status bar, so the top margin is the status
        // bar height plus 15dp to keep the back button below it.
        backParams.topMargin = StatusBarUtil.getStatusBarHeight(this) + DensityUtil.dip2px(getActivity(), 15f);
        backButton.setLayoutParams(backParams);
        initLineChartUI();
    }

    @Override
    public void bindViews() {
        backButton = this.findViewById(R.id.back);
        emptyImage = this.findViewById(R.id.empty);
        lineChart = this.findViewById(R.id.chart);
        startTestLayout = this.findViewById(R.id.start_test);
        rootLayout = this.findViewById(R.id.activity_root_a);
        // 核心：API>=35 监听窗口Inset
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // The listener runs on every insets dispatch to the decor view, so the padding follows
            // the navigation bar as it shows and hides.
            decorView.setOnApplyWindowInsetsListener(this::applyNavigationBarInsets);
        }

    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onViewClicked);
        startTestLayout.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onNothingSelected() {

    }

    public void onViewClicked(View view) {
        // Only the start-test and back ids are handled; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.start_test:
                // The test starts only for a logged-in user; otherwise checkLogin opens the login
                // screen instead.
                if (BaseApplication.checkLogin(getActivity())) {
                    openActivity(VocabularyTestActivity.class);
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
        // Records are reloaded on every resume, not only on creation, so coming back from another
        // screen refreshes the chart.
        if (this.presenter != null) {
            ((VocabularyTestHomePresenter) this.presenter).loadTestRecords();
        }
    }

    @Override
    public void onError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void showTestRecords(VocabularyTestRecordBean testRecordBean) {
        // A null bean, a null list and an empty list all lead to the empty image with the chart
        // hidden.
        if (testRecordBean != null && testRecordBean.getData() != null && testRecordBean.getData().size() > 0) {
            // Sorts the list in place using the ordering of DataBean. Points are placed by index,
            // so this order is the left-to-right order of the chart, and the x-axis labels read
            // from the same list.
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
     * Sets only static appearance: no legend, description or right axis, and no vertical
     * pinch-zoom. The left axis is anchored at 0 and the x axis starts at index 0.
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
        lineChart.animateX(2000);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setSpaceTop(30f);
        // Asks for about 8 y labels without forcing the exact count.
        leftAxis.setLabelCount(8, false);//y轴数据个数
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.parseColor("#000000"));
        leftAxis.setTextSize(9f);
        // Dash pattern of 10 units drawn and then 5 units skipped, used for the axis line and for
        // both sets of grid lines.
        leftAxis.setAxisLineDashedLine(new DashPathEffect(new float[]{10, 5}, 0f));
        leftAxis.setAxisLineWidth(1f);
        // The #AARRGGBB form gives the line colour 926BFF at alpha 0x1A, which is about 10%
        // opacity, for faint axis and grid lines.
        leftAxis.setAxisLineColor(Color.parseColor("#1A926BFF"));
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0f));
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(Color.parseColor("#1A926BFF"));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(Color.parseColor("#C6C6CB"));
        xAxis.setTextSize(8.5f);
        // A granularity of 1 keeps x labels on whole indices, which is the only case in which the
        // formatter below resolves a record.
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(Color.parseColor("#926BFF"));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0f));
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(Color.parseColor("#1A926BFF"));
    }

    public final void bindChartData(final List<VocabularyTestRecordBean.DataBean> records) {
        // Maps an x position back to its record's createTime as "MM.dd". With 3 records, value 2
        // formats records.get(2) and value 3 gives an empty string. The formatter keeps a
        // reference to records, so it must be the same list that is passed to addLineChartData.
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value >= 0 && value < records.size()) {
                    return DateFormatUtils.date2Str(records.get((int) value).getCreateTime(), "MM.dd");
                }
                return "";
            }
        });
        lineChart.setData(addLineChartData(records));
        // Extends the axis 0.15 past the last index so the final point is not clipped at the edge.
        // For example, 5 records give an xMax of 4 and an axis maximum of 4.15.
        lineChart.getXAxis().setAxisMaximum(((LineData) lineChart.getData()).getXMax() + 0.15f);
        lineChart.invalidate();
    }

    /**
     * Builds one data set in which record i becomes Entry(i, score), drawn as a smoothed cubic
     * Bézier line with value labels and a filled area beneath it.
     */
    public final LineData addLineChartData(List<VocabularyTestRecordBean.DataBean> records) {
        LineData lineData = new LineData();
        ArrayList<Entry> entries1 = new ArrayList<>();
        int count = records.size();
        long maxKs = 0;
        for (int i = 0; i < count; i++) {
            long ks =  records.get(i).getScores();
            if (maxKs < ks) {
                maxKs = ks;
            }
            // The x value is the index, not the date, so records are evenly spaced whatever the
            // time between tests.
            entries1.add(new Entry((float) i,  ks));
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries1, "");
        lineDataSet1.setColor(Color.parseColor("#926BFF"));
        lineDataSet1.setLineWidth(5f);
        lineDataSet1.setCircleColor(Color.parseColor("#926BFF"));
        lineDataSet1.setCircleRadius(5f);
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet1.setDrawValues(true);
        lineDataSet1.setValueTextSize(10f);
        lineDataSet1.setValueTextColor(Color.parseColor("#212851"));
        lineDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet1.setDrawFilled(true);
        lineDataSet1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet iLineDataSet, LineDataProvider dataProvider) {
                // The fill runs from the line down to the left axis minimum, which is 0 as set in
                // initLineChartUI.
                return lineChart.getAxisLeft().getAxisMinimum();
            }
        });
        // The drawable fill is used only on SDK 18 and above; below that the fill colour is
        // transparent.
        if (Utils.getSDKInt() >= 18) {
            lineDataSet1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shape_7e21e1_7e21e1_26));
        } else {
            lineDataSet1.setFillColor(Color.TRANSPARENT);
        }
        lineData.addDataSet(lineDataSet1);
        return lineData;
    }


    // 导航栏可见时为根布局留出底部空间
    private WindowInsets applyNavigationBarInsets(View view, WindowInsets insets) {
        // The padding equals the navigation bar height while the bar is visible and is reset to 0
        // otherwise, so it does not linger after the bar hides.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            rootLayout.setPadding(
                    0,
                    0,
                    0,
                    HuaWeiBottomUtils.getNavigationBarHeight(getActivity())
            );
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
        // Passes the insets on to the view's default handling and returns that result.
        return view.onApplyWindowInsets(insets);
    }

}
