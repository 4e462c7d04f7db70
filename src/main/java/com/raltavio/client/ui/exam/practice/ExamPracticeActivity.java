/*
 * Runs a timed exam or a paged practice session as a ViewPager of questions, one page per
 * question, each page holding one or more sub-questions. initData turns the intent extras into the
 * shared AppState.Store.state and may restore saved answers. loadData then asks the presenter for
 * questions, and the presenter callbacks fill examData and call setupPager. setupPager flattens
 * the categories into questionList, subTitleMap and the shared AppState.Store.subjectivityMap of
 * answer records, which saveUserData can write to SharedPreferences. Movement between and inside
 * pages goes through EventBus events, while the handler drives the clock and retries pending
 * jumps. initData and initListener use the views found in initView, so initView has to run first.
 */
package com.raltavio.client.ui.exam.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.module.UploadExamBody;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.LogUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.ShowCommonDialogUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.widgets.DragToActionLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.ExamQuestionListBean;
import com.raltavio.client.module.exam.ExamQuestionSingleListBean;
import com.raltavio.client.module.exam.ExamResultBean;
import com.raltavio.client.module.exam.UploadExamBackBean;
import com.raltavio.client.ui.exam.answercard.AnswerCardActivity;
import com.raltavio.client.ui.exam.result.ExamResultActivity;
import com.raltavio.client.utils.MyMediaPlayerUtil;
import com.raltavio.client.utils.TimeUtil;
import com.client.ytkorean.user_welfare.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppState;
import unnamed.ChangeDragEvent;
import unnamed.ChangeExamIndexEvent;
import unnamed.CollectEvent;
import unnamed.CurrentQuestionEvent;
import unnamed.ExamFinishEvent;
import unnamed.ExamPagerAdapter2;
import unnamed.ExamPracticePresenter;
import unnamed.ExamPracticeView;
import unnamed.ExamTimeEvent;
import unnamed.PageChangeEvent;
import unnamed.PracticeIndexEvent;
import unnamed.SaveUserDataEvent;

public class ExamPracticeActivity extends BaseActivity<ExamPracticePresenter> implements ExamPracticeView {
    /**
     * MSG_TIMER re-posts itself every second to tick the clock, and MSG_REQUEST_PENDING re-posts
     * every 300 ms until the pager has enough pages for a queued jump.
     */
    private static final int MSG_TIMER = 886;
    private static final int MSG_REQUEST_PENDING = 887;
    public ImageView backButton;
    public ImageView answerCardButton;
    public ImageView collectImage;
    public CustomViewPager questionPager;
    public DragToActionLayout dragLayout;
    public LinearLayout containerLayout;
    public TextView timeText;
    public TextView prevButton;
    public TextView indexText;
    public TextView nextButton;
    /**
     * Categories of questions, each a DataBean with its own question list. In exam mode without an
     * examId it is built in initData from ExamResultActivity.practiceResult.
     */
    public ExamQuestionListBean examData;
    public ExamPagerAdapter2 pagerAdapter;
    /**
     * Saved answers read from the "examUserData" + examId preference. saveUserData rewrites that
     * entry, and clearUserData empties it.
     */
    public UploadExamBody userData;
    public int examId;
    public int practiceType;
    public int questionType;
    /**
     * Pager page last reported by onPageSelected. Prev and next pass it to jumpToPage, and it is
     * compared with the new position to detect backward swipes.
     */
    public int currentPosition;
    /**
     * Id of the sub-question on screen and the key used in subTitleMap. setupPager sets it to the
     * first sub-question, and later CurrentQuestionEvents replace it.
     */
    public int currentQuestionId;
    /**
     * Flat list of the questions that have at least one sub-question, in pager order. The same
     * instance is handed to pagerAdapter at creation; the cast there holds because the field
     * starts as an ArrayList.
     */
    public List<ExamQuestionListBean.DataBean.QuestionListBean> questionList = new ArrayList<>();
    /**
     * Fixed when the activity object is built, so the clock shows the time since then; a
     * difference of 65000 ms is what TimeUtil.stringForTime formats.
     */
    public final long startTime = System.currentTimeMillis();
    /**
     * Sub-question id to bean for every loaded sub-question. The collect icon reads and writes the
     * isCollect value here.
     */
    public Map<Integer, ExamQuestionListBean.DataBean.QuestionListBean.SubTitlesBean> subTitleMap = new LinkedHashMap<>();

