/*
 * Shows one practice question as a card: the practice type picks one of three layouts (an option
 * list for types 1–4, a typed-answer input for type 5, a record-and-reveal card for type 6),
 * setInfo binds a question to it, and the learner's choice or typed text is graded here. Grading
 * writes answerState: 1 means right, 2 wrong, and 3 unsure or revealed. The submit buttons read
 * that state and call onWordAnswered, onRetry or onRevealAnswer on the PracticeWordCallback. A
 * constructor inflates the layout first. setmActivity and setCallback should come before setInfo,
 * because setInfo shows toasts and loads word details only when those are set. releaseViews drops
 * the view references and listeners when the card is discarded.
 */
package com.raltavio.client.widgets.practiceview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.client.ytkorean.library_base.utils.KeyboardUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.common.MyApplication;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.practice.PracticeListBean;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.DensityUtils;
import com.raltavio.client.utils.EditTextUtils;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.utils.SoftKeyboardStateHelper;
import com.raltavio.client.widgets.WordDetailView;
import com.raltavio.client.widgets.dragview.SlidingUpPanelLayout;

import java.util.ArrayList;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.ActivityStackManager;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseRecyclerAdapter.OnItemChildClickListener;
import unnamed.OptionAdapter;

public class PracticeWordView extends FrameLayout {
    public String logTag = "PracticeWordView";
    /**
     * Holds the delete-confirmation popup opened by the delete button, so its confirm handler can
     * dismiss it before deleting.
     */
    public PopupWindow popupWindow;
    //任务类型
    public int practiceType;
    // 答题状态
    public int answerState;
    /**
     * Host that receives every outcome; each handler here returns early while it is null, except
     * the popup confirm handler.
     */
    public PracticeWordCallback callback;
    /**
     * Shared across layouts and looked up per type, so any of these stays null when the inflated
     * layout lacks it; later code null-checks most of them.
     */
    public ImageView themeAudioButton, collectButton, deleteButton;
    /**
     * nextButton exists only for types 1–4, while tipView, primaryNextButton and
     * secondaryNextButton exist only for type 5.
     */
    public TextView nextButton, tipView, primaryNextButton, secondaryNextButton;
    public LinearLayout resultLayout;
    public SlidingUpPanelLayout slidingPanel;
    public WordDetailView wordDetailView;
    /**
     * Found only in the type 1–4 and type 6 layouts; setInfo passes it the word and releaseViews
     * releases it.
     */
    public RecordView recordView;
    /**
     * Created only for types 1–4; onNextClick, chooseOption and the type 1–4 branch of setInfo
     * dereference it without a null check.
     */
    public OptionAdapter optionAdapter;
    public TextView themeText;
    public TextView submitButton;// 提交按钮
    public RecyclerView optionList;
    public EditText answerInput;
    /**
     * One-shot guard, so getFocus raises the soft keyboard at most once per card.
     */
    public boolean focusRequested = false;
    /**
     * revealCard and recordCard belong to the type 6 layout; actionCard belongs to type 5 and is
     * hidden once an answer is checked.
     */
    public ShadowRelativeLayout revealCard;
    public ShadowRelativeLayout recordCard;
    public ShadowRelativeLayout actionCard;
    /**
     * Question bound by setInfo; the click handlers and delayed runnables read it later, and
     * releaseViews sets it back to null.
     */
    public PracticeListBean.DataBean questionData;
    public MvpBaseActivity activity;
    //键盘监听
    public SoftKeyboardStateHelper keyboardHelper;
    public boolean isDetached = false;
    /**
     * Kept in a field so releaseViews can remove this exact watcher from the input.
     */
    private TextWatcher answerWatcher;

    /**
     * Inflates the layout for the given type right away. For type 5 the container is also made
     * focusable in touch mode before inflating.
     */
    public PracticeWordView(Context context, int practiceType) {
        super(context);
        this.practiceType = practiceType;
        if (this.practiceType == 5) {
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            if(answerInput != null){
                answerInput.setEnabled(true);
            }
        }
        initViewsForType(practiceType);

    }

    /**
     * Same as the other constructor but passes XML attributes to FrameLayout, and skips the type 5
     * focus setup.
     */
    public PracticeWordView(Context context, AttributeSet attrs, int practiceType) {
        super(context, attrs);
        this.practiceType = practiceType;
        initViewsForType(practiceType);

    }

