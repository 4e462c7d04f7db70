/*
 * Shows the user's wrong-word list page by page and lets them bookmark a word, play its audio,
 * open its detail page or go on to practice. The presenter delivers each page to onWordListLoaded,
 * which hands it to LoadMoreHelp; LoadMoreHelp then calls back either showWordList to replace the
 * list or appendWordList to extend it. A MessageEvent from the event bus triggers a fresh load,
 * and the ids of the words in the response to that load are broadcast as a RefreshEvent.
 * collectPending and clickedIndex link a bookmark tap to the onCollectResult or showMessage reply
 * that follows it.
 */
package com.raltavio.client.ui.error;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.LoadMoreHelp;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.error.ErrorWordListBean;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.ui.error.errorword.ErrorSettingActivity;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;
import com.raltavio.client.utils.AnimUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.roundedshadowlayout.RoundedShadowLayout;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectChangedEvent;
import unnamed.ErrorWordAdapter;
import unnamed.ErrorWordListView;
import unnamed.ErrorWordListPresenter;
import unnamed.EventBusHelper;
import unnamed.MessageEvent;
import unnamed.RefreshEvent;

public class ErrorWordListActivity extends BaseActivity<ErrorWordListPresenter>
    implements ErrorWordListView {

    public ImageView backButton;
    public TextView titleView;
    public TextView titleText;
    public ImageView settingButton;
    public TextView subtitleText;
    public TextView countText;
    public RecyclerView wordRecycler;
    public TextView practiceButton;
    public RelativeLayout headerLayout;
    public RoundedShadowLayout shadowLayout;
    public LinearLayout bottomLayout;

    public ErrorWordAdapter wordAdapter;
    /**
     * Adapter position of the row whose bookmark icon was tapped last, set before the request so
     * onCollectResult knows which row to toggle.
     */
    public int clickedIndex;
    /**
     * True while a bookmark request is in flight; taps on any bookmark icon are ignored until
     * showMessage or onCollectResult clears it, so only one toggle is pending at a time.
     */
    private boolean collectPending;
    public LoadMoreHelp loadMoreHelper;

    /**
     * Set by loadMoreHandle and cleared by postWordIds, so only the first response after a
     * MessageEvent is broadcast.
     */
    public boolean reloadPending = false;

    /**
     * Shared click handler wired up in initListener; it dispatches on the view id, and unknown ids
     * do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_book:
                openActivity(WordSettingActivity.class);
                break;
            case R.id.start:
                MobclickAgent.onEvent(getActivity(), "CuoCiGongGuAnNiu");
                openActivity(ErrorSettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error_list;
    }

    @Override
    public ErrorWordListPresenter createPresenter() {
        return new ErrorWordListPresenter(this);
    }

    @Override
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_add_book_title);
        titleText = (TextView) findViewById(R.id.tv_setting_title);
        settingButton = (ImageView) findViewById(R.id.iv_add_book);
        subtitleText = (TextView) findViewById(R.id.tv_reading_hint);
        countText = (TextView) findViewById(R.id.tv_word_count);
        wordRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        practiceButton = (TextView) findViewById(R.id.start);
        headerLayout = (RelativeLayout) findViewById(R.id.ll_header);
        shadowLayout = (RoundedShadowLayout) findViewById(R.id.btn_synch_buy);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        // The insets listener is only installed on API 35 and above; on older versions the bottom
        // bar keeps its layout padding.
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(
                (view, insets) -> applyInsets(view, insets));
        }
    }

    // Keeps the bottom bar above the navigation bar when it is shown
    private WindowInsets applyInsets(View view, WindowInsets insets) {
        // Padding is reset to zero when the navigation bar is hidden, so a bar that appears and
        // then disappears leaves no gap behind.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            int bottomPadding = HuaWeiBottomUtils.getNavigationBarHeight(getActivity());
            bottomLayout.setPadding(0, 0, 0, bottomPadding);
        } else {
            bottomLayout.setPadding(0, 0, 0, 0);
        }
        return view.onApplyWindowInsets(insets);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.iv_add_book).setOnClickListener(this::onViewClicked);
        findViewById(R.id.start).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // The header is pushed down by the status bar height, because immersion mode lets content
        // draw under the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        headerLayout.setLayoutParams(layoutParams);
        settingButton.setImageResource(R.drawable.ic_settings_card);
        settingButton.setVisibility(View.VISIBLE);
        titleText.setText("错词列表");
        practiceButton.setText("错词巩固");
        practiceButton.setBackgroundResource(
            MajiaUtils.isMajiabao()
                ? R.drawable.ic_preview_bottom
                : R.drawable.button_next_mjb);
        // initList runs last because it fires the first page request, and the views configured
        // above must already be set up.
        initList();
    }

    @Override
    public void onLoadError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onWordListLoaded(ErrorWordListBean response) {
        // The broadcast runs before LoadMoreHelp is notified, so it uses the raw response whether
        // that page replaces or extends the list.
        postWordIds(response);
        // LoadMoreHelp receives the number of items on this page together with two callbacks; it
        // chooses whether to replace the list via showWordList or append via appendWordList.
        loadMoreHelper.onRequestComplete(response.getData().size(),
            () -> showWordList(response),
            () -> appendWordList(response));
    }

    // After a reload requested by an event, broadcast the ids of the loaded words
    public final void postWordIds(ErrorWordListBean response) {
        if (!reloadPending) {
            return;
        }
        // An empty or missing page is broadcast as a RefreshEvent carrying null rather than an
        // empty list.
        if (response.getData() == null || response.getData().size() <= 0) {
            EventBusHelper.getInstance().post(new RefreshEvent(null));
        } else {
            // Ids are taken in response order from this page only, e.g. a page holding words with
            // ids 7, 3 and 9 posts [7, 3, 9].
            List<Integer> idList = new ArrayList<>();
            for (int i = 0; i < response.getData().size(); i++) {
                idList.add(response.getData().get(i).getId());
            }
            EventBusHelper.getInstance().post(new RefreshEvent(idList));
        }
        reloadPending = false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void showMessage(String message) {
        // An error reply to a bookmark request also ends the pending state; otherwise every later
        // bookmark tap would be ignored.
        collectPending = false;
        showToast(message);
    }

    @Override
    public void onCollectResult(LexiconUpdateBean lexiconUpdateBean) {
        collectPending = false;
        // The row is only changed when the reply message is "success"; any other reply just clears
        // collectPending.
        if ("success".equals(lexiconUpdateBean.getMsg())) {
            // Flips the flag locally between 1 and 0 instead of reloading the list, then redraws
            // only that row.
            wordAdapter.getItem(clickedIndex).setIsCollection(
                wordAdapter.getItem(clickedIndex).getIsCollection() == 1 ? 0 : 1);
            wordAdapter.refreshItem(clickedIndex);
            showToast(wordAdapter.getItem(clickedIndex).getIsCollection() == 1
                ? "收藏成功"
                : "取消收藏成功");
            if (wordAdapter.getItem(clickedIndex).getIsCollection() == 1) {
                getLexiconInfo().setCollectCount(getLexiconInfo().getCollectCount() + 1);
            } else {
                // The shared collect count is never decremented below zero: 3 becomes 2, but 0
                // stays 0.
                getLexiconInfo().setCollectCount(getLexiconInfo().getCollectCount() > 0
                    ? getLexiconInfo().getCollectCount() - 1
                    : getLexiconInfo().getCollectCount());
            }
            // Other screens are notified so they can refresh their own bookmark counts.
            EventBusHelper.getInstance().post(new CollectChangedEvent());
        }
    }

    public final void showWordList(ErrorWordListBean response) {
        if (response.getData() != null && response.getData().size() > 0) {
            wordAdapter.setNewData(response.getData());
            // The count shown is the lexicon's total error count, not the number of rows loaded so
            // far.
            countText.setText("共" + getLexiconInfo().getErrorCount() + "词");
            countText.setVisibility(View.VISIBLE);
            practiceButton.setVisibility(View.VISIBLE);
            shadowLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty first page swaps in the empty view and hides the count, the practice button
            // and its shadow container.
            showEmptyView();
            countText.setVisibility(View.GONE);
            practiceButton.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
        }
    }

    public final void appendWordList(ErrorWordListBean response) {
        wordAdapter.addData(response.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreHandle(MessageEvent event) {
        // Does nothing when logged out. Otherwise it flags the broadcast and loads
        // the next page loadMoreHelper has not loaded yet.
        if (BaseApplication.isLoggedIn()) {
            reloadPending = true;
            // The page index comes from loadMoreHelper, so this request loads whatever page it is
            // currently pointing at.
            loadPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AnimUtils instance used by the audio buttons when the screen is
        // closed.
        AnimUtils.getInstance().clear();
    }

    private void loadPage() {
        // Every page request uses the same leading argument 4, the user token, and the page index
        // and size tracked by loadMoreHelper.
        presenter.loadErrorWords(4,
            getToken(),
            loadMoreHelper.getPageIndex(),
            loadMoreHelper.getPageSize());
    }

    private void initList() {
        loadMoreHelper = new LoadMoreHelp();
        // Each request asks for 50 words per page.
        loadMoreHelper.setPageSize(50);
        wordRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        wordAdapter = new ErrorWordAdapter(new ArrayList<>(), getActivity());
        wordAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View additionalView, int index) {
                switch (additionalView.getId()) {
                    case R.id.iv_collect:
                        // A second tap while a request is pending is dropped without updating
                        // clickedIndex.
                        if (collectPending) {
                            break;
                        }
                        clickedIndex = index;
                        // The index is checked against the current data size before use, because
                        // the row may no longer exist once the data has changed.
                        if (wordAdapter.getData() != null
                            && wordAdapter.getData().size() > index) {
                            MobclickAgent.onEvent(getActivity(), "ShouCangCiShu");
                            collectPending = true;
                            presenter.collectWord(
                                wordAdapter.getItem(index).getId(),
                                getToken());
                        }
                        break;
                    case R.id.iv_play:
                        if (wordAdapter.getData() != null
                            && wordAdapter.getData().size() > index) {
                            AnimUtils.getInstance().startPlayAnim(
                                (ImageView) additionalView,
                                R.drawable.practice_sounds_animation,
                                wordAdapter.getItem(index).getAudio(),
                                R.drawable.ic_sound);
                        }
                        break;
                    case R.id.tv_word:
                        // Passes the ids of every loaded row, plus the tapped position, so the
                        // detail screen can page through the same list, e.g. tapping the third of
                        // five rows sends five ids and index 2.
                        ArrayList<Integer> idList = new ArrayList<>();
                        for (int i = 0; i < wordAdapter.getData().size(); i++) {
                            idList.add(wordAdapter.getItem(i).getId());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putIntegerArrayList("ids", idList);
                        bundle.putInt("index", index);
                        openActivity(WordDetailActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        wordRecycler.setAdapter(wordAdapter);
        // The adapter must be attached before LoadMoreHelp is initialised; each later load-more
        // request goes through reloadWords.
        loadMoreHelper.init(wordRecycler, wordAdapter, () -> reloadWords());
        // Loads the first page immediately once the list is set up.
        loadPage();
    }

    private void showEmptyView() {
        wordAdapter.setEmptyView(R.layout.empty_layout);
        // The text view is looked up after setEmptyView, because the empty layout only exists once
        // it has been inflated.
        TextView emptyText = wordAdapter.getEmptyView().findViewById(R.id.empty_view_text);
        emptyText.setText("哇！很棒呢，目前还没有错词哟~\n需要先练习才能生成错词本哦~");
    }

    public final void reloadWords() {
        loadPage();
    }
}
