/*
 * Shows the words of one study group as horizontally scrolling cards, loaded by
 * StudyWordDetailPresenter and drawn by StudyWordAdapter. Swiping a card up or tapping its delete
 * button sets the word to status 2, both locally through markWordPracticed and on the server
 * through updateWordStatus. Landing on a card moves a status 0 word to 1 and can schedule its
 * audio through the handler. When a loaded list has no words left, the words gathered in
 * practicedWords are submitted once, guarded by hasSubmitted, and onSubmitPracticeSuccess opens
 * PracticeFinishActivity. The current card index lives in selectedPosition, is saved to shared
 * preferences in releaseResources, and is read back after the next load to scroll to that card.
 */
package com.raltavio.client.ui.study;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.netBody.SubmitPracticeBody;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordListBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.raltavio.client.ui.study.largeword.LargeWordDetailActivity;
import com.raltavio.client.ui.study.studymode.PracticeModeActivity;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.DensityUtils;
import com.raltavio.client.utils.MyMediaPlayerUtil;
import com.raltavio.client.utils.ScreenUtil;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.widgets.DelRecycleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.AppState;
import unnamed.CollectChangedEvent;
import unnamed.EventBusHelper;
import unnamed.MessageView;
import unnamed.PronChangeEvent;
import unnamed.RecyclerTouchHelper;
import unnamed.StudyWordAdapter;
import unnamed.StudyWordDetailPresenter;
import unnamed.StudyWordDetailView;
import unnamed.WordDeletedEvent;

/**
 * Implements WordPositionListener so that RecyclerTouchHelper reports card index changes through
 * onPositionChanged, and MessageView so that delayed messages arrive in handleMessage.
 */