    /**
     * 去除空格和标点后的答案
     */
    public final String stripPunctuation(String inputs) {
        // Null or empty input gives "", so callers can compare with equals without a null check.
        // Example: "(apple)?" becomes "apple" and "a b." becomes "ab"; other marks such as commas
        // are kept.
        if (TextUtils.isEmpty(inputs)) {
            return "";
        }
        return inputs.replace("　　", "") // 去除中文空格
                .replace("　", "")  // 去除中文空格
                .replace(" ", "")   // 去除英文空格
                .replace("(", "")  // 去除英文括号
                .replace(")", "")  // 去除英文括号
                .replace(".", "")   // 去除句号
                .replace("?", "")   // 去除问号
                .replace("!", ""); // 去除感叹号
    }


    /**
     * 初始化布局
     *
     * @param practiceType 任务类型
     */
    public final void initViewsForType(int practiceType) {
        // Each case inflates its layout into this FrameLayout and caches the children it needs; an
        // unknown type inflates nothing, leaving every view field null.
        switch (practiceType) {
            case 1://多选
            case 2://多选
            case 3://多选
            case 4://多选
                // All four option-list types share one layout; only type 4 changes how the options
                // behave.
                View view = View.inflate(getContext(), R.layout.practice_audio_single_choice_layout, this);
                recordView = view.findViewById(R.id.popLayoutContent);
                themeAudioButton = view.findViewById(R.id.iv_play_theme);
                themeText = view.findViewById(R.id.wordText);
                //拖动的layout
                slidingPanel = view.findViewById(R.id.slidingPanel);
                wordDetailView = view.findViewById(R.id.card);
                collectButton = view.findViewById(R.id.collectButton);
                deleteButton = view.findViewById(R.id.trash_data_image);
                wordDetailView.setCollectionHidden(true);
                wordDetailView.setMajiaIconHidden(true);
                resultLayout = view.findViewById(R.id.bottomButtonLayout);
                //动态更换皮肤颜色
                themeText.setTextColor(MajiaUtils.isMajiabao() ? Color.parseColor("#966CFE") : Color.parseColor("#000000"));
                themeAudioButton.setColorFilter(MajiaUtils.isMajiabao() ? Color.parseColor("#966CFE") : Color.parseColor("#FF637C"));
                //单个选择选择布局
                optionList = view.findViewById(R.id.optionsList);
                optionList.setLayoutManager(new LinearLayoutManager(getContext()));
                // Starts with an empty list; setInfo later fills it through setNewData.
                optionAdapter = new OptionAdapter(new ArrayList<PracticeListBean.DataBean.SelectsBean>());
                // Audio mode applies only to type 4 when isMajiabao() is false;
                // optionClickListener then treats a row tap as "highlight and play" instead of
                // "grade".
                if (!MajiaUtils.isMajiabao()) {
                    if (practiceType == 4) {
                        optionAdapter.setAudioMode(true);
                    }
                }
                optionList.setAdapter(optionAdapter);
                // The detail panel stays hidden until an answer is graded, which then collapses it
                // into view.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                submitButton = view.findViewById(R.id.tv_submit);
                nextButton = view.findViewById(R.id.tv_next);
                submitButton.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.shape_purple_bt : R.drawable.shape_red_100);
                nextButton.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.shape_purple_bt : R.drawable.shape_red_100);
                // submitButton acts on the graded answerState; nextButton grades whichever option
                // the adapter has highlighted.
                submitButton.setOnClickListener(this::onPrimaryClick);
                nextButton.setOnClickListener(this::onNextClick);
                break;
            case 5:
                // Typed-answer layout: the learner types the word and primaryNextButton or
                // secondaryNextButton checks it (wired in setInfo).
                View readViews = View.inflate(getContext(), R.layout.fragment_practice_write_layout, this);
                themeText = readViews.findViewById(R.id.wordText);
                themeAudioButton = readViews.findViewById(R.id.iv_play_write_theme);
                wordDetailView = readViews.findViewById(R.id.card);
                tipView = readViews.findViewById(R.id.tipView);
                primaryNextButton = readViews.findViewById(R.id.tv_write_next);
                // Local only because it is styled once here and never touched again.
                ShadowRelativeLayout tipsText = readViews.findViewById(R.id.tipsText);
                collectButton = readViews.findViewById(R.id.collectButton);
                deleteButton = readViews.findViewById(R.id.trash_data_image);
                secondaryNextButton = readViews.findViewById(R.id.tv_write_reveal);
                slidingPanel = readViews.findViewById(R.id.slidingPanel);
                resultLayout = readViews.findViewById(R.id.bottomButtonLayout);

