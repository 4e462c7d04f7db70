/*
 * Shows a monthly study check-in calendar together with summary counts. initView records today's
 * date, disables the month buttons and asks the presenter for the card covering the current time.
 * onCalCardSuccess fills the counters, rewrites the per-day status string and passes it to
 * fillCalendar, which lays the displayed month into a 42-cell, 7-column grid. The previous and
 * next buttons move year and month, clear dayList and request that month again, and both buttons
 * stay disabled until success or failure re-enables them. The finish button opens
 * StudyFinishActivity only while AppState's practiceFinishFlag is 1.
 */
package com.raltavio.client.ui.my.studycal;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.ScreenUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.clock.CalCardBean;
import com.raltavio.client.module.user.StudyCalBean;
import com.raltavio.client.ui.study.studyfinish.StudyFinishActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.AppState;
import unnamed.CalendarAdapter;
import unnamed.StudyCalPresenter;
import unnamed.StudyCalView;

public class StudyCalMaJiaActivity extends BaseActivity<StudyCalPresenter> implements StudyCalView {
    /**
     * Cells shown by the grid. fillCalendar appends to this list, so it must be empty before each
     * fill; the month buttons clear it before requesting.
     */
    public List<StudyCalBean> dayList = new ArrayList<>();
    /**
     * The selected fields hold the date captured once in initView, and selectedDay uses the same
     * zero-based index as todayIndex.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    /**
     * The displayed year and month, with month 1-based (1 to 12); the month buttons change them.
     */
    public int year;
    public int month;
    /**
     * Created on the first click in onViewClicked and reused for every month request after that.
     */
    public Calendar calendar;
    /**
     * Zero-based day of the month captured in initView; the 5th gives 4.
     */
    public int todayIndex;
    public CalendarAdapter calendarAdapter;

    /**
     * month is 1-based, and any value outside 1 to 12 returns 0, which leaves fillCalendar with no
     * day cells. For February: (2024, 2) gives 29; (1900, 2) gives 28 because 1900 divides by 100
     * but not by 400; (2000, 2) gives 29.
     */
    public static int getDaysInMonth(int year, int month) {
        int days;

        switch (month) {
            case 2:
                // 闰年（能被4整除但不能被100整除，或者能被400整除）
                days = ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            default:
                days = 0;
        }
        return days;
    }


    public ImageView backButton;
    public TextView finishButton;
    public TextView todayCountText;
    public TextView runningDaysText;
    public TextView clockDaysText;
    public RecyclerView calendarGrid;
    public ImageView prevMonthButton;
    public TextView monthTitleText;
    public ImageView nextMonthButton;
    public LinearLayout contentLayout;
    public top.limuyang2.shadowlayoutlib.ShadowRelativeLayout cardLayout;
    public RelativeLayout rootLayout;