public class StudyWordDetailActivity extends BaseActivity<StudyWordDetailPresenter> implements
        StudyWordDetailView, MessageView, RecyclerTouchHelper.WordPositionListener {
    /**
     * The message code for delayed auto-play. onPositionChanged sends it and handleMessage matches
     * it, so both must use this same constant.
     */
    private static final int MESSAGE_PLAY_AUDIO = 1026;
    public ImageView backButton;
    public ImageView modeIcon;
    public TextView titleText;
    public TextView progressText;
    public ImageView settingButton;
    public TextView settingsLabel;
    public DelRecycleView wordRecyclerView;
    public TextView tipText;
    public TextView practiceButton;
    public RelativeLayout topContainer;
    public RelativeLayout bottomContainer;
    public LinearLayoutManager layoutManager;
    /**
     * Starts at -1. It is read from the "GroupId" extra, then replaced by the group id of the
     * loaded list. It is sent as "isReview" to practice mode and is part of the saved-position
     * key.
     */
    public int groupId = -1;
    public StudyWordAdapter wordAdapter;
    /**
     * Index of the card last reported by onPositionChanged, and -1 before the first report. The
     * delete button and the saved scroll position both use it.
     */
    public int selectedPosition = -1;
    /**
     * Remembers the tapped card between the collectWord request and onCollectWordSuccess, which
     * applies the result to this index.
     */
    private int collectPosition = -1;
    public RecyclerTouchHelper touchHelper;
    public DetailWordListBean wordListBean;
    public boolean isDirty = false;
    /**
     * Words set to status 2 in this screen. It also holds words that already had status 2 when
     * loaded. It is passed to practice mode and the finish screen and is the source of each
     * practice submission.
     */
    public List<WordVerifyBean.DataBean> practicedWords = new ArrayList<>();
    /**
     * Either 1 or 2. It is read from "UserPronModel" and changed by PronChangeEvent.
     */
    public int pronModel = 1;
    /**
     * Set true once a practice submission has been sent. onSubmitPracticeSuccess uses it to choose
     * between opening the finish screen and sending a submission itself.
     */
    public boolean hasSubmitted = false;
    /**
     * Kept in a field so that the popup's own confirm listener can dismiss it before deleting.
     */
    public PopupWindow deletePopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_word_detail;
    }

    @Override
    public StudyWordDetailPresenter createPresenter() {
        return new StudyWordDetailPresenter(this);
    }

    /**
     * pronModel and groupId are read before setupWordList, because the adapter takes the pron
     * model and loadWordList takes the group id. Both depend on the view fields assigned in
     * bindViews.
     */
    @Override
    public void initData() {
        StatusBarUtil.setImmersionMode(this);
        initCommon();
        // The guide is shown on every visit unless "studyNewGuide" is stored as 1. This class
        // never writes that key.
        if ((int) SharedPreferenceUtil.get(getActivity(), "studyNewGuide", 0) != 1) {
            ShowPopWinowUtil.showGuide(getActivity(), progressText);
        }
        modeIcon.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.image_practice_paw : R.drawable.lock);
        practiceButton.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.button_bg_majia : R.drawable.button_bg_pink);
        pronModel = (int) SharedPreferenceUtil.get(getActivity(), "UserPronModel", 1);
        StatusBarUtil.setMode(this, true, 0);
        // Moves the top bar down by the status bar height, because immersion mode lets the window
        // draw behind the status bar.
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        topParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        topContainer.setLayoutParams(topParams);

        settingButton.setImageResource(R.drawable.ic_setting_button);
        settingButton.setVisibility(View.VISIBLE);
        // Html.fromHtml turns the font tag into a colored span. Only the highlight color depends
        // on MajiaUtils.isMajiabao().
        String tipHtml = MajiaUtils.isMajiabao() ? "向上滑动，该单词标为<font color='#926BFF'>已掌握</font >，不再出现在练习中" :
                "向上滑动，该单词标为<font color='#FF728A'>已掌握</font >，不再出现在练习中";
        tipText.setText(Html.fromHtml(tipHtml));
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getInt("GroupId", -1);
        }
        setupWordList();
        settingButton.setOnClickListener(view -> openActivity(WordSettingActivity.class));
        backButton.setOnClickListener(view -> StudyWordDetailActivity.this.finish());
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.title_back);
        modeIcon = findViewById(R.id.engModeIcon);
        titleText = findViewById(R.id.title_text);
        progressText = findViewById(R.id.progressText);
        settingButton = findViewById(R.id.studySettingIcon);
        settingsLabel = findViewById(R.id.setting);
        wordRecyclerView = findViewById(R.id.wordList);
        tipText = findViewById(R.id.tipText);
        practiceButton = findViewById(R.id.practiceButton);
        topContainer = findViewById(R.id.topBar);
        bottomContainer = findViewById(R.id.bottomBar);
        // On API 35 and above, the bottom bar padding follows the navigation bar insets through
        // applyBottomInsets.
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyBottomInsets(view, insets));
        }
    }

    @Override
    public void initListener() {
        // Sends the back button, the setting label and the practice button to onViewClicked, which
        // dispatches on the view id.
        findViewById(R.id.title_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.setting).setOnClickListener(this::onViewClicked);
        findViewById(R.id.practiceButton).setOnClickListener(this::onViewClicked);
    }

    /**
     * Two touch helpers share the list. RecyclerTouchHelper reports the current card index, and
     * the ItemTouchHelper handles vertical swipes.
     */
    private void setupWordList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        wordRecyclerView.setLayoutManager(manager);
        wordAdapter = new StudyWordAdapter(this);
        wordAdapter.setPronModel(pronModel);
        wordRecyclerView.setAdapter(wordAdapter);
        touchHelper = new RecyclerTouchHelper(this);
        touchHelper.attachToRecyclerView(wordRecyclerView);
        // Swiping a card up removes the word from practice
        ItemTouchHelper swipeHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag flags are 0 and the only swipe flag is UP, so cards cannot be dragged and
                // onMove never reorders anything.
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.UP);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (direction == ItemTouchHelper.UP) {
                    // When "delWordNoSign" is true, the word is deleted at once. Otherwise
                    // deletion waits for the confirm button in the popup.
                    if ((boolean) SharedPreferenceUtil.get(StudyWordDetailActivity.this.getActivity(), "delWordNoSign", false)) {
                        deleteWordAt(viewHolder);
                    } else {
                        deletePopup = ShowPopWinowUtil.showWordDelete(StudyWordDetailActivity.this.getActivity(), progressText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deletePopup.dismiss();
                                deleteWordAt(viewHolder);
                            }
                        });
                    }
                }
            }
        });
        swipeHelper.attachToRecyclerView(wordRecyclerView);
        // layoutManager is assigned only after the first layout. Until then, the delete methods
        // skip their scroll because of their null checks. The listener removes itself, so it runs
        // once.
        wordRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutManager = (LinearLayoutManager) wordRecyclerView.getLayoutManager();
                wordRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Without user info no list is requested, so the adapter stays empty and the progress text
        // keeps its layout value.
        if (getUserInfo() != null) {
            presenter.loadWordList(groupId, getLexiconId());
        }
    }


    /**
     * Sets the bottom padding to the navigation bar height while that bar is visible, and to zero
     * otherwise. It returns view.onApplyWindowInsets so the decor view still does its default
     * inset handling.
     */
    private WindowInsets applyBottomInsets(final View view, final WindowInsets windowInsets) {
        if (windowInsets.isVisible(WindowInsets.Type.navigationBars())) {
            bottomContainer.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            bottomContainer.setPadding(0, 0, 0, 0);
        }
        return view.onApplyWindowInsets(windowInsets);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // After the base setup, it asks the VM to run garbage collection and finalization. Both
        // calls are only hints.
        super.onCreate(bundle);
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        new StringBuilder().append("onTrimMemory: ").append(level);
    }

    /**
     * Detaches the touch helper, empties the adapter and the practiced list, then saves
     * selectedPosition so the next visit can scroll back to it.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        if (touchHelper != null) {
            touchHelper.detachFromRecyclerView(wordRecyclerView);
            touchHelper = null;
        }
        if (wordAdapter != null && wordAdapter.getData() != null) {
            wordAdapter.clearData();
            wordAdapter = null;
        }
        if (practicedWords != null) {
            practicedWords.clear();
            practicedWords = null;
        }
        AnimUtils.getInstance().clear();
        if (getUserInfo() != null) {
            // In a lexicon grouped in units the last position is stored per group by appending
            // groupId to the key; otherwise one key covers the lexicon.
            if (getLexiconType() > 1) {
                // The key must match the one built in onGetWordListSuccess. For example, with
                // lexicon type 2, user key "u1" and group 5 it becomes "studyWordLastPostionu15".
                SharedPreferenceUtil.put(this.getActivity(), "studyWordLastPostion" + getUserKey() + groupId, selectedPosition);
            } else {
                SharedPreferenceUtil.put(this.getActivity(), "studyWordLastPostion" + getUserKey(), selectedPosition);
            }
        }
    }

    @Override
    public void refreshData() {
    }

    /**
     * Receives clicks from the adapter's cards and dispatches on the clicked view's id. position
     * is the index of the card that holds the view.
     */
    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.deleteWordBtn:
                if ((boolean) SharedPreferenceUtil.get(this.getActivity(), "delWordNoSign", false)) {
                    // deleteCurrentWord removes the card at selectedPosition, not the card at
                    // position.
                    deleteCurrentWord();
                } else {
                    deletePopup = ShowPopWinowUtil.showWordDelete(this.getActivity(), progressText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletePopup.dismiss();
                            deleteCurrentWord();
                        }
                    });
                }
                break;
            case R.id.collectButton:
                // Checks that the position is still in range, since the list shrinks as words are
                // swiped away. The result is applied in onCollectWordSuccess against the tapped
                // position.
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    MobclickAgent.onEvent(this.getActivity(), "ShouCangCiShu");
                    collectPosition = position;
                    presenter.collectWord(wordAdapter.getItem(position).getId(), getLexiconId());
                }
                break;
            case R.id.switchCardbtn:
                // The switch button only hides itself here.
                v.setVisibility(View.GONE);
                break;
            case R.id.speakBtn:
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    // An empty word audio URL shows a toast instead of starting playback.
                    if (!TextUtils.isEmpty(wordAdapter.getItem(position).getAudio())) {
                        AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.word_audio_anim, wordAdapter.getItem(position).getAudio(), R.drawable.word_audio_idle);
                    } else {
                        showToast("暂无音频");
                    }

                }
                break;
            case R.id.speakExampleButton:
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    // Uses the first original's audio when it exists. If there are no originals,
                    // or the first has an empty URL, it falls back to the first example's audio.
                    // If neither is available, nothing plays.
                    if (wordAdapter.getData().get(position).getWordOriginals() == null || wordAdapter.getData().get(position).getWordOriginals().size() <= 0 ||
                            TextUtils.isEmpty(wordAdapter.getData().get(position).getWordOriginals().get(0).getAudioUrl())) {

                        if (wordAdapter.getData().get(position).getExampleList() != null && wordAdapter.getData().get(position).getExampleList().size() > 0) {
                            AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.word_audio_anim,
                                    wordAdapter.getData().get(position).getExampleList().get(0).getAudioUrl(), R.drawable.word_audio_idle);
                        }
                    } else {
                        AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.word_audio_anim,
                                wordAdapter.getData().get(position).getWordOriginals().get(0).getAudioUrl(), R.drawable.word_audio_idle);
                    }
                }
                break;
            case R.id.wordDetailBtn:
                MobclickAgent.onEvent(this.getActivity(), "DanCiXiangQingDianJi");
                // The card that holds the button is the shared element "sharedView" for the scene
                // transition. The title passes on the current progress text, such as "3/20".
                ShadowRelativeLayout item = (ShadowRelativeLayout) v.getParent();
                Intent intent = new Intent(item.getContext(), LargeWordDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("wordBean", wordAdapter.getItem(position));
                b.putString("title", progressText.getText().toString());
                intent.putExtras(b);
                item.getContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) item.getContext(), item, "sharedView").toBundle());
                break;
            default:
                break;
        }
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.setting:
                openActivity(WordSettingActivity.class);
                break;
            case R.id.practiceButton:
                MobclickAgent.onEvent(this.getActivity(), "LianXiBenZu");
                Bundle bundle = new Bundle();
                ArrayList<Integer> ids = new ArrayList<>();
                // Collects the ids of the words still in the adapter, so words swiped away in this
                // screen are left out.
                for (int i = 0; i < wordAdapter.getData().size(); i++) {
                    ids.add(wordAdapter.getData().get(i).getId());
                }
                // "wordsData" is added only when at least one word was marked practiced.
                if (practicedWords.size() > 0) {
                    WordVerifyBean wordsData = new WordVerifyBean();
                    wordsData.setData(practicedWords);
                    bundle.putSerializable("wordsData", wordsData);
                }
                bundle.putInt("isReview", groupId);
                bundle.putIntegerArrayList("ids", ids);
                openActivity(PracticeModeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reShowDelWord(WordDeletedEvent event) {
        // Redraws the current card after a WordDeletedEvent, but only while logged in and while
        // selectedPosition is still inside the list.
        if (BaseApplication.isLoggedIn()) {
            if (wordAdapter.getData() != null && wordAdapter.getData().size() > selectedPosition) {
                wordAdapter.notifyItemChanged(selectedPosition);
            }
        }

    }

    /**
     * Reads the item at selectedPosition for markWordPracticed and the status update before
     * removing it from the adapter. Both lookups need the word to still be at that index.
     */
    public final void deleteCurrentWord() {
        if (getUserInfo() == null) {
            return;
        }
        MobclickAgent.onEvent(StudyWordDetailActivity.this.getActivity(), "ShanChu");
        markWordPracticed(wordAdapter.getItem(selectedPosition).getId());
        UpdateWordStatusBody updateBody = new UpdateWordStatusBody();
        updateBody.setLexiconId(getLexiconId());
        updateBody.setWordId(wordAdapter.getItem(selectedPosition).getId());
        // Status 2 is the state that onGetWordListSuccess filters out on the next load, so the
        // word stops appearing in this group.
        updateBody.setWordStatus(2);
        presenter.updateWordStatus(updateBody);
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > selectedPosition) {
            wordAdapter.remove(selectedPosition);
        }
        // After the removal, the next card takes the same index. The list scrolls by that card's x
        // position plus 1. If the view is null the location stays {0,0}, which gives a 1 px
        // scroll. The y value has no effect on a horizontal layout manager.
        if (layoutManager != null) {
            int[] location = new int[2];
            View view = layoutManager.findViewByPosition(selectedPosition);
            if (view != null) {
                view.getLocationInWindow(location);
            }
            wordRecyclerView.smoothScrollBy(location[0] + 1, location[1]);
        }
    }

    /**
     * Works like deleteCurrentWord, but takes the index from the swiped view holder and then
     * stores it in selectedPosition.
     */
    public final void deleteWordAt(RecyclerView.ViewHolder viewHolder) {
        if (getUserInfo() == null) {
            return;
        }
        MobclickAgent.onEvent(StudyWordDetailActivity.this.getActivity(), "ShanChu");
        int position = viewHolder.getAdapterPosition();
        markWordPracticed(wordAdapter.getItem(position).getId());
        UpdateWordStatusBody updateBody = new UpdateWordStatusBody();
        updateBody.setLexiconId(getLexiconId());
        updateBody.setWordId(wordAdapter.getItem(position).getId());
        updateBody.setWordStatus(2);
        presenter.updateWordStatus(updateBody);
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
            wordAdapter.remove(position);
        }
        selectedPosition = position;
        if (layoutManager != null) {
            int[] location = new int[2];
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                view.getLocationInWindow(location);
            }
            wordRecyclerView.smoothScrollBy(location[0] + 1, location[1]);
        }
    }

    @Override
    public void onPositionChanged(int currentIndex) {
        // Auto-play runs only when the index really changes. Any pending play message is removed
        // first, so during fast swipes only the card reached last plays, 350 ms after arriving.
        if (selectedPosition != currentIndex && AppPaths.AudioAutoPlayConfig.wordAutoPlay && wordAdapter.getData() != null && wordAdapter.getData().size() > currentIndex) {
            if (handler != null) {
                if (handler.hasMessages(MESSAGE_PLAY_AUDIO)) {
                    handler.removeMessages(MESSAGE_PLAY_AUDIO);
                }
                Message msg = Message.obtain(handler, MESSAGE_PLAY_AUDIO, wordAdapter.getData().get(currentIndex).getAudio());
                handler.sendMessageDelayed(msg, 350);
            }

        }
        // A word still at status 0 is reported as status 1 the first time its card becomes
        // current. Status 2 words were already filtered out on load.
        if (selectedPosition != currentIndex && wordAdapter != null && wordAdapter.getData() != null && wordAdapter.getData().size() > currentIndex &&
                wordAdapter.getItem(currentIndex).getWordStatus() == 0) {
            UpdateWordStatusBody updateBody = new UpdateWordStatusBody();
            updateBody.setLexiconId(getLexiconId());
            updateBody.setWordId(wordAdapter.getItem(currentIndex).getId());
            updateBody.setWordStatus(1);
            presenter.updateWordStatus(updateBody);
        }
        if (wordAdapter.getData() != null && wordAdapter.getData().size() > 0) {
            // Shows a one-based index. For example, index 2 in a list of 10 shows "3/10". An empty
            // list shows the no-words text.
            progressText.setText((currentIndex  + 1) + "/" + wordAdapter.getData().size());
        } else {
            progressText.setText("暂无单词");
        }
        // Updated last, because both checks above compare against the previous index.
        selectedPosition = currentIndex;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MESSAGE_PLAY_AUDIO:
                // The URL was taken when the message was scheduled, so it belongs to the card
                // reached at that time even if the adapter changed since.
                String audioUrl = (String) msg.obj;
                if (TextUtils.isEmpty(audioUrl)) {
                    showToast("暂无音频");
                } else {
                    MyMediaPlayerUtil.getInstance().PlayAudio(audioUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetWordListSuccess(DetailWordListBean wordListBean) {
        // The group id from the response replaces the one from the intent. It is then used by
        // submissions and by the saved-position key.
        this.wordListBean = wordListBean;
        if (this.wordListBean.getData() != null) {
            groupId = this.wordListBean.getData().getGroupId();
        } else {
            showToast("获得数据失败，请稍后重试");
        }
        if (this.wordListBean.getData() != null && this.wordListBean.getData().getWords() != null) {
            // Removes words already at status 2 and records them as practiced. i-- re-checks the
            // element that shifted into slot i. For example, statuses [2,2,0] leave [0] after two
            // removals at index 0.
            for (int i = 0; i < this.wordListBean.getData().getWords().size(); i++) {
                if (this.wordListBean.getData().getWords().get(i).getWordStatus() == 2) {
                    markWordPracticed(this.wordListBean.getData().getWords().get(i).getId());
                    this.wordListBean.getData().getWords().remove(i);
                    i--;
                }
            }
            // If every word was filtered out, the cards are not shown. A single submission with
            // status 1 is sent when any words were recorded, and status 4 is sent as 3 while other
            // statuses pass through unchanged. The method returns even when nothing was submitted.
            if (this.wordListBean.getData().getWords().size() == 0) {
                WordVerifyBean wordsData = new WordVerifyBean();
                wordsData.setData(practicedWords);
                SubmitPracticeBody updateBody = new SubmitPracticeBody();
                updateBody.setStatus(1);
                updateBody.setGroupId(groupId);
                updateBody.setLexiconId(getLexiconId());
                if (wordsData.getData() != null && wordsData.getData().size() > 0) {
                    List<SubmitPracticeBody.WordsBean> words = new ArrayList<>();
                    for (int i = 0; i < wordsData.getData().size(); i++) {
                        words.add(new SubmitPracticeBody.WordsBean(wordsData.getData().get(i).getId(),
                                wordsData.getData().get(i).getWordStatus() == 4 ? 3 : wordsData.getData().get(i).getWordStatus()));
                    }
                    updateBody.setWords(words);
                    if (!hasSubmitted) {
                        presenter.submitPractice(updateBody);
                    }
                    hasSubmitted = true;
                }
                return;
            }
        }
        if (wordListBean.getData() != null && wordListBean.getData().getWords() != null && wordListBean.getData().getWords().size() > 0) {
            progressText.setText("1/" + wordListBean.getData().getWords().size());
        } else {
            progressText.setText("");
        }
        // When the response has no data, the adapter keeps its previous contents.
        if (wordListBean.getData() == null) {
            return;
        }
        wordAdapter.setNewData(wordListBean.getData().getWords());

        // Scroll back to the last viewed card
        wordRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int distance = ScreenUtil.getScreenWidth(StudyWordDetailActivity.this.getActivity()) - DensityUtils.dip2px(StudyWordDetailActivity.this.getActivity(), 64);
                if (distance != 0) {
                    // Appends groupId only for lexicon types above 1, matching the keys written in
                    // releaseResources.
                    String positionKey = "studyWordLastPostion" + getUserKey() + (getLexiconType() > 1 ? groupId : "");
                    int scrollDistance = (int) SharedPreferenceUtil.get(StudyWordDetailActivity.this.getActivity(), positionKey, 0) * distance + DensityUtils.dip2px(StudyWordDetailActivity.this.getActivity(), 17);
                    if (wordRecyclerView != null) {
                        wordRecyclerView.scrollBy(scrollDistance, 0);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUserPron(PronChangeEvent event) {
        SharedPreferenceUtil.put(getActivity(), "UserPronModel", event.getPron());
        if (event.getPron() == 1) {
            pronModel = 1;
        } else {
            pronModel = 2;
        }
        if (wordAdapter != null) {
            wordAdapter.setPronModel(pronModel);
        }
    }

    // Marks the word as mastered and records it for the practice result
    public final void markWordPracticed(int wordId) {
        if (wordListBean.getData() == null || wordListBean.getData().getWords().size() <= 0) {
            return;
        }
        for (int i = 0; i < wordListBean.getData().getWords().size(); i++) {
            if (wordId == wordListBean.getData().getWords().get(i).getId()) {
                wordListBean.getData().getWords().get(i).setWordStatus(2);
                practicedWords.add(new WordVerifyBean.DataBean(wordListBean.getData().getWords().get(i).getId(), wordListBean.getData().getWords().get(i).getWord(),
                        wordListBean.getData().getWords().get(i).getTranslation(), wordListBean.getData().getWords().get(i).getWordStatus()));
                break;
            }
        }
    }

    /**
     * Acts only when the response message equals "success". It flips isCollection between 1 and 0,
     * picks the icon from the old value and adjusts the lexicon collect count, never below 0. If
     * the card is not laid out, neither the flag nor the count changes.
     */
    @Override
    public void onCollectWordSuccess(LexiconUpdateBean practiceBean) {
        if (!"success".equals(practiceBean.getMsg())) {
            return;
        }
        if (wordAdapter != null && wordAdapter.getData() != null && wordAdapter.getData().size() > collectPosition) {
            int collectionStatus = wordAdapter.getItem(collectPosition).getIsCollection();
            ShadowRelativeLayout card = (ShadowRelativeLayout) wordRecyclerView.getLayoutManager().findViewByPosition(collectPosition);
            if (card != null) {
                ImageView collectionIcon = card.findViewById(R.id.collectButton);
                collectionIcon.setImageResource(collectionStatus == 1 ?
                        R.drawable.icon_word_content_collect_btn : R.drawable.icon_word_content_collected_btn);
                wordAdapter.getItem(collectPosition).setIsCollection(collectionStatus == 1 ? 0 : 1);
                showToast(wordAdapter.getItem(collectPosition).getIsCollection() == 1 ? "收藏成功" : "取消收藏成功");
                if (collectionStatus != 1) {
                    getLexiconInfo().setCollectCount(getLexiconInfo().getCollectCount() + 1);
                } else {
                    getLexiconInfo().setCollectCount(getLexiconInfo().getCollectCount() > 0 ? getLexiconInfo().getCollectCount() - 1 :
                            getLexiconInfo().getCollectCount());
                }
                EventBusHelper.getInstance().post(new CollectChangedEvent());
            }
        }

    }

    @Override
    public void onCollectWordFail(String e) {
        showToast(e);
    }

    @Override
    public void onGetWordListFail(String s) {
        showToast(s);
    }

    @Override
    public void onSubmitPracticeFail(String msg) {
        showToast(msg);
    }

    /**
     * Stores the lexicon info returned by the server. If a submission was pending, it clears the
     * flag, sets studyState to 1 and opens the finish screen with practicedWords.
     */
    @Override
    public void onSubmitPracticeSuccess(LexiconUpdateBean practiceBean) {
        if (getUserInfo() != null) {
            AppState.LexiconState.currentLexicon.setUserLexiconInfo(practiceBean.getData());
        }
        if (hasSubmitted) {
            hasSubmitted = false;
            AppState.LexiconState.studyState = 1;
            WordVerifyBean words = new WordVerifyBean();
            words.setData(practicedWords);
            Bundle b = new Bundle();
            b.putSerializable("wordsData", words);
            openActivity(PracticeFinishActivity.class, b);
        } else if (wordAdapter.getData() == null || wordAdapter.getData().size() == 0) {
            WordVerifyBean wordsData = new WordVerifyBean();
            wordsData.setData(practicedWords);
            SubmitPracticeBody updateBody = new SubmitPracticeBody();
            updateBody.setStatus(1);
            updateBody.setGroupId(groupId);
            updateBody.setLexiconId(getLexiconId());
            if (wordsData.getData() != null && wordsData.getData().size() > 0) {
                List<SubmitPracticeBody.WordsBean> words = new ArrayList<>();
                for (int i = 0; i < wordsData.getData().size(); i++) {
                    words.add(new SubmitPracticeBody.WordsBean(wordsData.getData().get(i).getId(),
                            wordsData.getData().get(i).getWordStatus() == 4 ? 3 : wordsData.getData().get(i).getWordStatus()));
                }
                updateBody.setWords(words);
                if (!hasSubmitted) {
                    presenter.submitPractice(updateBody);
                }
                hasSubmitted = true;
            }
        }

    }

}
