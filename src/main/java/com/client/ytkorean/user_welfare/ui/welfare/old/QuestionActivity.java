/*
 * Runs a chat-style questionnaire in which scripted prompts appear one by one in a reply list and
 * an option grid then lets the user answer. initView queues an intro line and calls
 * presenter.start(). Each question delivered to showQuestion resets the list, appends the question
 * text, rebuilds the options for single or multi select and starts the timed reveal in
 * handleMessage. submitAnswer echoes the chosen text as a user reply, hides the options and sends
 * the answer through presenter.postAnswer 800 ms later, while a failure callback opens
 * LoadingActivity.
 */
package com.client.ytkorean.user_welfare.ui.welfare.old;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.module.QuestionBean;
import com.client.ytkorean.user_welfare.module.ReplyBean;
import com.client.ytkorean.user_welfare.ui.welfare.load.LoadingActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader3;
import unnamed.QuestionPresenter;
import unnamed.QuestionView;
import unnamed.ReplyAdapter;
import unnamed.StatusBarHelper;
import unnamed.WordItemAdapter;
import unnamed.AppState;

public class QuestionActivity extends BaseActivity<QuestionPresenter> implements QuestionView {

    public ImageView animView;
    public RecyclerView replyList;
    public TextView nextButton;
    public RecyclerView optionsView;
    public ReplyAdapter replyAdapter;
    public WordItemAdapter optionAdapter;
    public RelativeLayout optionLayout;
    public TextView multiHint;
    public QuestionBean question;
    public List<ReplyBean> replies = new ArrayList<>();
    /**
     * multiSelect holds the question's mode, where 1 means multi-select and any other value
     * single-select. replyIndex is the next entry of replies to reveal, and answerCount counts
     * submitted answers.
     */
    public int replyIndex = 0, answerCount = 0, multiSelect;//1: multi-select

    public final int msgShowReply = 200;

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.bg_theme_color));
        ImageLoader3.with(getActivity())
                .loadImage(animView,
                        "http://res.ytaxx.com/ielts/20210114/b0baee9d279d34fa1dfd71aadb908c3f.gif");
        setupReplyList();
        nextButton.setOnClickListener(view -> submitAnswer(view));
        presenter.start();
    }

    @Override
    public void bindViews() {
        animView = findViewById(R.id.mAnim);
        replyList = findViewById(R.id.mQuestion);
        nextButton = findViewById(R.id.mNext);
        optionsView = findViewById(R.id.mOptions);
        optionLayout = findViewById(R.id.rlOption);
        multiHint = findViewById(R.id.mMult);
    }

    @Override
    public QuestionPresenter createPresenter() {
        return new QuestionPresenter(this);
    }


    public final void setupOptions(List<String> data) {
        // Uses three columns when there are more than four options and two otherwise, so five
        // options give a 3-column grid and four give a 2-column grid.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), data.size() > 4 ? 3 : 2);
        optionsView.setLayoutManager(lm);
        optionAdapter = new WordItemAdapter(data, multiSelect);
        optionsView.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In multi-select mode a tap toggles that position's flag between 0 and 1 and redraws
            // just that item. Single-select leaves tracking of the one chosen position to the
            // adapter.
            if (optionAdapter.multiSelect == 1) {
                if (optionAdapter.selectedFlags[position] == 1) {
                    optionAdapter.selectedFlags[position] = 0;
                } else {
                    optionAdapter.selectedFlags[position] = 1;
                }
                optionAdapter.notifyItemChanged(position);
            } else {
                optionAdapter.selectPosition(position);
            }
        });
    }


    public final void setupReplyList() {
        replyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This intro entry is only queued in replies while the adapter starts empty, so it appears
        // once handleMessage reveals it after the first question arrives.
        replies.add(new ReplyBean(true,
                String.format("为更好的量身定制学习计划帮助\n小可爱快速提升%s能力，问一下你！",
                        MajiaUtils.isMajiabao() ? "韩语" : "日语")));
        replyAdapter = new ReplyAdapter(new ArrayList<>());
        replyList.setAdapter(replyAdapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == msgShowReply) {
            // Reveals one queued reply per message. With the intro plus one question, the first
            // tick shows index 0 and waits 500 ms (1 < 1 is false), the second shows index 1 and
            // waits 500 ms, and the third finds nothing left and shows the option layout. With
            // longer lists the earlier gaps are 1200 ms.
            if (replyIndex <= replies.size() - 1) {
                replyAdapter.addData(replies.get(replyIndex));
                replyIndex++;
                if (replyIndex < replies.size() - 1) {
                    handler.sendEmptyMessageDelayed(msgShowReply, 1200);
                } else {
                    handler.sendEmptyMessageDelayed(msgShowReply, 500);
                }
            } else {
                optionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void submitAnswer(View view) {
        // Multi-select joins every flagged option with commas and drops the trailing comma, so
        // flags [1,0,1] over options A, B, C send "A,C". With nothing flagged, a toast asks for a
        // selection and nothing is sent.
        if (multiSelect == 1) {//多选
            if (optionAdapter.selectedFlags != null) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < optionAdapter.selectedFlags.length; i++) {
                    if (optionAdapter.selectedFlags[i] == 1) {
                        buffer.append(optionAdapter.getItem(i) + ",");
                    }
                }
                if (buffer.length() > 0) {
                    replyAdapter.addData(new ReplyBean(false, buffer.substring(0, buffer.length() - 1)));
                    optionLayout.setVisibility(View.GONE);
                    answerCount++;
                    // The 800 ms delay lets the echoed answer show before the request. The
                    // question id is read from the current question at the moment the runnable
                    // runs.
                    replyList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.postAnswer(question.getData().getId(),
                                    buffer.substring(0, buffer.length() - 1));
                        }
                    }, 800);
                } else {
                    showToast("至少选择一个~");
                }
            } else {
                showToast("空");
            }
        } else { //单选
            // Single-select submits only when the adapter holds a selected position; at -1 the tap
            // does nothing.
            if (optionAdapter.selectedPosition != -1) {
                replyAdapter.addData(new ReplyBean(false, optionAdapter.getItem(optionAdapter.selectedPosition)));
                optionLayout.setVisibility(View.GONE);
                answerCount++;
                replyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.postAnswer(question.getData().getId(),
                                optionAdapter.getItem(optionAdapter.selectedPosition));
                    }
                }, 800);
            }
        }
    }

    @Override
    public void showQuestion(QuestionBean data) {
        this.question = data;
        if (data != null && data.getData() != null) {
            AppState.LexiconState.userLevel = data.getData().getUserLevel();
            // Empties the visible conversation before replaying. The reveal is scheduled before
            // replies is rebuilt below, and its 500 ms delay leaves time for that rebuild.
            while (replyAdapter.getData().size() > 0) {
                replyAdapter.remove(0);
            }
            replyIndex = 0;
            handler.sendEmptyMessageDelayed(msgShowReply, 500);
            // For the first question answerCount is 0, so the intro entry stays and is replayed
            // ahead of the question. After any answer, only the new question is shown.
            if (answerCount != 0) {
                replies.clear();
            }
            replies.add(new ReplyBean(true, data.getData().getQuestion()));
            multiSelect = data.getData().getMultiSelect();
            if (multiSelect == 1) {
                multiHint.setText("可多选");
            } else {
                multiHint.setText("请选择");
            }
            setupOptions(data.getData().getAnswer());
        }
    }

    @Override
    public void onFailed(String desc) {
        openActivity(LoadingActivity.class);
    }

    /**
     * The back press is swallowed because super is not called, so the back key does not leave the
     * questionnaire.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }


}