    @Override
    public int getLayoutId() {
        return MajiaUtils.isMajiabao() ?  R.layout.activity_study_cal_ma_jia_bao : R.layout.activity_study_cal_ma_jia;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, 0);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardLayout.getLayoutParams();
        // The card's top margin scales with screen width: a 1080 px wide screen gives (int)(1080 ×
        // 0.248) = 267 px.
        layoutParams.topMargin = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.248f);
        cardLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams backButtonLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // The back button is offset by the status bar height plus 10 dp.
        backButtonLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getActivity()) + DensityUtil.dip2px(getActivity(), 10);
        backButton.setLayoutParams(backButtonLayoutParams);
        finishButton.setBackgroundResource(MajiaUtils.isMajiabao()? R.drawable.shape_me_finish_cal_bg:R.drawable.shape_me_finish_main_bg);
        // Enabled only when practiceFinishFlag is 1; onViewClicked reads the flag again on each
        // click.
        finishButton.setEnabled(AppState.LexiconState.practiceFinishFlag==1);
        // Seven columns put one week in each row, starting on Sunday, which matches the offsets
        // from getFirstWeekdayOffset.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        calendarGrid.setLayoutManager(manager);
        calendarAdapter = new CalendarAdapter(new ArrayList<>());
        calendarGrid.setAdapter(calendarAdapter);

        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so month is shifted to 1-based. For example, 5 March gives
        // todayIndex 4 and month 3.
        todayIndex = cal.get(Calendar.DAY_OF_MONTH) - 1;
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);

        selectedMonth = month;
        selectedYear = year;
        selectedDay = todayIndex;

        // The month buttons stay off until the request finishes, so the month cannot change while
        // a load is still running.
        setMonthButtonsEnabled(false);
        presenter.loadCalCard(cal.getTime().getTime());
    }

    /**
     * Adds bottom padding equal to the navigation bar height while that bar is visible and removes
     * it otherwise, then lets the view apply the insets as usual.
     */
    private WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        // Android 15及以上处理方案
        if (insets.isVisible(android.view.WindowInsets.Type.navigationBars())) {
            // 动态调整内容布局
            rootLayout.setPadding(0, 0, 0,
                    HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        }else {
            rootLayout.setPadding(0, 0, 0,  0);
        }
        return view.onApplyWindowInsets(insets);
    }

    @Override
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        finishButton = (TextView) findViewById(R.id.finish_button);
        todayCountText = (TextView) findViewById(R.id.today_count_text);
        runningDaysText = (TextView) findViewById(R.id.running_days_text);
        clockDaysText = (TextView) findViewById(R.id.clock_days_text);
        calendarGrid = (RecyclerView) findViewById(R.id.calendar_grid);
        prevMonthButton = (ImageView) findViewById(R.id.prev_month_button);
        monthTitleText = (TextView) findViewById(R.id.month_title_text);
        nextMonthButton = (ImageView) findViewById(R.id.next_month_button);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        cardLayout = (top.limuyang2.shadowlayoutlib.ShadowRelativeLayout) findViewById(R.id.card_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        // The insets listener is registered only on API 35 and newer; on older versions this code
        // leaves the root padding alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.back_button).setOnClickListener(this::onViewClicked);
        finishButton.setOnClickListener(this::onViewClicked);
        findViewById(R.id.prev_month_button).setOnClickListener(this::onViewClicked);
        findViewById(R.id.next_month_button).setOnClickListener(this::onViewClicked);
    }

    @Override
    public StudyCalPresenter createPresenter() {
        return new StudyCalPresenter(this);
    }

    @Override
    public void onCalCardFailed(String masg) {
        // Failure re-enables the buttons so the user can retry. year and month keep the values
        // already moved to, so the next click steps on from the month that failed to load.
        setMonthButtonsEnabled(true);
        showToast(masg);
    }

    private void setMonthButtonsEnabled(boolean enabled) {
        prevMonthButton.setEnabled(enabled);
        nextMonthButton.setEnabled(enabled);
    }

    /**
     * Returns how many blank cells come before day 1, with Sunday as column 0. The month argument
     * here is 0-based, as Calendar expects, which is why fillCalendar passes month - 1. For
     * example, 1 June 2024 is a Saturday, so (2024, 5) gives 7 - 1 = 6.
     */
    public int getFirstWeekdayOffset(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1); // 设置日期为指定年月的第一天
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public void onCalCardSuccess(CalCardBean calCardBean) {
        setMonthButtonsEnabled(true);
        runningDaysText.setText(String.valueOf(calCardBean.getData().getRunningDays()));
        clockDaysText.setText(String.valueOf(calCardBean.getData().getClockDays()));
        todayCountText.setText(String.valueOf(calCardBean.getData().getTodayCount()));
        String monthClockInfo = calCardBean.getData().getMonthClockInfo();
        // The span runs from the first '1' (or index 0) up to the first '3', or the last '2' when
        // there is no '3'. Inside that span every '0' becomes '5', and the character at the end
        // index is left untouched. For example, "00102203": begin 2, end 7, center "10220" becomes
        // "15225", and the result is "00152253".
        int indexBegin = !monthClockInfo.contains("1") ? 0 : monthClockInfo.indexOf("1");
        int indexEnd = !monthClockInfo.contains("3") ? monthClockInfo.length() : monthClockInfo.indexOf("3");
        if (indexEnd == monthClockInfo.length()) {
            indexEnd = monthClockInfo.lastIndexOf("2") == -1 ? monthClockInfo.length() : monthClockInfo.lastIndexOf("2");
        }

        int indexToday = !monthClockInfo.contains("2") ? 0 : monthClockInfo.indexOf("2");
        // When no '1', '2' or '3' moves any bound from its default, the string is passed on
        // unchanged.
        if (indexBegin != 0 || indexEnd != monthClockInfo.length() || indexToday!=0) {
            String center;
            center = monthClockInfo.substring(indexBegin, indexEnd);
            if (center.length() == monthClockInfo.length()) {
                monthClockInfo = center.replace("0", "5");
            } else {
                String startMiddle = center.replace("0", "5");
                String startInfo = indexBegin == 0 ? "" : monthClockInfo.substring(0, indexBegin);
                String lastInfo = indexEnd == monthClockInfo.length() ? "" : monthClockInfo.substring(indexEnd);
                monthClockInfo = startInfo + startMiddle + lastInfo;
            }
        }
        // The string must hold at least as many characters as the displayed month has days,
        // because fillCalendar reads chars[i - 1] for each day.
        char[] chars = monthClockInfo.toCharArray();
        fillCalendar(year, month, chars);
    }

    /**
     * Builds the grid for the given 1-based month: leading blanks, one cell per day carrying
     * chars[i - 1], then trailing blanks up to 42 cells. Blank cells use day "0" and status '4'.
     * Cells are appended to dayList, so it must be empty on entry.
     */
    public final void fillCalendar(int year, int month, char[] chars) {
        int daysInMonth = getDaysInMonth(year, month);

        List<StudyCalBean> valueDate = new ArrayList<>();
        List<StudyCalBean> startCase = new ArrayList<>();

        for (int i = 1; i <= daysInMonth; i++) {

            // The today flag is set only while the displayed month is the month captured in
            // initView. Earlier days are marked as before. With today 15 March 2024: showing
            // March, days 1 to 14 are before, the 15th is today, and the rest are neither; showing
            // February, all days are before; showing April, none are.
            if (todayIndex == i-1 && selectedMonth==month && selectedYear==year) {
                valueDate.add(new StudyCalBean(i + "",chars[i - 1],true));
            } else {
                StudyCalBean studyCalBean = new StudyCalBean(i + "",chars[i - 1]);
                if (selectedYear > year || selectedYear == year && (selectedMonth > month || selectedMonth == month && todayIndex > i - 1)) {
                    studyCalBean.setBefore(true);
                }
                valueDate.add(studyCalBean);
            }
        }
        int index = getFirstWeekdayOffset(year, month-1);
        if (index != 0) {
            for (int i = 0; i < index; i++) {
                startCase.add(new StudyCalBean("0",'4'));
            }
        }
        if (startCase.size()>0){
            dayList.addAll(startCase);
        }
        dayList.addAll(valueDate);

        // At most 6 blanks plus 31 days makes 37 cells, so padding always applies. For example,
        // June 2024 gives 6 + 30 = 36 cells, so 6 trailing blanks are added.
        if (dayList.size()<42){
            int endCase = 42 - dayList.size();
            for (int i = 1; i <= endCase; i++) {
                dayList.add(new StudyCalBean("0",'4'));
            }
        }
        monthTitleText.setText(String.format("%s年 %s月", year, month));
        calendarAdapter.setNewData(dayList);
        hideLoading();

    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (dayList != null && dayList.size()>0) {
            dayList.clear();
            dayList = null;
        }

        // The next click recreates the Calendar through the lazy check in onViewClicked.
        if (calendar != null) {
            calendar.clear();
            calendar = null;
        }
    }

    public void onViewClicked(View view) {

        if (calendar == null) calendar = Calendar.getInstance();
        int id = view.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.prev_month_button) {
            // Going back from January wraps to December of the previous year. Going forward from
            // December wraps to January of the next year.
            if (month == 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
            // Cleared before the request because fillCalendar appends to dayList rather than
            // replacing it.
            dayList.clear();
            // Calendar months are 0-based, hence month - 1. The time of day is kept from when the
            // Calendar was created, so moving to February 2024 requests 1 February at that clock
            // time.
            calendar.set(year, month - 1, 1);
            setMonthButtonsEnabled(false);
            presenter.loadCalCard(calendar.getTime().getTime());
        } else if (id == R.id.next_month_button) {
            if (month == 12) {
                month = 1;
                year++;
            } else {
                month++;
            }
            dayList.clear();
            calendar.set(year, month - 1, 1);
            setMonthButtonsEnabled(false);
            presenter.loadCalCard(calendar.getTime().getTime());
        } else if (id == R.id.finish_button) {
            // The flag is read again at click time rather than relying on the enabled state set in
            // initView.
            int resumeData = AppState.LexiconState.practiceFinishFlag;
            if (resumeData==1){
                openActivity(StudyFinishActivity.class);
            }else {
                showToast("完成一组背词后生成日签");
            }
        }
    }
}
