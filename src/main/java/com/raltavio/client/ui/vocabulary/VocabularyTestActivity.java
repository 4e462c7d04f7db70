/*
 * Runs a vocabulary quiz: onPrepare asks the presenter for questions, onDataLoaded stores them and
 * starts at index 0, and each option tap goes through advanceQuestion, which adds the answered
 * question's score when correct and schedules the next question. currentPosition is shared state:
 * it counts questions already shown, so currentPosition - 1 is the one on screen. When no question
 * is left the total is submitted, and onSuccess opens the result screen with that total.
 */
package com.raltavio.client.ui.vocabulary;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.vocabulary.VocabularyTestBean;
import com.raltavio.client.utils.LogUtil;
import com.raltavio.client.utils.MyMediaPlayerUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.widgets.CustomSeekBar;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.VocabularyOptionAdapter;
import unnamed.VocabularyTestPresenter;
import unnamed.VocabularyTestView;

public class VocabularyTestActivity extends BaseActivity<VocabularyTestPresenter>
        implements VocabularyTestView {
    public TextView tvTitle;

    public TextView tvWord;

    public TextView tvQuestionsCount;

    public CustomSeekBar seekBar;

    public RecyclerView rvOptions;

    public List<VocabularyTestBean.DataBean.DataBeanSub> questions;

    public VocabularyOptionAdapter adapter;

    /**
     * Number of questions shown so far; showQuestion raises it by one after displaying each
     * question.
     */
    public int currentPosition;
    /**
     * Running total of getScores() for correctly answered questions.
     */
    public int scores;


    @Override
    public int getLayoutId() {
        return R.layout.main_activity_vocabulary_test;
    }

    @Override
    public void onPrepare() {
        if (presenter != null) {
            presenter.loadQuestions();
        }
    }

    @Override
    public void initData() {
        tvTitle = findViewById(R.id.tv_title);
        seekBar = findViewById(R.id.seekbar_stage);
        // Touch is turned off so the bar only reports quiz progress.
        seekBar.setTouch(false);
        tvWord = findViewById(R.id.tv_word);
        rvOptions = findViewById(R.id.rv_options);
        tvQuestionsCount = findViewById(R.id.tv_questions_count);
        tvTitle.setText(getString(R.string.vocabulary_test_title));

        setupOptionList();
    }

    @Override
    public void initListener() {
        View.OnClickListener onClickListener = this::onViewClicked;
        findViewById(R.id.iv_back).setOnClickListener(onClickListener);

    }

    @Override
    public void onDataLoaded(VocabularyTestBean vocabularyTestBean) {
        // A null response or an empty list ends the screen with a toast, since there is nothing to
        // ask.
        if (vocabularyTestBean == null || vocabularyTestBean.getData() == null || vocabularyTestBean.getData().getList() == null
                || vocabularyTestBean.getData().getList().size() <= 0) {
            showToast("接口没有获取到数据，请重试");
            finish();
            return;
        }
        tvQuestionsCount.setVisibility(View.VISIBLE);
        tvQuestionsCount.setText(getString(R.string.vocabulary_questions_count, vocabularyTestBean.getData().getCount()));
        questions = vocabularyTestBean.getData().getList();
        currentPosition = 0;
        advanceQuestion(false);
        // The max is set after the first question is queued; the queued showQuestion runs only
        // after this method returns, so setProgress sees the new max.
        seekBar.setMax(questions.size());
    }


    @Override
    public VocabularyTestPresenter createPresenter() {
        return new VocabularyTestPresenter(this);
    }

    private void setupOptionList() {
        adapter = new VocabularyOptionAdapter(null);

        rvOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOptions.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
                // A selection already exists for the current question, so later taps are ignored
                // and cannot score twice.
                if (adapter.getSelectedPosition() != -1) {
                    return;
                }
                VocabularyTestBean.DataBean.DataBeanSub.DataBeanOption option = adapter.getItem(position);
                if (option == null) {
                    return;
                }
                adapter.setSelectedPosition(position);
                // Only an option whose getIsAnswer() is 1 counts as correct; the result sound is
                // started after the next question has been scheduled.
                advanceQuestion(option.getIsAnswer() == 1);
                if (option.getIsAnswer() == 1) {
                    MyMediaPlayerUtil.getInstance().playFromRawFile(getActivity(), R.raw.correct);
                } else {
                    MyMediaPlayerUtil.getInstance().playFromRawFile(getActivity(), R.raw.wrong);
                }
            }
        });
    }

    public final void showQuestion(VocabularyTestBean.DataBean.DataBeanSub question) {
        if(getActivity()==null) {
            return;
        }

        if (!TextUtils.isEmpty(question.getWord())) {
            tvWord.setText(question.getWord());
        } else {
            tvWord.setText("");
        }
        // Progress is set before the increment, so it shows how many questions were answered: 0
        // for the first, 4 for the fifth.
        seekBar.setProgress(currentPosition);

        //停止播放之前的放音
        MyMediaPlayerUtil.getInstance().stopPlayAudio();
        adapter.clear();
        // The extra answer option is appended to the question's own list in place before it is
        // handed to the adapter.
        question.getOptions().add(new VocabularyTestBean.DataBean.DataBeanSub.DataBeanOption(getString(R.string.not_know)));
        adapter.setData(question.getOptions());

        currentPosition = currentPosition + 1;
        new StringBuilder().append("nextQuestion currentPosition: ").append(currentPosition);
    }

    public void advanceQuestion(boolean correct) {
        // The currentPosition > 0 check keeps the first call from onDataLoaded, made before any
        // question is shown, from adding points.
        if (currentPosition > 0 && correct) {
            if (currentPosition - 1 < questions.size()) {
                // Worked example: after the first question is shown currentPosition is 1, so a
                // correct tap adds questions.get(0).getScores().
                scores += questions.get(currentPosition - 1).getScores();
                LogUtil.d(TAG, "scores:" + scores);
            }
        }
        // With 10 questions, showing the last one sets currentPosition to 10; the next answer is
        // scored and then 10 >= 10 submits the total instead of showing more.
        if (currentPosition >= questions.size()) {
            if (presenter != null) {
                presenter.submitScore(scores);
            }
            return;
        }

        VocabularyTestBean.DataBean.DataBeanSub question = questions.get(currentPosition);
        // A null entry is skipped by moving past it and recursing without points; if it is the
        // last one, the recursion submits.
        if (question == null) {
            currentPosition = currentPosition + 1;
            advanceQuestion(false);
            return;
        }

        // The first question appears at once; later ones wait 1000 ms so the tap's sound and
        // selection can be seen.
        long delay = currentPosition == 0 ? 0 : 1000;
        // 延迟展示下一题
        rvOptions.postDelayed(() -> {
            showQuestion(question);
        }, delay);
    }

    @Override
    public void onSuccess(BaseData baseData) {
        // Reached after submitScore; the result screen gets the local total, and this screen
        // closes.
        VocabularyTestFinishActivity.start(getActivity(), scores);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back shows the popup anchored on the question counter instead of closing the quiz
        // directly.
        ShowPopWinowUtil.ShowPracticeBack(getActivity(), tvQuestionsCount, ShowPopWinowUtil.PRACTICE_BACK_POP,
                "", "", -1, "", "", -1);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon goes through onBackPressed so both exits show the same popup.
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
