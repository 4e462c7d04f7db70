/*
 * Shows the words collected in one lexicon as a paged list, and lets the user switch lexicons,
 * toggle a word's collected mark, play its audio, open its details or open the error-word
 * settings. The lexicon comes from the shared AppState.LexiconState.collectLexicon, which falls
 * back to currentLexicon. loadWords asks the presenter for a page, and onWordsLoaded hands the
 * reply to LoadMoreHelp, which picks showWords or appendWords. Only one collect toggle is sent at
 * a time: collectPending blocks further taps until onLexiconUpdated or showNotice clears it. An
 * EditCollectLexiconEvent restarts the list at page 1 for the new lexicon.
 */
package com.raltavio.client.ui.collect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.ui.error.errorword.ErrorSettingActivity;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowDialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.EditCollectLexiconEvent;
import unnamed.WordAdapter;
import unnamed.WordCollectPresenter;
import unnamed.WordCollectView;

public class WordCollectActivity extends BaseActivity<WordCollectPresenter> implements WordCollectView {

    public ImageView backButton;
    public TextView titleText;
    public TextView lexiconNameText;
    public ImageView settingIcon;
    public TextView unusedCountText;
    public TextView collectCountText;
    public RecyclerView wordList;
    public TextView errorWordButton;

    public LoadMoreHelp loadMoreHelper;

    public WordAdapter wordAdapter;
    /**
     * Row whose collect toggle was last sent; onLexiconUpdated flips this row, so it must still
     * point at the same word when the reply arrives.
     */
    public int selectedPosition = 0;
    /**
     * True while a collect request is unanswered; collect taps are ignored until onLexiconUpdated
     * or showNotice sets it back to false.
     */
    private boolean collectPending;
    /**
     * Lexicon choices from the presenter. It is null until setLexiconInfo runs, and while it is
     * null a tap on the lexicon name fetches it again instead of opening the chooser.
     */
    public LexiconInfoBean lexiconInfo;

    private void initWordList() {
        loadMoreHelper = new LoadMoreHelp();
        // Every load, the first page after a lexicon change included, uses pages of 50.
        loadMoreHelper.setPageSize(50);
        wordAdapter = new WordAdapter(new ArrayList<>());
        wordAdapter.bindToRecyclerView(wordList);
        wordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        wordList.setAdapter(wordAdapter);
        wordAdapter.setOnItemChildClickListener(this::onWordItemChildClick);
        // reloadWords is the load-more callback, so each further page is requested with the
        // helper's current page index.
        loadMoreHelper.init(wordList, wordAdapter, this::reloadWords);
        // First page request; nothing is sent while no collect lexicon is set.
        loadWords();
    }

    private void onSettingClick(View view) {
        openActivity(WordSettingActivity.class);
    }

    private void onLexiconClick(View view) {
        if (lexiconInfo == null) {
            showToast("未获取到词库信息，正在重试...");
            presenter.getLexiconInfo();
            return;
        }
        ShowDialogUtils.showChooseLexicon(getActivity(), lexiconInfo, true);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void loadData() {
        presenter.getLexiconInfo();
    }

    @Override
    public void initData() {
        // When no lexicon has been picked for collecting, the current study lexicon is used. The
        // value stays in AppState, where loadWords and the collect request read it.
        if (AppState.LexiconState.collectLexicon == null) {
            AppState.LexiconState.collectLexicon = AppState.LexiconState.currentLexicon;
        }

        LexiconInfoBean.DataBean.LexiconListBean currentLexicon = AppState.LexiconState.collectLexicon;
        if (currentLexicon != null) {
            lexiconNameText.setText(currentLexicon.getName() + "");

            if (currentLexicon.getUserLexiconInfo() != null) {
                // The count text is only set when user-lexicon info exists; otherwise the layout's
                // own text stays.
                collectCountText.setText("共" + currentLexicon.getUserLexiconInfo().getCollectCount() + "词");
            }
        }

        errorWordButton.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.error_word_majiabao_bg : R.drawable.error_word_bg);

        settingIcon.setImageResource(R.mipmap.word_setting);
        settingIcon.setVisibility(View.VISIBLE);
        settingIcon.setOnClickListener(this::onSettingClick);

        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_bottom);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        lexiconNameText.setCompoundDrawables(null, null, drawable, null);
        lexiconNameText.setOnClickListener(this::onLexiconClick);

        backButton.setOnClickListener(this::onBackClick);

