/*
 * Shows the report for one submitted exam paper. initView reads paperId, loadData asks the
 * presenter, and the presenter answers through showExamResult. That method fills the score texts
 * and progress ring, builds an answer-card grid, and keeps a JSON deep copy as errorListResult.
 * The practice buttons and answer cells store one of the two results in the static practiceResult
 * before starting ExamPracticeActivity; onDestroy clears it. A CollectEvent from EventBus updates
 * the favourite flag in both copies. Sticky-scroll changes restyle the title bar.
 */
package com.raltavio.client.ui.exam.result;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.AnswerCardQuestionBean;
import com.raltavio.client.module.exam.AnswerCardTitleBean;
import com.raltavio.client.module.exam.ExamQuestionListBean;
import com.raltavio.client.module.exam.ExamResultBean;
import com.raltavio.client.ui.exam.practice.ExamPracticeActivity;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.utils.TimeUtil;
import com.raltavio.client.widgets.CircularProgressView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.AnswerCardAdapter;
import unnamed.AnswerCardItem;
import unnamed.BaseRecyclerAdapter;
import unnamed.CollectEvent;
import unnamed.ExamFinishEvent;
import unnamed.ExamResultPresenter;
import unnamed.ExamResultView;
import unnamed.PracticeIndexEvent;
import unnamed.StatusBarHelper;

public class ExamResultActivity extends BaseActivity<ExamResultPresenter> implements ExamResultView {

    /**
     * Static handoff to ExamPracticeActivity, assigned just before each startExam call. It is
     * shared by all instances, so the latest assignment wins until onDestroy nulls it.
     */
    public static ExamResultBean practiceResult;

    public ShadowRelativeLayout headerShadow;
    public TextView scoreText;

    public TextView extraText;
    public TextView accuracyText;
    public CircularProgressView progressView;
    public TextView topScoreText;
    public TextView averageScoreText;

    public RelativeLayout headerLayout;
    public View divider;
    public RecyclerView answerCardList;

    public TextView practiceButton;
    public TextView errorPracticeButton;

    public LinearLayout summaryLayout;
    public TextView overallScoreText;

    /**
     * showExamResult appends to this list; nothing in this class clears it.
     */
    public List<AnswerCardItem> answerCardItems = new ArrayList<>();
    public AnswerCardAdapter answerCardAdapter;

    /**
     * -1 when the intent has no "paperId" extra; the value goes to the presenter unchanged.
     */
    public int paperId;
    public ExamResultBean examResult;
    /**
     * Separate object graph produced by a JSON round trip, so it and examResult can be updated
     * independently.
     */
    public ExamResultBean errorListResult;

    public StickyNestedScrollLayout stickyScrollLayout;

    public TextView titleText;
    public ImageView backButton;
    public FrameLayout titleBackground;

    public RelativeLayout bottomBar;
    public ImageView shareButton;
    public TextView examTypeText;
    public TextView examTimeText;

    /**
     * Null until the first sticky callback, so that first callback never matches and always
     * applies a style.
     */
    public Boolean stickyState;

    private void initAnswerCard() {
        // Five columns per row; getSpanSize decides how many of them each item fills.
        answerCardList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        answerCardAdapter = new AnswerCardAdapter(new ArrayList<>());
        answerCardAdapter.setShowResult(true);
        answerCardList.setAdapter(answerCardAdapter);
        answerCardAdapter.setSpanSizeLookup(this::getSpanSize);
        answerCardAdapter.setOnItemClickListener(this::onAnswerCardItemClick);
    }

    /**
     * Title items (any type other than 1) fill all 5 columns, so each category starts a new row.
     * Question cells fill one column. A category with 7 sub-questions gives a title row, then a
     * row of 5 cells and a row of 2.
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        int spanCount;
        if (answerCardAdapter.getData().get(position).getItemType() != 1) {
            spanCount = 5;
        } else {
            spanCount = 1;
        }
        return spanCount;
    }

    private void onAnswerCardItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // A category title is no question: there is nothing to review.
        if (!(answerCardAdapter.getItem(position) instanceof AnswerCardQuestionBean)) {
            return;
        }
        // practiceResult must be set before the practice screen starts. The event is posted
        // sticky, so the new activity still receives the card's pager and sub-index when it
        // subscribes after this call returns.
        practiceResult = examResult;
        AnswerCardQuestionBean answerCardItem = (AnswerCardQuestionBean) answerCardAdapter.getItem(position);
        ExamPracticeActivity.startExam(getActivity());
        EventBus.getDefault().postSticky(new PracticeIndexEvent(answerCardItem.getPager(), answerCardItem.getqIndex()));
    }

    /**
     * Installed only on API 35 and above (see bindViews). The bottom bar is padded by the
     * navigation-bar height while that bar is visible, and by 0 otherwise, so its buttons are not
     * drawn under it. Returning view.onApplyWindowInsets keeps the decor view's default inset
     * handling.
     */
    private WindowInsets onApplyInsets(View view, WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            bottomBar.setPadding(0, 0, 0,
                    HuaWeiBottomUtils.getNavigationBarHeight(getActivity())
            );//导航栏高度
        } else {
            bottomBar.setPadding(0, 0, 0,
                    0
            );
        }

