/*
 * Shows an exam answer sheet as a five-column grid, built from the shared subjectivity map in
 * AppState.Store, with a full-width category header before each entry that has a category name.
 * Tapping a question posts a PracticeIndexEvent with its pager and index, then closes the sheet.
 * Submit reads the exam JSON saved in shared preferences under "examUserData" plus examId, moves
 * questions with code 7 or 8 into the subjective list, and passes the body to the presenter for
 * upload. On success it posts ExamFinishEvent, clears the saved JSON and opens the result screen
 * with the returned paper id.
 */
package com.raltavio.client.ui.exam.answercard;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.UploadExamBody;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.DoubleClickUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.exam.AnswerCardQuestionBean;
import com.raltavio.client.module.exam.AnswerCardTitleBean;
import com.raltavio.client.module.exam.UploadExamBackBean;
import com.raltavio.client.ui.exam.result.ExamResultActivity;
import com.raltavio.client.utils.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnswerCardAdapter;
import unnamed.AnswerCardItem;
import unnamed.AnswerCardPresenter;
import unnamed.AnswerCardView;
import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.EventBusHelper;
import unnamed.ExamFinishEvent;
import unnamed.ExamTimeEvent;
import unnamed.PracticeIndexEvent;

public class AnswerCardActivity extends BaseActivity<AnswerCardPresenter> implements AnswerCardView {
    public TextView titleText;
    public ImageView headerImage;
    public TextView subtitleText;
    public ImageView backButton;
    public RecyclerView answerGrid;
    public TextView submitButton;
    public TextView headerTextView;
    public AnswerCardAdapter answerCardAdapter;
    public int examId;
    /**
     * Replaced in initView by the shared map from AppState.Store, so the grid follows the
     * iteration order of that map's values.
     */
    public Map<Integer,UploadExamBody.SubjectivitysBean> answerBeans = new LinkedHashMap<>();
    /**
     * Flat list mixing title and question items; this same list becomes the adapter's data, so
     * positions in it match positions in the grid.
     */
    public List<AnswerCardItem> cardItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_card;
    }

    @Override
    public AnswerCardPresenter createPresenter() {
        return new AnswerCardPresenter(this);
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.backButton);
        headerTextView = findViewById(R.id.headerTextView);
        titleText = findViewById(R.id.titleText);
        headerImage = findViewById(R.id.headerImage);
        subtitleText = findViewById(R.id.subtitleText);
        answerGrid = findViewById(R.id.recyclerView);
        submitButton = findViewById(R.id.submitButton);
    }

    @Override
    public void initView() {
        backButton.setOnClickListener(v-> onBackClicked(v));
        // Defaults to -1 when the extra is missing, and the preference key then becomes
        // "examUserData-1".
        examId = getIntent().getIntExtra("examId", -1);
        titleText.setText("答题卡");
        // Must be assigned before initAnswerList, which builds the grid from answerBeans.
        answerBeans = AppState.Store.subjectivityMap;
        initAnswerList();
        submitButton.setBackgroundResource(MajiaUtils.isMajiabao()?R.drawable.button_bg_majia:R.drawable.button_bg_pink);
        // For examId 12 the key is "examUserData12"; the empty default means nothing has been
        // saved, so the button starts disabled.
        String   userData = (String) SharedPreferenceUtil.get(getActivity(), "examUserData" + examId, "");
        if ((!TextUtils.isEmpty(userData))) {
            submitButton.setEnabled(true);
        }else{
            submitButton.setEnabled(false);
        }
        submitButton.setOnClickListener(v-> onSubmitClicked(v));
    }

    private void initAnswerList() {
        // Five spans per row; the span size lookup below must return this same 5 for headers to
        // fill a whole row.
        answerGrid.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        answerCardAdapter = new AnswerCardAdapter(new ArrayList<>());
        answerGrid.setAdapter(answerCardAdapter);
        answerCardAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            int itemType = ((AnswerCardItem) answerCardAdapter.getData().get(position)).getItemType();
            // titles span the whole row, questions take one cell
            if (itemType != 1) {
                return 5;
            }
            return 1;
        });

        answerCardAdapter.setOnItemClickListener((baseRecyclerAdapter, view, position) -> onAnswerItemClick(baseRecyclerAdapter, view, position));

        // A null shared map leaves cardItems empty, and the grid then shows nothing.
        if (answerBeans != null) {
            List<UploadExamBody.SubjectivitysBean> tempList = new ArrayList<>(answerBeans.values());
            if (ArrayListUtil.isNotEmpty(tempList)) {
                for (UploadExamBody.SubjectivitysBean bean:
                        tempList) {
                    // A header is added before every bean with a non-empty category name, not once
                    // per distinct name; beans with an empty name simply follow the previous
                    // header.
                    if (!TextUtils.isEmpty(bean.getCategoryName())) {
                        cardItems.add(new AnswerCardTitleBean(bean.getCategoryName()));
                    }
                    cardItems.add(new AnswerCardQuestionBean(bean.getOrderId(), bean.getId(), bean.getAnswer(), bean.getUanswer(), bean.getPager(),bean.getIndex()));
                }
            }
        }
        // Replaces the empty list given to the constructor, so the span size lookup and click
        // handler read these items by position.
        answerCardAdapter.setNewData(cardItems);
    }

    public final void onAnswerItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
        // A category title is no question: there is nothing to go to.
        if (!(answerCardAdapter.getItem(position) instanceof AnswerCardQuestionBean)) {
            return;
        }
        AnswerCardQuestionBean cardQuestionBean = (AnswerCardQuestionBean) answerCardAdapter.getItem(position);
        // The practice screen under this sheet receives the pager and question index to jump to.
        // This sheet then closes, back to it.
        EventBusHelper.getInstance().post(new PracticeIndexEvent(cardQuestionBean.getPager(),cardQuestionBean.getqIndex()));
        finish();
    }

    /**
     * Holds the body parsed from the saved JSON on the latest submit.
     */
    public UploadExamBody userExamBody;
    private void onSubmitClicked(View view) {
        // The upload runs only when DoubleClickUtils.isFastClick() returns true; otherwise the tap
        // does nothing.
        if (DoubleClickUtils.isFastClick()) {
            // Read again here instead of trusting the button state, because onUploadExamSuccess
            // clears this key.
            String userData = (String) SharedPreferenceUtil.get(getActivity(), "examUserData" + examId, "");
            if(!TextUtils.isEmpty(userData)){
                userExamBody = GsonUtil.fromJson(userData,  UploadExamBody.class);
                if(ArrayListUtil.isNotEmpty(userExamBody.getTheSubjectivitys())){
                    // For beans with codes 1, 7, 3 and 8, essayQuestions holds the 7 and 8 beans,
                    // and after removeAll theSubjectivitys keeps 1 and 3.
                    List<UploadExamBody.SubjectivitysBean> essayQuestions =
                            userExamBody.getTheSubjectivitys().stream()
                                    .filter(bean->isEssayQuestion(bean))
                                    .collect(Collectors.toList());


                    // Removing them first means each essay answer is sent in only one of the two
                    // lists.
                    userExamBody.getTheSubjectivitys().removeAll(essayQuestions);
                    //放到主观题
                    userExamBody.setSubjectivitys(essayQuestions);
                }
                // If theSubjectivitys is empty, the body is uploaded exactly as parsed.
                presenter.uploadExam(userExamBody);
            }
        }
    }

    // question codes 7 and 8 are uploaded as subjective answers
    public static boolean isEssayQuestion(UploadExamBody.SubjectivitysBean bean) {
        return bean.getQuestionCode()==7 ||bean.getQuestionCode()==8;
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUploadExamSuccess(UploadExamBackBean upload) {
        // Notifies subscribers first, then clears the saved JSON so a later submit finds nothing
        // to send, then opens the result screen with the paper id from getData().
        EventBusHelper.getInstance().post(new ExamFinishEvent(true, true));
        SharedPreferenceUtil.put(getActivity(), "examUserData" + examId, "");
        Bundle bundle = new Bundle();
        bundle.putInt("paperId", upload.getData());
        openActivity(ExamResultActivity.class, bundle);
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This path only turns the button on, picking up exam JSON saved since initView ran; it
        // never disables it.
        if(submitButton!=null){
            String   userData = (String) SharedPreferenceUtil.get(getActivity(), "examUserData" + examId, "");
            if ((!TextUtils.isEmpty(userData))) {
                submitButton.setEnabled(true);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeExamPracticeTime(ExamTimeEvent examTimeEvent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