        // Runs last because it needs wordList from initView and the collect lexicon settled above,
        // and it sends the first page request.
        initWordList();
    }

    @Override
    public void initView() {
        // initData and initListener use these views, so this lookup must run before them.
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        lexiconNameText = findViewById(R.id.tv_venue);
        settingIcon = findViewById(R.id.iv_right);
        unusedCountText = findViewById(R.id.tv_studying);
        collectCountText = findViewById(R.id.tv_word);
        wordList = findViewById(R.id.rvWord);
        errorWordButton = findViewById(R.id.tvErrorWord);
    }

    @Override
    public void initListener() {
        errorWordButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public WordCollectPresenter createPresenter() {
        return new WordCollectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_collect;
    }

    public final void loadWords() {
        LexiconInfoBean.DataBean.LexiconListBean data = AppState.LexiconState.collectLexicon;
        if (data != null) {
            // Page index and size come from loadMoreHelper, which uses a size of 50 as set in
            // initWordList.
            presenter.getWordList(3, data.getId(),
                    loadMoreHelper.getPageIndex(), loadMoreHelper.getPageSize());
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    public final void showWords(WordListBean wordListBean) {
        // Non-empty data replaces the rows and shows the count and error-word button. Null or
        // empty data still replaces the rows, then installs the empty view and hides both.
        if (wordListBean.getData() != null && wordListBean.getData().size() > 0) {
            wordAdapter.setNewData(wordListBean.getData());
            collectCountText.setVisibility(View.VISIBLE);
            errorWordButton.setVisibility(View.VISIBLE);
        } else {
            wordAdapter.setNewData(wordListBean.getData());
            showEmptyView();
            collectCountText.setVisibility(View.GONE);
            errorWordButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLexiconUpdated(LexiconUpdateBean lexiconUpdateBean) {
        // Cleared before the message is checked, so an unsuccessful update does not block the next
        // collect tap.
        collectPending = false;
        if ("success".equals(lexiconUpdateBean.getMsg())) {
            // Flips the row at selectedPosition: 1 becomes 0 and any other value becomes 1. For
            // example, 0 becomes 1, and the collect-success toast is shown.
            wordAdapter.getItem(selectedPosition).setIsCollection(
                    wordAdapter.getItem(selectedPosition).getIsCollection() == 1 ? 0 : 1);
            wordAdapter.notifyItemChanged(selectedPosition);
            showToast(wordAdapter.getItem(selectedPosition).getIsCollection() == 1 ?
                    "收藏成功" : "取消收藏成功");
        }
    }

    public final void appendWords(WordListBean wordListBean) {
        // Adds the further page after the rows already loaded.
        wordAdapter.addData(wordListBean.getData());
    }

    public final void onWordItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_collect:
                // Drops the tap while a previous toggle is still unanswered.
                if (collectPending) {
                    break;
                }
                selectedPosition = position;
                // The range check keeps a stale position away from getItem. The pending flag is
                // set only when a request is really sent, so an out-of-range tap leaves it false.
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    MobclickAgent.onEvent(getActivity(), "ShouCangCiShu");
                    collectPending = true;
                    // Sends the word id with the collect lexicon's id; the reply arrives in
                    // onLexiconUpdated.
                    presenter.collectWord(wordAdapter.getItem(position).getId(), AppState.LexiconState.collectLexicon.getId());
                }
                break;
            case R.id.ivAudio:
                if (wordAdapter.getData() != null && wordAdapter.getData().size() > position) {
                    AnimUtils.getInstance().startPlayAnim(
                            (ImageView) view, R.drawable.icon_audio_play,
                            wordAdapter.getItem(position).getAudio(), R.drawable.icon_audio);
                }
                break;
            case R.id.clWordInfo:
                MobclickAgent.onEvent(getActivity(), "DanCiXiangQingDianJi");
                // The ids of all loaded rows, in list order, go to the detail screen with the
                // tapped index. For example, rows with ids 7, 9 and 4 tapped at position 1 pass
                // ids [7, 9, 4] and index 1.
                ArrayList<Integer> idList = new ArrayList<>();
                for (int i = 0; i < wordAdapter.getData().size(); i++) {
                    idList.add(wordAdapter.getItem(i).getId());
                }
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("ids", idList);
                bundle.putInt("index", position);
                openActivity(WordDetailActivity.class, bundle);
                break;
        }
    }

    /**
     * Load-more callback given to LoadMoreHelp in initWordList.
     */
    public final void reloadWords() {
        loadWords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserCollectLexicon(EditCollectLexiconEvent event) {
        // The page index goes back to 1, and page 1 is requested directly with the event's lexicon
        // id. Later load-more pages then continue from the new lexicon's first page.
        loadMoreHelper.setPageIndex(1);

        if (event.getLexicon() != null) {
            presenter.getWordList(3, event.getLexicon().getId(), 1, loadMoreHelper.getPageSize());

            SharedPreferenceUtil.put(getActivity(), "LastCollectLexicon",
                    GsonUtil.toJson(AppState.LexiconState.collectLexicon));

            lexiconNameText.setText(event.getLexicon().getName());
        }

        // The count is refreshed from AppState whether or not the event carried a lexicon.
        LexiconInfoBean.DataBean.LexiconListBean data = AppState.LexiconState.collectLexicon;
        if (data != null && data.getUserLexiconInfo() != null) {
            collectCountText.setText("共" + AppState.LexiconState.collectLexicon.getUserLexiconInfo().getCollectCount() + "词");
        }
    }

    @Override
    public void showTip(String message) {
        showToast(message);
    }

    @Override
    public void setLexiconInfo(LexiconInfoBean info) {
        this.lexiconInfo = info;
    }

    public final void showEmptyView() {
        wordAdapter.setEmptyView(R.layout.empty_recycler_view);
        // The empty view is looked up only after setEmptyView installs it, so the
        // empty_recycler_view layout must contain tvEmpty.
        TextView emptyText = wordAdapter.getEmptyView().findViewById(R.id.tvEmpty);
        emptyText.setText("目前该词库还没有收藏单词哦~\n请先去收藏几个单词吧，或者切换词库后试试~");
    }

    @Override
    public void showNotice(String message) {
        // Also ends a pending collect request, so after a notice the next collect tap goes
        // through.
        collectPending = false;
        showToast(message);
    }

    @Override
    public void onWordsLoaded(WordListBean wordListBean) {
        // Null data counts as 0 items. LoadMoreHelp gets the count and chooses between replacing
        // the rows (showWords) and appending to them (appendWords).
        loadMoreHelper.onRequestComplete(wordListBean.getData() == null ? 0 : wordListBean.getData().size(),
                () -> showWords(wordListBean),
                () -> appendWords(wordListBean));
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tvErrorWord:
                Bundle bundle = new Bundle();
                bundle.putBoolean("collectMode", true);
                openActivity(ErrorSettingActivity.class, bundle);
                break;
        }
    }
}