        return view.onApplyWindowInsets(insets);
    }

    private void onBackClick(View v) {
        // Posted before finish, as onBackPressed also does, so subscribers hear of both ways of
        // leaving.
        EventBus.getDefault().post(new ExamFinishEvent(true, true));
        finish();
    }

    private void onPracticeClick(View v) {
        practiceResult = examResult;
        ExamPracticeActivity.startExam(getActivity());
    }

    private void onErrorPracticeClick(View v) {
        // Error practice opens the deep copy rather than examResult.
        practiceResult = errorListResult;
        ExamPracticeActivity.startExam(getActivity());
    }

    @Override
    public void showExamResult(ExamResultBean data) {
        // With no data nothing is shown, and examResult stays null; onShareClick checks for that.
        if (data.getData() == null) {
            return;
        }
        examResult = data;
        // The serialize-then-parse round trip yields an independent copy, which collectQuestion
        // later updates on its own.
        errorListResult = GsonUtil.fromJson(GsonUtil.toJson(data), ExamResultBean.class);
        errorListResult.getErrorList();
        examTypeText.setText(String.format("练习类型：%s", data.getData().getExamName()));
        examTimeText.setText(String.format("交卷时间：%s", TimeUtil.longToString(data.getData().getExamDate(), "yyyy/MM/dd HH:mm")));

        averageScoreText.setText(String.format("%d", data.getData().getAverageScore()));
        topScoreText.setText(String.format("%d", data.getData().getTopScore()));
        accuracyText.setText(data.getData().getAccuracy() + "%");

        overallScoreText.setText(String.format("总分%d", data.getData().getOverall()));
        scoreText.setText(String.format("%d", data.getData().getScore()));

        // Integer percentage that truncates: score 37 of 50 gives 3700 / 50 = 74, and 2 of 3 gives
        // 66. An overall of 0 skips the division and shows 0.
        int progress = 0;
        if (data.getData().getOverall() == 0) {
            progress = 0;
        } else {
            progress = data.getData().getScore() * 100 / data.getData().getOverall();
        }
        progressView.setProgress(progress);

        if (ArrayListUtil.isNotEmpty(data.getData().getQuestionTypes())) {
            // index counts questions across all categories and is never reset, while linkIndex
            // counts sub-questions inside one question. If Q0 has 3 sub-titles and Q1 has 1, the
            // cells are (0,0), (0,1), (0,2), (1,0), and the next category's first question gets
            // index 2. A card click sends these pairs as pager and qIndex.
            int index = 0;
            for (ExamQuestionListBean.DataBean questionType : data.getData().getQuestionTypes()) {
                answerCardItems.add(new AnswerCardTitleBean(questionType.getCategoryName()));
                for (ExamQuestionListBean.DataBean.QuestionListBean question : questionType.getQuestionList()) {
                    int linkIndex = 0;
                    for (ExamQuestionListBean.DataBean.QuestionListBean.SubTitlesBean subTitle : question.getSubTitles()) {
                        AnswerCardQuestionBean cardQuestionBean = new AnswerCardQuestionBean(
                                subTitle.getOrderId(),
                                subTitle.getId(),
                                subTitle.getAnswer(),
                                subTitle.getUanswer(),
                                index, linkIndex
                        );
                        answerCardItems.add(cardQuestionBean);
                        linkIndex++;
                    }
                    index++;
                }
            }
            // The adapter is given data only when there is at least one question type; otherwise
            // the grid stays empty.
            answerCardAdapter.setNewData(answerCardItems);
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void loadData() {
        // Uses the paperId that initView read from the intent.
        presenter.getExamResult(paperId);
    }


    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());

        titleText.setText("测试报告");

        paperId = getIntent().getIntExtra("paperId", -1);

        // Listeners, the answer-card grid and scroll handling all use views found by bindViews.
        initListener();
        initAnswerCard();
        bindScrollListeners();
    }

    @Override
    public void bindViews() {
        examTypeText = findViewById(R.id.exam_type_text);
        examTimeText = findViewById(R.id.exam_time_text);
        scoreText = findViewById(R.id.score_text);
        extraText = findViewById(R.id.extra_text);
        progressView = findViewById(R.id.progress_view);
        accuracyText = findViewById(R.id.accuracy_text);
        topScoreText = findViewById(R.id.top_score_text);
        averageScoreText = findViewById(R.id.average_score_text);
        titleText = findViewById(R.id.titleText);
        headerShadow = findViewById(R.id.header_shadow);
        headerLayout = findViewById(R.id.header_layout);
        divider = findViewById(R.id.divider);
        answerCardList = findViewById(R.id.answer_card_list);
        backButton = findViewById(R.id.backButton);
        shareButton = findViewById(R.id.shareButton);
        titleBackground = findViewById(R.id.title_background);
        practiceButton = findViewById(R.id.practice_button);
        errorPracticeButton = findViewById(R.id.error_practice_button);
        stickyScrollLayout = findViewById(R.id.sticky_nested_scroll_layout);
        overallScoreText = findViewById(R.id.overall_score_text);
        summaryLayout = findViewById(R.id.summary_layout);

        bottomBar = findViewById(R.id.bottom_bar);

        // VANILLA_ICE_CREAM is API 35; on older versions no insets listener is set and the bottom
        // bar keeps its layout padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(this::onApplyInsets);
        }
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onBackClick);
        practiceButton.setOnClickListener(this::onPracticeClick);
        errorPracticeButton.setOnClickListener(this::onErrorPracticeClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    @Override
    public ExamResultPresenter createPresenter() {
        return new ExamResultPresenter(this);
    }

    public final void bindScrollListeners() {
        // The title doubles as a scroll-to-top control, and its text changes while the header is
        // stuck.
        titleText.setOnClickListener(this::scrollToTop);
        stickyScrollLayout.setOnStickyChangeListener(this::onStickyChanged);
    }

    public final void scrollToTop(View v) {
        stickyScrollLayout.scrollToTop();
    }

    /**
     * Returns Unit (here null) to fit the layout's Kotlin-style listener. The early return skips
     * restyling when the state repeats.
     */
    public final Unit onStickyChanged(Boolean sticky) {
        if (stickyState == sticky) {
            return null;
        }
        stickyState = sticky;

        // Transparent when not stuck, so the header content shows through the title area.
        titleBackground.setBackgroundColor(sticky ? getResources().getColor(R.color.title_bar_color) : Color.parseColor("#00000000"));

        // Stuck: solid bar, dark status-bar icons, and dark text and icons. Unstuck: white text
        // and icons, and the title's compound drawable cleared.
        if (sticky) {
            StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.title_bar_color));

            titleText.setText("回到顶部");
            titleText.setTextColor(Color.parseColor("#333333"));
            backButton.setColorFilter(Color.parseColor("#333333"));
            shareButton.setColorFilter(Color.parseColor("#333333"));
        } else {
            StatusBarHelper.setStatusBarColor(this, false,
                    getResources().getColor(R.color.title_bar_default_color));

            titleText.setText("测试报告");
            backButton.setColorFilter(Color.parseColor("#ffffff"));
            shareButton.setColorFilter(Color.parseColor("#ffffff"));
            titleText.setTextColor(Color.parseColor("#ffffff"));
            Drawable drawable = null;
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectQuestion(CollectEvent event) {
        // do/while(false) lets an empty question list in examResult break straight to the
        // errorListResult search. Each labelled break stops at the first sub-question whose id
        // matches. Both copies are searched because the JSON copy shares no objects with
        // examResult.
        do {
            if (!ArrayListUtil.isNotEmpty(examResult.getData().getQuestionTypes())) {
                break;
            }
            L2:
            for (ExamQuestionListBean.DataBean questionType : examResult.getData().getQuestionTypes()) {
                for (ExamQuestionListBean.DataBean.QuestionListBean question : questionType.getQuestionList()) {
                    for (ExamQuestionListBean.DataBean.QuestionListBean.SubTitlesBean subTitle : question.getSubTitles()) {
                        if (subTitle.getId() == event.getQuestionId()) {
                            subTitle.setIsCollect(event.getIsCollect());
                            break L2;
                        }
                    }
                }
            }
        }
        while (false);

        // errorListResult is searched even when examResult had no question types.
        if (!ArrayListUtil.isNotEmpty(errorListResult.getData().getQuestionTypes())) {
            return;
        }
        L1:
        for (ExamQuestionListBean.DataBean questionType : errorListResult.getData().getQuestionTypes()) {
            for (ExamQuestionListBean.DataBean.QuestionListBean question : questionType.getQuestionList()) {
                for (ExamQuestionListBean.DataBean.QuestionListBean.SubTitlesBean subTitle : question.getSubTitles()) {
                    if (subTitle.getId() == event.getQuestionId()) {
                        subTitle.setIsCollect(event.getIsCollect());
                        break L1;
                    }
                }
            }
        }
    }

    public final void onShareClick(View view) {
        // The analytics event is recorded before the null check, so taps are counted even when no
        // result has loaded.
        MobclickAgent.onEvent(getActivity(), "click_event", "测试报告分享点击次数");
        if (examResult == null || examResult.getData() == null) {
            return;
        }

        String shareUrl = "https://www.share-host.example/kr/appPage/words_transcript/index.html?title=%s&score=%d&total=%d";
        // The exam name is URI-encoded because it goes into the query string; score and overall
        // are inserted as integers.
        shareUrl = String.format(shareUrl, Uri.encode(examResult.getData().getExamName()), examResult.getData().getScore(), examResult.getData().getOverall());
        ShowPopWinowUtil.showShareLink(getActivity(),
                shareUrl, getActivity().getResources().getString(R.string.app_name),
                String.format("此次得分%d,同学还需努力哟~可以找老师免费咨询提升方法", examResult.getData().getScore()));
    }

    @Override
    public void onBackPressed() {
        // Sends the same finish event as the back button before the default back handling.
        EventBus.getDefault().post(new ExamFinishEvent(true, true));
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handoff so it no longer holds this screen's result after destruction.
        practiceResult = null;
    }
}