    /**
     * Last PracticeIndexEvent whose page may not exist yet. MSG_REQUEST_PENDING keeps retrying it
     * until the pager is long enough, then clears it.
     */
    public PracticeIndexEvent pendingIndexEvent;
    /**
     * Number of sub-questions counted by setupPager across all categories, shown as the total in
     * the index text.
     */
    public int totalCount;
    /**
     * Next page number requested in practice modes. Page 1 replaces the data and each non-empty
     * later page increments it.
     */
    public int loadedPage = 1;
    /**
     * Set when a later practice page returns no questions, so uploadProgress stops asking for
     * more.
     */
    public boolean noMoreQuestions = false;
    /**
     * True while a later practice page request is in flight.
     */
    private boolean pageLoading = false;
    /**
     * Running total of sub-questions keyed by a counter that rises once per question across all
     * categories. Questions with 3 and 2 sub-questions give {0:3, 1:5}. changeExamIndex reads the
     * entry for the page before the current one.
     */
    public Map<Integer, Integer> categoryCounts = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_practice;
    }

    @Override
    public void initData() {
        // When MajiaUtils.isMajiabao() is true, the toolbar icons and clock are tinted white on a
        // black container, and the status bar is set to black.
        if (MajiaUtils.isMajiabao()) {
            backButton.setColorFilter(Color.WHITE);
            collectImage.setColorFilter(Color.WHITE);
            answerCardButton.setColorFilter(Color.WHITE);
            containerLayout.setBackgroundColor(Color.BLACK);
            timeText.setTextColor(Color.WHITE);
            StatusBarUtil.setMode(getActivity(), false, Color.BLACK);
        }
        // 状态: -4 考试, -5 考试结束, -6 继续考试, -7 错题练习, -8 收藏练习
        AppState.Store.state = -4;
        // The state starts at -4 and the two flags below override it in order. If both flags are
        // set, collectMode wins and the state ends at -8.
        examId = getIntent().getIntExtra("examId", -1);
        practiceType = getIntent().getIntExtra("type", -1);
        questionType = getIntent().getIntExtra("questionType", -1);
        boolean isErrorMode = getIntent().getBooleanExtra("errorMode", false);
        if (isErrorMode) {
            AppState.Store.state = -7;
        }
        boolean isCollectMode = getIntent().getBooleanExtra("collectMode", false);
        if (isCollectMode) {
            AppState.Store.state = -8;
        }
        // The adapter is built over the still-empty questionList; pages appear only after
        // setupPager or appendQuestions add to it.
        pagerAdapter = new ExamPagerAdapter2(getSupportFragmentManager(), (ArrayList<ExamQuestionListBean.DataBean.QuestionListBean>) questionList);
        // Only in plain exam mode. Without an examId the categories come from the static
        // practiceResult question types. With an examId, any progress saved for that exam is
        // restored.
        if (AppState.Store.state == -4) {
            if (examId == -1) {
                examData = new ExamQuestionListBean();
                ExamResultBean examResult = ExamResultActivity.practiceResult;
                if (examResult != null && examResult.getData() != null && ArrayListUtil.isNotEmpty(examResult.getData().getQuestionTypes())) {
                    examData.setData(examResult.getData().getQuestionTypes());
                }
            } else {
                String data = (String) SharedPreferenceUtil.get(getActivity(), "examUserData" + examId, "");
                if (!TextUtils.isEmpty(data)) {
                    userData = GsonUtil.fromJson(data, UploadExamBody.class);
                    // Saved records seed the shared subjectivityMap by sub-question id. The state
                    // then becomes -6, which stops setupPager and appendQuestions from overwriting
                    // these records with fresh ones.
                    if (userData != null && ArrayListUtil.isNotEmpty(userData.getTheSubjectivitys())) {
                        if (AppState.Store.subjectivityMap == null) {
                            AppState.Store.subjectivityMap = new LinkedHashMap<>();
                        }
                        List<UploadExamBody.SubjectivitysBean> subjectivitysList = userData.getTheSubjectivitys();
                        for (UploadExamBody.SubjectivitysBean subjectivitysBean : subjectivitysList) {
                            AppState.Store.subjectivityMap.put(subjectivitysBean.getId(), subjectivitysBean);
                        }
                        AppState.Store.state = -6;
                    }
                }
            }
        }
        // Listeners are attached only after the state is settled, because the drag layout is
        // enabled just for states -4 and -6.
        initListener();
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back);
        timeText = findViewById(R.id.time);
        collectImage = findViewById(R.id.collect);
        answerCardButton = findViewById(R.id.answerSheet);
        questionPager = findViewById(R.id.viewPager);
        dragLayout = findViewById(R.id.dragLayout);
        containerLayout = findViewById(R.id.container);
        prevButton = findViewById(R.id.up);
        indexText = findViewById(R.id.number);
        nextButton = findViewById(R.id.down);
        StatusBarUtil.setRootView(this);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onBackClick);
        answerCardButton.setOnClickListener(this::onAnswerCardClick);
        prevButton.setOnClickListener(this::onPrevClick);
        nextButton.setOnClickListener(this::onNextClick);
        collectImage.setOnClickListener(this::onCollectClick);
        dragLayout.setEnabled(AppState.Store.state == -4 || AppState.Store.state == -6);
        // A finished drag opens the answer card only in the exam states, even if a ChangeDragEvent
        // enabled the layout in another state.
        dragLayout.setOnDragListener(new DragToActionLayout.OnDragListener() {
            @Override
            public void onDragAction() {
                int state = AppState.Store.state;
                if (state == -4 || state == -6) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("examId", examId);
                    openActivity(AnswerCardActivity.class, bundle);
                }
            }

            @Override
            public void onDragging(float progress, float currentX, float currentY) {

            }
        });
    }

    /**
     * A finished exam (-5) closes at once. Otherwise showExitDialog decides, and it only asks in
     * states -4 and -6.
     */
    private void onBackClick(View view) {
        if (AppState.Store.state == -5) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Callback for the exit dialog. The not_save button wipes the stored progress before closing;
     * any other button closes and keeps whatever saveUserData last wrote.
     */
    public final void onExitConfirm(View view) {
        if (view.getId() == R.id.not_save) {
            clearUserData();
        }
        finish();
    }

    private void onAnswerCardClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("examId", examId);
        openActivity(AnswerCardActivity.class, bundle);
    }

    /**
     * Prev (-2) and next (-3) pass the current page, so jumpToPage does not turn the pager and
     * only posts a PageChangeEvent for the page to step between its sub-questions.
     */
    public final void onPrevClick(View view) {
        jumpToPage(currentPosition, -2);
    }

    private void onNextClick(View view) {
        // changeExamIndex puts the answer-card label on this button on the last page in exam
        // states, and then a tap opens the answer card instead of moving on.
        if (getString(R.string.exam_answer_card).equals(nextButton.getText().toString())) {
            Bundle bundle = new Bundle();
            bundle.putInt("examId", examId);
            openActivity(AnswerCardActivity.class, bundle);
        } else {
            jumpToPage(currentPosition, -3);
        }
    }

    /**
     * Toggles the collect flag of the sub-question on screen; the result comes back in
     * onCollectResult.
     */
    private void onCollectClick(View view) {
        presenter.collectQuestion(currentQuestionId);
    }

    /**
     * Exam states show the answer-card button. A finished exam and both practice modes stop the
     * clock and hide the answer-card button and the time.
     */
    public final void updateToolbarVisibility() {
        switch (AppState.Store.state) {
            case -4:
            case -6:
                if (answerCardButton != null) {
                    answerCardButton.setVisibility(View.VISIBLE);
                }
                break;
            case -5:
                stopTimer();
                if (answerCardButton != null) {
                    answerCardButton.setVisibility(View.GONE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.GONE);
                }
                break;
            case -7:
            case -8:
                stopTimer();
                if (answerCardButton != null) {
                    answerCardButton.setVisibility(View.GONE);
                }
                if (timeText != null) {
                    timeText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onExamQuestionList(ExamQuestionListBean examQuestionListBean) {
        if (ArrayListUtil.isNotEmpty(examQuestionListBean.getData())) {
            if (examData != null) {
                AppState.Store.state = -5;
            }
            examData = examQuestionListBean;
            updateToolbarVisibility();
            setupPager();
        }
        // 开启计时器
        if (AppState.Store.state == -4 || AppState.Store.state == -6) {
            handler.sendEmptyMessage(MSG_TIMER);
        }
    }

    @Override
    public void loadData() {
        // The question source depends on the state: the exam record by examId, or a practice page
        // numbered by loadedPage. Error practice needs a questionType and collect practice needs a
        // practiceType before a request is made.
        switch (AppState.Store.state) {
            case -4:
            case -6:
                if (examId != -1) {
                    presenter.recordExam(examId);
                } else {
                    onExamQuestionList(examData);
                }
                break;
            case -5:
                if (examId != -1) {
                    presenter.recordExam(examId);
                }
                break;
            case -7:
                if (questionType != -1) {
                    presenter.recordPractice(questionType, practiceType, loadedPage);
                }
                break;
            case -8:
                if (practiceType != -1) {
                    presenter.recordPractice(questionType, practiceType, loadedPage);
                }
                break;
        }
    }

    @Override
    public void onError(String error) {
        // Clearing the in-flight flag lets the next page selection near the end try the request
        // again.
        pageLoading = false;
    }

    @Override
    public void onBaseDataResult(BaseData baseData) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPracticeQuestionList(ExamQuestionSingleListBean questionSingleListBean) {
        // The flag is cleared first, so success also re-arms uploadProgress.
        pageLoading = false;
        if (questionSingleListBean.getData() != null) {
            if (examData == null) {
                examData = new ExamQuestionListBean();
            }
            // The first page replaces the categories with the single one returned and builds the
            // pager. A later page only appends its questions and refreshes the adapter; an empty
            // later page marks the end.
            if (loadedPage == 1) {
                if (ArrayListUtil.isNotEmpty(examData.getData())) {
                    examData.getData().clear();
                }
                examData.getData().add(questionSingleListBean.getData());
                updateToolbarVisibility();
                setupPager();
                loadedPage++;
            } else {
                if (ArrayListUtil.isNotEmpty(questionSingleListBean.getData().getQuestionList())) {
                    appendQuestions(questionSingleListBean.getData());
                    loadedPage++;
                    pagerAdapter.notifyDataSetChanged();
                    noMoreQuestions = false;
                } else {
                    noMoreQuestions = true;
                }
            }
        }
    }

    /**
     * Does the same per-sub-question bookkeeping as setupPager for a later practice page, but
     * leaves totalCount, categoryCounts and currentQuestionId alone. The indexes it stores count
     * from the start of this page's question list.
     */
    public final void appendQuestions(ExamQuestionListBean.DataBean categoryData) {
        if (ArrayListUtil.isNotEmpty(categoryData.getQuestionList())) {
            int questionIndex = 0;
            int categoryIndex = 0;
            for (ExamQuestionListBean.DataBean.QuestionListBean questionBean : categoryData.getQuestionList()) {
                if (ArrayListUtil.isNotEmpty(questionBean.getSubTitles())) {
                    questionList.add(questionBean);
                }
                int subQuestionIndex = 0;
                for (ExamQuestionListBean.DataBean.QuestionListBean.SubTitlesBean subTitlesBean : questionBean.getSubTitles()) {
                    subTitleMap.put(subTitlesBean.getId(), subTitlesBean);
                    // 继续考试时沿用已保存的答题数据
                    if (AppState.Store.state != -6) {
                        // The map is created on demand because onDestroy sets it back to null.
                        if (AppState.Store.subjectivityMap == null) {
                            AppState.Store.subjectivityMap = new LinkedHashMap<>();
                        }
                        // Question codes 7 and 8 get a record with an empty answer and a zero
                        // grade. The user answer is the saved uanswer, or else answer read as a
                        // count n that becomes n-1 " && " separators: "3" gives " &&  && ". A
                        // non-numeric answer makes Integer.parseInt throw NumberFormatException.
                        if (questionBean.getQuestionCode() == 7 || questionBean.getQuestionCode() == 8) {
                            String defAnswer = "";
                            if(!TextUtils.isEmpty(subTitlesBean.getUanswer())){
                                defAnswer = subTitlesBean.getUanswer();
                            } else if(!TextUtils.isEmpty(subTitlesBean.getAnswer())){
                                int temp = Integer.parseInt(subTitlesBean.getAnswer());
                                if(temp > 1){
                                    for (int i = 1; i < temp; i++) {
                                        defAnswer = defAnswer.concat(" && ");
                                    }
                                }
                            }
                            // The category name goes only into the record for the first
                            // sub-question of the first question, where both indexes are 0.
                            AppState.Store.subjectivityMap.put(subTitlesBean.getId(),
                                    new UploadExamBody.SubjectivitysBean(subTitlesBean.getOrderId(), "",
                                            0, subTitlesBean.getId(), 0, defAnswer,
                                            questionBean.getQuestionCode(), questionIndex + subQuestionIndex == 0 ? categoryData.getCategoryName() : "",
                                            categoryIndex, subQuestionIndex));
                        } else {
                            AppState.Store.subjectivityMap.put(
                                    subTitlesBean.getId(),
                                    new UploadExamBody.SubjectivitysBean(
                                            subTitlesBean.getOrderId(), subTitlesBean.getAnswer(),
                                            subTitlesBean.getGrade(), subTitlesBean.getId(), 0,
                                            subTitlesBean.getUanswer(), questionBean.getQuestionCode(),
                                            questionIndex + subQuestionIndex == 0 ? categoryData.getCategoryName() : "",
                                            categoryIndex, subQuestionIndex
                                    )
                            );
                        }
                    }
                    ++subQuestionIndex;
                }
                ++questionIndex;
                ++categoryIndex;
            }
        }
    }

    @Override
    public void onCollectResult(UploadExamBackBean uploadExamBackBean) {
        // A returned value of 1 shows the selected icon. The value is stored on the sub-question
        // bean and broadcast as a CollectEvent with the same id.
        if (uploadExamBackBean.getData() == 1) {
            collectImage.setImageResource(R.drawable.exam_collect_selected);
        } else {
            collectImage.setImageResource(R.drawable.exam_collect_normal);
        }
        subTitleMap.get(currentQuestionId).setIsCollect(uploadExamBackBean.getData());
        EventBus.getDefault().post(new CollectEvent(currentQuestionId, uploadExamBackBean.getData()));
    }

    @Override
    public ExamPracticePresenter createPresenter() {
        return new ExamPracticePresenter(this);
    }

    public final void setupPager() {
        // Only the counters are reset here; questionList and subTitleMap keep whatever they
        // already hold.
        totalCount = 0;
        int categoryCounter = 0;
        for (ExamQuestionListBean.DataBean categoryData : examData.getData()) {
            if (ArrayListUtil.isNotEmpty(categoryData.getQuestionList())) {
                int questionIndex = 0;
                for (ExamQuestionListBean.DataBean.QuestionListBean questionBean : categoryData.getQuestionList()) {
                    // The first question of each category carries the category name, for use where
                    // a new category begins.
                    if (questionIndex == 0) {
                        questionBean.setCategoryName(categoryData.getCategoryName());
                    }
                    if (ArrayListUtil.isNotEmpty(questionBean.getSubTitles())) {
                        questionList.add(questionBean);
                    }
                    int subQuestionIndex = 0;
                    for (ExamQuestionListBean.DataBean.QuestionListBean.SubTitlesBean subTitlesBean : questionBean.getSubTitles()) {
                        subTitleMap.put(subTitlesBean.getId(), subTitlesBean);
                        // categoryCounter is 0 only for the very first question overall, so this
                        // picks its first sub-question as the starting question.
                        if (categoryCounter == 0 && subQuestionIndex == 0) {
                            currentQuestionId = subTitlesBean.getId();
                        }
                        // 继续考试时沿用已保存的答题数据
                        if (AppState.Store.state != -6) {
                            if (AppState.Store.subjectivityMap == null) {
                                AppState.Store.subjectivityMap = new LinkedHashMap<>();
                            }
                            if (questionBean.getQuestionCode() == 7 || questionBean.getQuestionCode() == 8) {
                                String defAnswer = "";
                                if(!TextUtils.isEmpty(subTitlesBean.getUanswer())){
                                    defAnswer = subTitlesBean.getUanswer();
                                } else if(!TextUtils.isEmpty(subTitlesBean.getAnswer())){
                                    int temp = Integer.parseInt(subTitlesBean.getAnswer());
                                    if(temp > 1){
                                        for (int i = 1; i < temp; i++) {
                                            defAnswer = defAnswer.concat(" && ");
                                        }
                                    }
                                }
                                AppState.Store.subjectivityMap.put(subTitlesBean.getId(),
                                        new UploadExamBody.SubjectivitysBean(subTitlesBean.getOrderId(), "",
                                                0, subTitlesBean.getId(), 0, defAnswer,
                                                questionBean.getQuestionCode(), questionIndex + subQuestionIndex == 0 ? categoryData.getCategoryName() : "",
                                                categoryCounter, subQuestionIndex));
                            } else {
                                AppState.Store.subjectivityMap.put(
                                        subTitlesBean.getId(),
                                        new UploadExamBody.SubjectivitysBean(
                                                subTitlesBean.getOrderId(), subTitlesBean.getAnswer(),
                                                subTitlesBean.getGrade(), subTitlesBean.getId(), 0,
                                                subTitlesBean.getUanswer(), questionBean.getQuestionCode(),
                                                questionIndex + subQuestionIndex == 0 ? categoryData.getCategoryName() : "",
                                                categoryCounter, subQuestionIndex
                                        )
                                );
                            }
                        }
                        ++subQuestionIndex;
                        ++totalCount;
                        // Written after every sub-question, so each key ends holding the running
                        // total through that question.
                        categoryCounts.put(categoryCounter, totalCount);
                        LogUtil.d(TAG, "allCount:" + categoryCounter);
                        LogUtil.d(TAG, "allSubCount:" + totalCount);
                    }
                    ++questionIndex;
                    categoryCounter++;
                }
            }
        }
        // The index starts at 1 of totalCount, and prev starts disabled and drawn in white because
        // the first page is showing.
        indexText.setText(getString(R.string.exam_index, 1, totalCount));
        prevButton.setEnabled(false);
        prevButton.setTextColor(Color.parseColor("#FFFFFF"));
        // Keeps two pages on each side of the current one alive in the pager.
        questionPager.setOffscreenPageLimit(2);
        questionPager.setAdapter(pagerAdapter);
        questionPager.setPagingEnabled(true);
        questionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A move to a lower position posts a PageChangeEvent with type -1 for the newly
                // shown page.
                if (currentPosition > position) {
                    EventBus.getDefault().post(new PageChangeEvent(position, -1));
                }
                currentPosition = position;
                // 刷题模式下接近末尾时加载下一页
                if (AppState.Store.state == -8 || AppState.Store.state == -7) {
                    // The next practice page is requested once the position is within the last two
                    // pages: with 20 questions, positions 18 and 19 qualify.
                    if (position > questionList.size() - 3) {
                        uploadProgress();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tells subscribers, including getCurrentQuestionId, which sub-question is shown first so
        // the collect icon matches it.
        EventBus.getDefault().post(new CurrentQuestionEvent(currentQuestionId));
    }

    public final void uploadProgress() {
        // A request goes out only with a questionType, before an empty page has ended the list,
        // and when none is in flight. onPracticeQuestionList or onError clears the flag again.
        if (questionType != -1 && !noMoreQuestions && !pageLoading) {
            pageLoading = true;
            presenter.recordPractice(questionType, practiceType, loadedPage);
        }
    }

    public final void clearUserData() {
        // Stores an empty value under the same key initData reads, and its isEmpty check then
        // skips the restore.
        SharedPreferenceUtil.put(getActivity(), "examUserData" + examId, "");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MyMediaPlayerUtil.getInstance().stopPlayAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The answer map is shared static state, so clearing and nulling it keeps the next session
        // from starting with these records.
        if (AppState.Store.subjectivityMap != null) {
            AppState.Store.subjectivityMap.clear();
            AppState.Store.subjectivityMap = null;
        }
        MyMediaPlayerUtil.getInstance().clearPlayer();
        // Removes the queued tick, which otherwise keeps re-posting itself.
        stopTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCurrentQuestionId(CurrentQuestionEvent event) {
        currentQuestionId = event.getQuestionId();
        // The icon follows the isCollect value stored on the sub-question bean, which
        // onCollectResult keeps up to date.
        if (subTitleMap.get(currentQuestionId).getIsCollect() == 1) {
            collectImage.setImageResource(R.drawable.exam_collect_selected);
        } else {
            collectImage.setImageResource(R.drawable.exam_collect_normal);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeExamIndex(ChangeExamIndexEvent changeExamIndexEvent) {
        // The event is sticky and may be delivered before initView has found the views, so it is
        // ignored until they exist.
        if (questionPager == null || prevButton == null || nextButton == null || indexText == null) {
            return;
        }
        // Prev is disabled only on the first sub-question of the first page.
        if (questionPager.getCurrentItem() == 0 && changeExamIndexEvent.getIndex() == 0) {
            prevButton.setEnabled(false);
            prevButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            prevButton.setEnabled(true);
            prevButton.setTextColor(Color.parseColor("#FF5672"));
        }
        if (AppState.Store.state != -7 && AppState.Store.state != -8) {
            int prePageCount = 0;
            if (questionPager.getCurrentItem() > 0) {
                // The shown number is the count of sub-questions before this page plus the index
                // within it, plus one. With {0:3, 1:5}, page 1 and index 0 give 3+0+1 = 4 of
                // totalCount.
                prePageCount = categoryCounts.get(questionPager.getCurrentItem() - 1);
            }
            indexText.setText(getString(R.string.exam_index, prePageCount + changeExamIndexEvent.getIndex() + 1, totalCount));
        } else {
            indexText.setText("");
        }
        // On the last page with dragging enabled, the exam states offer the answer card on the
        // next button, while other states disable it instead.
        if (AppState.Store.state == -4 || AppState.Store.state == -6) {
            if (questionPager.getCurrentItem() == pagerAdapter.getCount() - 1 && dragLayout.isEnabled()) {
                nextButton.setText(R.string.exam_answer_card);
            } else {
                nextButton.setText(R.string.exam_next);
            }
        } else if (questionPager.getCurrentItem() == pagerAdapter.getCount() - 1 && dragLayout.isEnabled()) {
            nextButton.setEnabled(false);
            nextButton.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changePracticeIndex(PracticeIndexEvent practiceIndexEvent) {
        // The event is kept so the queued message can repeat the jump once the pager has at least
        // page+1 pages. Any older queued retry is replaced, so only one is pending.
        pendingIndexEvent = practiceIndexEvent;
        // Taken: a later practice screen must not jump to it again.
        EventBus.getDefault().removeStickyEvent(practiceIndexEvent);
        if (handler != null) {
            if (handler.hasMessages(MSG_REQUEST_PENDING)) {
                handler.removeMessages(MSG_REQUEST_PENDING);
            }
            handler.sendEmptyMessage(MSG_REQUEST_PENDING);
        }
        // The immediate attempt does nothing when the page does not exist yet.
        jumpToPage(practiceIndexEvent.getPage(), practiceIndexEvent.getType());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_TIMER:
                // The elapsed time goes to the clock view and is broadcast as an ExamTimeEvent,
                // then the next tick is queued one second later.
                String time = TimeUtil.stringForTime(System.currentTimeMillis() - startTime);
                if (timeText != null) {
                    timeText.setText(time);
                }
                EventBus.getDefault().post(new ExamTimeEvent(time));
                handler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
                break;
            case MSG_REQUEST_PENDING:
                // When the pager has grown past the pending page, the jump is repeated and the
                // event dropped; otherwise the check runs again in 300 ms.
                if (pendingIndexEvent != null && questionPager != null && pagerAdapter != null && pagerAdapter.getCount() > pendingIndexEvent.getPage()) {
                    jumpToPage(pendingIndexEvent.getPage(), pendingIndexEvent.getType());
                    pendingIndexEvent = null;
                } else {
                    handler.sendEmptyMessageDelayed(MSG_REQUEST_PENDING, 300);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removing the queued MSG_TIMER ends the clock because each tick schedules the next.
     */
    public final void stopTimer() {
        if (handler != null) {
            if (handler.hasMessages(MSG_TIMER)) {
                handler.removeMessages(MSG_TIMER);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postExamFinish(ExamFinishEvent examFinishEvent) {
        // A finish request closes the screen. A refresh moves the exam to the finished state once,
        // which also stops the clock and hides the exam controls.
        if (examFinishEvent.isFinish()) {
            finish();
        } else if (examFinishEvent.isRefresh()) {
            if (AppState.Store.state != -5) {
                AppState.Store.state = -5;
                updateToolbarVisibility();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveUserData(SaveUserDataEvent event) {
        // In the exam states, a snapshot of the answer map is stored as JSON under the key that
        // initData reads to resume. In error practice, the current sub-question is reported as an
        // error when the event asks for it.
        if (AppState.Store.state == -4 || AppState.Store.state == -6) {
            if (userData == null) {
                userData = new UploadExamBody();
                userData.setExamId(examId);
            }
            userData.setTheSubjectivitys(new ArrayList<>(AppState.Store.subjectivityMap.values()));
            SharedPreferenceUtil.put(getActivity(), "examUserData" + examId, GsonUtil.toJson(userData));
        }
        if (AppState.Store.state == -7) {
            if (event.isRecordError()) {
                presenter.recordError(currentQuestionId);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeDragEnable(ChangeDragEvent changeDragEvent) {
        LogUtil.d(TAG, "ChangeDragEvent :" + changeDragEvent.isEnabled());
        if (dragLayout != null) {
            dragLayout.setEnabled(changeDragEvent.isEnabled());
        }
    }

    /**
     * Pages listen for this event to move to a page or sub-question; the type says which move.
     */
    public static void postPageEvent(int page, int type) {
        EventBus.getDefault().post(new PageChangeEvent(page, type));
    }

    public void jumpToPage(int page, int type) {
        if (questionPager != null && pagerAdapter != null) {
            // Pages outside the adapter are ignored. The event is posted 300 ms later on the
            // pager, with the same page and type as the jump.
            if (pagerAdapter.getCount() > page) {
                // 上一题/下一题由页面内部切换，不直接翻页
                if (type != -2 && type != -3) {
                    questionPager.setCurrentItem(page, true);
                }
                questionPager.postDelayed(() -> postPageEvent(page, type), 300);
            }
        }
    }

    public final void showExitDialog() {
        // Only an exam in progress asks whether to save before leaving; other states close at
        // once.
        if (AppState.Store.state == -4 || AppState.Store.state == -6) {
            ShowCommonDialogUtil.showSelect3(getActivity(), backButton, "你确定要中途退出吗？\n是否要保存练习进度", this::onExitConfirm);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A finished exam closes back to its result screen, which lies under it.
        if (AppState.Store.state == -5) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * No extras, so examId stays -1 and the questions come from ExamResultActivity.practiceResult.
     */
    public static void startExam(Context activity) {
        Intent intent = new Intent(activity, ExamPracticeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Collect practice: "type" becomes practiceType, which loadData requires before requesting
     * page 1.
     */
    public static void startCollectMode(Context activity, int featureType, int questionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", featureType);
        bundle.putInt("questionType", questionType);
        bundle.putBoolean("collectMode", true);
        Intent intent = new Intent(activity, ExamPracticeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Error practice: loadData requires questionType (not -1) before requesting page 1.
     */
    public static void startErrorMode(Context activity, int featureType, int questionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", featureType);
        bundle.putInt("questionType", questionType);
        bundle.putBoolean("errorMode", true);
        Intent intent = new Intent(activity, ExamPracticeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Exam by id: the questions come from presenter.recordExam, and any progress saved under this
     * id is restored first.
     */
    public static void startExamById(Context activity, int examId) {
        Bundle bundle = new Bundle();
        bundle.putInt("examId", examId);
        Intent intent = new Intent(activity, ExamPracticeActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