                //动态更换皮肤颜色
                secondaryNextButton.setTextColor(MajiaUtils.isMajiabao() ? Color.parseColor("#926bff") : Color.parseColor("#FF728A"));
                tipsText.setBackgroundColor(Color.parseColor(MajiaUtils.isMajiabao() ? "#EBE5FF" : "#FFE9ED"));
                tipsText.setBorderColor(MajiaUtils.isMajiabao() ? Color.parseColor("#4671fe") : Color.parseColor("#FF728A"));
                themeText.setTextColor(MajiaUtils.isMajiabao() ? Color.parseColor("#966CFE") : Color.parseColor("#000000"));
                themeAudioButton.setColorFilter(MajiaUtils.isMajiabao() ? Color.parseColor("#966CFE") : Color.parseColor("#FF637C"));
                actionCard = readViews.findViewById(R.id.actionCard);
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                wordDetailView.setCollectionHidden(true);
                wordDetailView.setMajiaIconHidden(true);
                submitButton = readViews.findViewById(R.id.tv_submit);
                submitButton.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.shape_purple_bt : R.drawable.shape_red_100);
                // Same dispatch as onPrimaryClick. State 0 (nothing checked yet) is ignored, 1
                // reports the word as answered, 2 asks for a retry and 3 asks to reveal the
                // answer; questionData must already be bound for state 1.
                submitButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerState == 0) {
                            return;
                        }
                        if (callback == null) {
                            return;
                        }
                        switch (answerState) {
                            case 1:
                                callback.onWordAnswered(questionData.getWord().getId(), practiceType);
                                break;
                            case 2:
                                callback.onRetry();
                                break;
                            case 3:
                                callback.onRevealAnswer();
                                break;
                        }
                    }
                });
                answerInput = readViews.findViewById(R.id.editTextString);
                answerInput.setTextColor(MajiaUtils.isMajiabao() ? Color.parseColor("#333333") : Color.parseColor("#FF728A"));
                EditTextUtils.setEditTextInhibitInputSpeChat(answerInput);
                answerInput.setHint(MajiaUtils.isMajiabao() ? "请输入韩语单词" : "请输入日语单词");
                // Resizes the text with content: the first typed character switches it from 15 to
                // 26 and gives primaryNextButton a filled background, and clearing the field
                // restores 15 and the gray background.
                answerInput.addTextChangedListener(answerWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!TextUtils.isEmpty(s)) {
                            answerInput.setTextSize(26);
                            primaryNextButton.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.shape_purple_fill_bt : R.drawable.shape_red_fill_bt);
                        } else {
                            answerInput.setTextSize(15);
                            primaryNextButton.setBackgroundResource(R.drawable.shape_gray_bt);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                answerInput.setEnabled(true);
                // The tip view starts hidden in this layout.
                tipView.setVisibility(GONE);
                break;
            case 6:
                // Record-and-reveal layout: the learner records, then reports the word as answered
                // or asks to see it, with no local grading.
                View leftview = View.inflate(getContext(), R.layout.item_stody_dictation_layout, this);
                recordView = leftview.findViewById(R.id.popLayoutContent);
                themeAudioButton = leftview.findViewById(R.id.iv_play_theme);
                themeText = leftview.findViewById(R.id.wordText);
                //拖动的layout
                slidingPanel = leftview.findViewById(R.id.slidingPanel);
                wordDetailView = leftview.findViewById(R.id.card);
                collectButton = leftview.findViewById(R.id.collectButton);
                deleteButton = leftview.findViewById(R.id.trash_data_image);
                resultLayout = leftview.findViewById(R.id.bottomButtonLayout);

                //动态更换皮肤颜色
                themeText.setTextColor(MajiaUtils.isMajiabao() ? Color.parseColor("#966CFE") : Color.parseColor("#000000"));
                themeAudioButton.setColorFilter(MajiaUtils.isMajiabao() ? Color.parseColor("#966CFE") : Color.parseColor("#FF637C"));
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                revealCard = leftview.findViewById(R.id.rl_reveal_card);
                TextView revealText = leftview.findViewById(R.id.tv_reveal);
                recordCard = leftview.findViewById(R.id.rl_record_card);
                revealText.setTextColor(MajiaUtils.isMajiabao() ? getContext().getColor(R.color.practice_majia_accent) : getContext().getColor(R.color.practice_accent));
                revealCard.setBorderColor(MajiaUtils.isMajiabao() ? getContext().getColor(R.color.practice_majia_accent) : getContext().getColor(R.color.practice_accent));
                recordCard.setBackgroundColor(MajiaUtils.isMajiabao() ? getContext().getColor(R.color.practice_majia_accent) : getContext().getColor(R.color.practice_accent));
                // Reveal goes straight to the host without changing answerState.
                revealCard.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback == null) {
                            return;
                        }
                        callback.onRevealAnswer();
                    }
                });
                // Recording-card taps report the word as answered; questionData must be bound by
                // then.
                recordCard.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback == null) {
                            return;
                        }
                        callback.onWordAnswered(questionData.getWord().getId(), practiceType);
                    }
                });
                wordDetailView.setCollectionHidden(true);
                wordDetailView.setMajiaIconHidden(true);
                // 录音时隐藏底部按钮和详解面板，并为录音区域留出空间
                recordView.setCallback(new RecordView.RecordCallback() {
                    @Override
                    public void onRecordStart() {
                        resultLayout.setVisibility(INVISIBLE);
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                        // The cast needs recordCard's parent to be a RelativeLayout. 210 dp,
                        // converted to pixels for the screen density, lifts the card above the
                        // recording area while recording; onRecordStop resets the margin to 0 and
                        // collapses the detail panel.
                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) recordCard.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), 210.0F));
                        recordCard.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onRecordStop() {
                        resultLayout.setVisibility(VISIBLE);
                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) recordCard.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        recordCard.setLayoutParams(layoutParams);
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 点击提交/重试
     */
    public final void onPrimaryClick(View v) {
        // answerState 0 means no answer has been graded, so the tap does nothing; values other
        // than 1, 2 and 3 also fall through silently.
        if (answerState == 0) {
            return;
        }
        if (callback == null) {
            return;
        }
        switch (answerState) {
            case 1:
                callback.onWordAnswered(questionData.getWord().getId(), practiceType);
                break;
            case 2:
                callback.onRetry();
                break;
            case 3:
                callback.onRevealAnswer();
                break;
        }
    }

    /**
     * 确认所选选项
     */
    public final void onNextClick(View v) {
        // Grades the option last highlighted through optionClickListener; chooseOption ignores the
        // call once the question is answered.
        chooseOption(optionAdapter.getSelectedPosition());
    }

    /**
     * 播放音频
     */
    public void playThemeAudio() {
        // Only types 3 and 4 play anything, and type 4 plays only when isMajiabao() is true; other
        // types return without effect. The missing-audio toast needs activity to be set.
        switch (practiceType) {
            case 4:
                if (MajiaUtils.isMajiabao()) {
                    if (questionData == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(questionData.getTheme())) {
                        activity.showToast("暂无音频");
                        return;
                    }
                    AnimUtils.getInstance().startPlayAnim(themeAudioButton, R.drawable.theme_audio_anim, questionData.getTheme(), R.drawable.theme_audio_idle);
                }
                break;
            case 3:
                if (questionData == null) {
                    return;
                }
                if (TextUtils.isEmpty(questionData.getTheme())) {
                    activity.showToast("暂无音频");
                    return;
                }
                AnimUtils.getInstance().startPlayAnim(themeAudioButton, R.drawable.theme_audio_anim, questionData.getTheme(), R.drawable.theme_audio_idle);
                break;
        }
    }

    /**
     * 点击收藏
     */
    public void toggleCollection() {
        // The icon is chosen from the flag before it flips, then the flag toggles between 1 and 0.
        // Example: isCollection 1 shows loveblue_icon and becomes 0. Needs questionData bound
        // whenever collectButton exists.
        if (collectButton != null) {
            collectButton.setImageResource(questionData.getWord().getIsCollection() == 1 ? R.drawable.loveblue_icon
                    : R.drawable.love_red_icon);
            questionData.getWord().setIsCollection(questionData.getWord().getIsCollection() == 1 ? 0 : 1);
        }
    }

    /**
     * Routes taps on option rows. A tap on a row's play button highlights that option while
     * ungraded, swaps submit for next and plays the option's content as audio. Any other tap
     * grades at once, except for type 4 with isMajiabao() false, where it highlights and plays
     * through the row's play button and grading waits for nextButton.
     */
    public OnItemChildClickListener optionClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
            if (view.getId() == R.id.playButton) {
                if (!optionAdapter.isAnswered()) {
                    optionAdapter.setSelectedPosition(position);
                    resultLayout.setVisibility(VISIBLE);
                    // The swap is done once; later highlights only move the selection.
                    if (nextButton.getVisibility() != VISIBLE) {
                        submitButton.setVisibility(GONE);
                        nextButton.setVisibility(VISIBLE);
                    }
                }
                // Playback needs an ImageView, so a play-button view of another class still
                // highlights but plays nothing.
                if (view instanceof ImageView) {
                    AnimUtils.getInstance().startPlayAnim((ImageView) view, R.drawable.theme_audio_anim, questionData.getSelects().get(position).getContent(), R.drawable.theme_audio_idle);
                }
            } else {
                if (MajiaUtils.isMajiabao() || practiceType != 4) {
                    chooseOption(position);
                } else {
                    if (!optionAdapter.isAnswered()) {
                        optionAdapter.setSelectedPosition(position);
                        resultLayout.setVisibility(VISIBLE);
                        if (nextButton.getVisibility() != VISIBLE) {
                            submitButton.setVisibility(GONE);
                            nextButton.setVisibility(VISIBLE);
                        }
                    }
                    AnimUtils.getInstance().startPlayAnim((ImageView) view.findViewById(R.id.playButton), R.drawable.theme_audio_anim, questionData.getSelects().get(position).getContent(), R.drawable.theme_audio_idle);
                }
            }
        }
    };

    /**
     * 选择选项
     */
    public final void chooseOption(final int position) {
        // isAnswered makes grading run once per question, and the flag is set before anything
        // else, so a second tap or the next button cannot grade twice.
        if (optionAdapter.isAnswered()) {
            return;
        }
        optionAdapter.setAnswered(true);
        PracticeListBean.DataBean.SelectsBean option = optionAdapter.getItem(position);
        if (option == null) {
            return;
        }
        boolean isRight = false;
        // With no correct answer on record, the pick counts as uncertain: the option is marked 3,
        // answerState becomes 3 and the wrong sound plays if result sounds are on.
        if (TextUtils.isEmpty(questionData.getResult())) {
            if (activity != null) {
                activity.showToast("题目信息有误，请联系管理员");
            }
            if (AppPaths.AudioAutoPlayConfig.playResultSound) {
                AnimUtils.getInstance().playRightSound(activity, false);
            }
            option.setIsRight(3);
            answerState = 3;
        } else {
            // The stored result is an option id as text; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int result = Integer.parseInt(questionData.getResult());
            // Example: result "12" and a picked option with id 12 give isRight true, so it is
            // marked 1 and answerState becomes 1.
            isRight = result == option.getId();
            if (isRight) {
                option.setIsRight(1);
                answerState = 1;
                if (AppPaths.AudioAutoPlayConfig.playResultSound) {
                    AnimUtils.getInstance().playRightSound(activity, true);
                }
                // With auto-advance on, the host is told after 900 ms and the method returns
                // early, so the result layout and panel steps below are skipped. Word id 0 is sent
                // if the question or word was cleared during the delay.
                if (AppPaths.AudioAutoPlayConfig.autoNextQuestion) {
                    optionAdapter.refreshData();
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == null) {
                                return;
                            }
                            if (questionData != null && questionData.getWord() != null) {
                                callback.onWordAnswered(questionData.getWord().getId(), practiceType);
                            } else {
                                callback.onWordAnswered(0, practiceType);
                            }
                        }
                    }, 900);
                    return;
                }
            } else {
                if (AppPaths.AudioAutoPlayConfig.playResultSound) {
                    AnimUtils.getInstance().playRightSound(activity, false);
                }
                // Id -1 is the "unsure" option that setInfo appends, so picking it counts as state
                // 3 rather than a wrong answer.
                if (option.getId() == -1) {
                    option.setIsRight(3);//不确定
                    answerState = 3;
                } else {
                    option.setIsRight(2);
                    answerState = 2;
                }
                // Also marks the correct option 4, so both the wrong pick and the right answer are
                // shown. Example: result 12 and pick 7 mark option 7 as 2 and option 12 as 4.
                for (int i = 0; i < optionAdapter.getData().size(); i++) {
                    PracticeListBean.DataBean.SelectsBean mSelectsBean = optionAdapter.getItem(i);
                    if (mSelectsBean != null) {
                        if (result == mSelectsBean.getId()) {
                            mSelectsBean.setIsRight(4);
                        }
                    }
                }
            }
        }
            // Redraws the rows with their new marks, then detaches the row listener so graded
            // options ignore taps, except for type 4 with isMajiabao() false, where replaying
            // option audio stays possible.
            optionAdapter.refreshData();
            if (MajiaUtils.isMajiabao() || practiceType != 4) {
                optionAdapter.setOnItemChildClickListener(null);
            }
            // submitButton now acts on the graded state, so it replaces nextButton; the panel
            // collapses after 100 ms, and only if it is still hidden.
            if (resultLayout != null) {
                resultLayout.setVisibility(VISIBLE);
                submitButton.setVisibility(VISIBLE);
                nextButton.setVisibility(GONE);
                resultLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                }, 100);
            }
    }

    /**
     * Only for type 5, and only on the first call: it clears and re-requests focus on the input,
     * then forces the soft keyboard open through the application's InputMethodManager.
     */
    public void getFocus() {
        if (practiceType == 5) {
            if (!focusRequested) {
                focusRequested = true;
                if (answerInput != null) {
                    answerInput.clearFocus();
                    answerInput.setFocusable(true);
                    answerInput.setFocusableInTouchMode(true);
                    answerInput.requestFocus();
                    answerInput.setEnabled(true);
                    InputMethodManager im = (InputMethodManager) (MyApplication.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }
    }

    /**
     * Setting null makes every host-bound action a no-op, except the popup confirm handler.
     */
    public void setCallback(PracticeWordCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置数据
     */
    public void setInfo(final PracticeListBean.DataBean questionData) {
        // The reference is stored even when null; a null question only shows a toast, and the
        // listeners and views set up for the previous question stay as they were.
        this.questionData = questionData;
        if (questionData != null) {
            switch (questionData.getType()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // A theme beginning with "http" is treated as an audio URL: the play button
                    // shows and the text hides. Otherwise the theme text or a placeholder shows
                    // and the button hides.
                    if (!TextUtils.isEmpty(questionData.getTheme()) && questionData.getTheme().startsWith("http")) {
                        if (themeAudioButton != null) {
                            themeAudioButton.setVisibility(VISIBLE);
                            themeAudioButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(questionData.getTheme())) {
                                        activity.showToast("暂无音频");
                                        return;
                                    }
                                    AnimUtils.getInstance().startPlayAnim(themeAudioButton, R.drawable.theme_audio_anim, questionData.getTheme(), R.drawable.theme_audio_idle);
                                }
                            });
                        }
                        if (themeText != null) {
                            themeText.setVisibility(INVISIBLE);
                        }
                    } else {
                        if (themeText != null) {
                            themeText.setVisibility(VISIBLE);
                            themeText.setText(!TextUtils.isEmpty(questionData.getTheme()) ? questionData.getTheme() : "暂无题目");
                        }
                        if (themeAudioButton != null) {
                            themeAudioButton.setVisibility(INVISIBLE);
                        }
                    }

                    // An empty theme triggers a data-error toast naming the word when it has one;
                    // this dereferences getWord(), so the word must be present.
                    if (activity != null) {
                        if (TextUtils.isEmpty(questionData.getTheme())) {
                            activity.showToast(!TextUtils.isEmpty(questionData.getWord().getWord()) ? questionData.getWord().getWord() + "该词数据异常" : "该题数据异常");
                        }
                    }
                    // Types 1–3 get a trailing "unsure" option with id -1, added to the bean's own
                    // list only when the last id is not already -1. So binding the same data twice
                    // does not add it twice. Example: ids [3, 5, 8] become [3, 5, 8, -1].
                    if (questionData.getType() != 4) {
                        if (questionData.getSelects().get(questionData.getSelects().size() - 1).getId() != -1) {
                            questionData.getSelects().add(new PracticeListBean.DataBean.SelectsBean(-1, "我不太确定"));
                        }
                    }
                    optionAdapter.setNewData(questionData.getSelects());
                    // Reattached on every bind, because chooseOption may have detached it after
                    // grading the previous question.
                    optionAdapter.setOnItemChildClickListener(optionClickListener);
                    break;
                case 5:
                    if (themeText != null) {
                        themeText.setVisibility(VISIBLE);
                        themeText.setText(!TextUtils.isEmpty(questionData.getTheme()) ? questionData.getTheme() : "暂无题目");
                    }
                    if (themeAudioButton != null) {
                        themeAudioButton.setVisibility(VISIBLE);
                        // For type 5 the audio button plays the word's own audio, not the theme,
                        // and it stays visible whatever the theme holds.
                        themeAudioButton.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AnimUtils.getInstance().startPlayAnim(themeAudioButton, R.drawable.word_audio_anim, questionData.getWord().getAudio(), R.drawable.word_audio_idle);
                            }
                        });
                    }
                    if (activity != null) {
                        if (TextUtils.isEmpty(questionData.getTheme())) {
                            activity.showToast(!TextUtils.isEmpty(questionData.getWord().getWord()) ? questionData.getWord().getWord() + "该词数据异常" : "该题数据异常");
                        }
                    }
                    // Both buttons share one listener; it tells them apart by view id and treats
                    // tv_write_reveal as a reveal.
                    if (primaryNextButton != null) {
                        primaryNextButton.setOnClickListener(submitClickListener);
                    }
                    if (secondaryNextButton != null) {
                        secondaryNextButton.setOnClickListener(submitClickListener);
                    }
                    break;
                case 6:
                    // Same theme-as-audio rule as types 1–4, without the options or the data-error
                    // toast.
                    if (!TextUtils.isEmpty(questionData.getTheme()) && questionData.getTheme().startsWith("http")) {
                        if (themeAudioButton != null) {
                            themeAudioButton.setVisibility(VISIBLE);
                            themeAudioButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (questionData == null) return;
                                    if (TextUtils.isEmpty(questionData.getTheme())) {
                                        activity.showToast("暂无音频");
                                        return;
                                    }
                                    AnimUtils.getInstance().startPlayAnim(themeAudioButton, R.drawable.theme_audio_anim, questionData.getTheme(), R.drawable.theme_audio_idle);
                                }
                            });
                        }
                        if (themeText != null) {
                            themeText.setVisibility(INVISIBLE);
                        }
                    } else {
                        if (themeText != null) {
                            themeText.setVisibility(VISIBLE);
                            themeText.setText(!TextUtils.isEmpty(questionData.getTheme()) ? questionData.getTheme() : "暂无题目");
                        }
                        if (themeAudioButton != null) {
                            themeAudioButton.setVisibility(INVISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Asks the host to load extra details into the view by word id, then binds the word
            // and its audio handlers. The example handler plays the example at the tapped
            // position.
            if (wordDetailView != null) {
                if (callback != null) {
                    callback.loadWordDetail(questionData.getWord().getId(), wordDetailView);
                }
                wordDetailView.setInfo(questionData.getWord());
                wordDetailView.setListeners(audioClickListener, new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                        AnimUtils.getInstance().startPlayAnim((ImageView) view, R.drawable.word_audio_anim, questionData.getWord().getExampleList().get(position).getAudioUrl(), R.drawable.word_audio_idle);
                    }
                });
            }
            if (collectButton != null) {
                // The icon reflects the current flag, while the tap is left to the host through
                // onCollectToggle.
                collectButton.setImageResource(questionData.getWord().getIsCollection() == 1 ? R.drawable.love_red_icon : R.drawable.golden_love_icon);
                collectButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback == null) return;
                        callback.onCollectToggle();
                    }
                });
            }
            // The keyboard is hidden before deleting. If the "delWordNoSign" preference is true
            // the word is deleted at once; otherwise a confirmation popup opens, and its confirm
            // button dismisses it and then deletes.
            if (deleteButton != null) {
                deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerInput != null) {
                            KeyboardUtils.hideKeyboard(ActivityStackManager.getInstance().currentActivity(), answerInput);
                        }
                        if (callback == null) return;
                        if ((boolean) SharedPreferenceUtil.get(getContext(), "delWordNoSign", false)) {
                            callback.onDeleteWord();
                        } else {
                            popupWindow = ShowPopWinowUtil.showWordDelete((MvpBaseActivity) ActivityStackManager.getInstance().currentActivity(), deleteButton, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    callback.onDeleteWord();
                                }
                            });
                        }
                    }
                });
            }
            // Gives the recording view the current word, for the types whose layout has one.
            if (recordView != null) {
                recordView.setWordData(questionData.getWord());
            }
        } else {
            if (activity != null) {
                activity.showToast("未获得题目数据");
            }
        }
    }

    /**
     * Reacts only to taps on the view with id wordDetailItemAudio, and plays nothing when the word
     * or its audio URL is missing.
     */
    public OnClickListener audioClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.wordDetailItemAudio) {
                if (questionData.getWord() == null || TextUtils.isEmpty(questionData.getWord().getAudio())) {
                    return;
                }
                AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.word_audio_anim, questionData.getWord().getAudio(), R.drawable.word_audio_idle);
            }
        }
    };

    /**
     * 核对输入的答案并展示结果
     */
    public OnClickListener submitClickListener = new OnClickListener() {
        // Checks the typed answer. Input is disabled while it is checked, and a fresh keyboard
        // helper replaces any earlier one, so closing the keyboard collapses the detail panel.
        @Override
        public void onClick(View v) {
            if (answerInput != null) {
                answerInput.setEnabled(false);
                keyboardHelper = new SoftKeyboardStateHelper(PracticeWordView.this);
                keyboardHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (slidingPanel != null) {
                            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                    }
                });
                // The expected answer is the result, or the word when the result is empty, and
                // both sides are stripped. Input also counts as right when its stripped form
                // equals the trimmed word. Example: result "(run)" and input "run " both become
                // "run", so answerState becomes 1.
                String realAnswer = stripPunctuation(TextUtils.isEmpty(questionData.getResult()) ? questionData.getWord().getWord() : questionData.getResult());
                String userInput = stripPunctuation(answerInput.getText().toString().trim());
                if (realAnswer.equals(userInput) || questionData.getWord().getWord().trim().equals(userInput)) {
                    answerInput.setTextColor(Color.parseColor("#1ecb9a"));
                    answerState = 1;
                    AnimUtils.getInstance().playRightSound(activity, true);
                } else {
                    answerInput.setTextColor(Color.parseColor("#ff4350"));
                    answerState = 2;
                    AnimUtils.getInstance().playRightSound(activity, false);
                }
                // The reveal button forces state 3 whatever the match gave, so the primary action
                // then reveals the answer instead of reporting it or retrying.
                if (v.getId() == R.id.tv_write_reveal) {
                    answerState = 3;
                    AnimUtils.getInstance().playRightSound(activity, false);
                }
                // After 200 ms the panel collapses if it is still hidden and the result buttons
                // appear; the action card hides at once and the input is re-enabled.
                resultLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        }
                        if (resultLayout != null) {
                            resultLayout.setVisibility(VISIBLE);
                        }
                    }
                }, 200);
                if (actionCard != null) {
                    actionCard.setVisibility(GONE);
                }
                answerInput.setEnabled(true);
            }
        }
    };

    /**
     * Activity used for toasts and result sounds; several paths call it without a null check.
     */
    public void setmActivity(MvpBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the detail view's refresh when that view exists.
     */
    public void pauseDetail() {
        if (wordDetailView != null) {
            wordDetailView.refresh();
        }
    }

    /**
     * Releases the recording and detail views, removes the watcher, empties child containers with
     * removeAllViewsInLayout (no layout request), and nulls the view fields, the callback and the
     * question. It also clears the keyboard listener and the shared AnimUtils instance. setInfo
     * and several handlers dereference these fields, so the card should not be bound or clicked
     * again after this call.
     */
    public void releaseViews() {
        if (recordView != null) {
            recordView.release();
        }
        if (wordDetailView != null) {
            wordDetailView.releaseViews();
        }
        if (themeAudioButton != null) {
            themeAudioButton = null;
        }
        if (themeText != null) {
            themeText = null;
        }
        if (collectButton != null) {
            collectButton = null;
        }
        if (deleteButton != null) {
            deleteButton = null;
        }

        if (primaryNextButton != null) {
            primaryNextButton = null;
        }
        if (secondaryNextButton != null) {
            secondaryNextButton = null;
        }
        if (submitClickListener != null) {
            submitClickListener = null;
        }
        if (answerInput != null) {
            answerInput.clearFocus();
            answerInput.removeTextChangedListener(answerWatcher);
            answerInput = null;
        }
        if (submitButton != null) {
            submitButton = null;
        }
        if (tipView != null) {
            tipView = null;
        }
        if (optionList != null) {
            // Containers are emptied before their fields are nulled further down, since after
            // nulling they can no longer be reached.
            if (optionList.getChildCount() > 0) optionList.removeAllViewsInLayout();
        }

        if (revealCard != null) {
            if (revealCard.getChildCount() > 0) revealCard.removeAllViewsInLayout();
        }
        if (recordCard != null) {
            if (recordCard.getChildCount() > 0) recordCard.removeAllViewsInLayout();
        }
        if (actionCard != null) {
            if (actionCard.getChildCount() > 0) actionCard.removeAllViewsInLayout();
        }
        if (resultLayout != null) {
            if (resultLayout.getChildCount() > 0) resultLayout.removeAllViewsInLayout();
        }
        if (slidingPanel != null) {
            if (slidingPanel.getChildCount() > 0) slidingPanel.removeAllViewsInLayout();
        }
        if (wordDetailView != null) {
            wordDetailView = null;
        }
        if (recordView != null) {
            recordView = null;
        }
        if (revealCard != null) {
            revealCard = null;
        }
        if (recordCard != null) {
            recordCard = null;
        }
        if (actionCard != null) {
            actionCard = null;
        }
        if (slidingPanel != null) {
            slidingPanel = null;
        }
        if (resultLayout != null) {
            resultLayout = null;
        }
        if (optionList != null) {
            optionList = null;
        }
        if (keyboardHelper != null) {
            keyboardHelper.clearListener();
        }
        // AnimUtils is obtained through getInstance, so the same instance that started this card's
        // playback is cleared.
        AnimUtils.getInstance().clear();
        if (this.callback != null) {
            this.callback = null;
        }
        if (questionData != null) {
            questionData = null;
        }
    }

    /**
     * Implemented by the host screen. onWordAnswered receives the word id and practice type,
     * loadWordDetail receives the view to fill, and the other methods carry no data.
     */
    public interface PracticeWordCallback {
        void onRetry();

        void onRevealAnswer();

        void onWordAnswered(int wordId, int practiceType);

        void loadWordDetail(int wordId, WordDetailView detailsView);

        void onCollectToggle();

        void onDeleteWord();

    }

}
