/*
 * Shows the words of one review group and lets the user play a word's audio, collect or uncollect
 * a word, open a word's detail, and start or resume reviewing the group. initView reads the intent
 * extras, builds the list and asks the presenter for the group's words. The presenter answers
 * through showWordDetail, which fills the count and the list and picks the start button's label
 * from saved progress keyed by user and group. Collect requests go out one at a time: the tap
 * handler and showLexiconUpdate share collectPending and clickedPosition, and showHint and
 * showError also clear the flag.
 */
package com.raltavio.client.ui.review;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.review.ReviewGroupBean;
import com.raltavio.client.module.unit.GroupListBean;
import com.raltavio.client.module.word.DetailWordListBean;
import com.raltavio.client.ui.error.errorword.ErrorSettingActivity;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import per.goweii.roundedshadowlayout.RoundedShadowLayout;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectChangedEvent;
import unnamed.ErrorWordAdapter;
import unnamed.EventBusHelper;
import unnamed.ReviewGroupPresenter;
import unnamed.ReviewGroupView;

public class ReviewWordListActivity extends BaseActivity<ReviewGroupPresenter> implements ReviewGroupView {
    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvGroupTitle;
    public ImageView ivSetting;
    public TextView tvSubtitle;
    public TextView tvWordCount;
    public RecyclerView rvWords;
    public TextView btnStartReview;
    public RelativeLayout layoutTitleBar;
    public RoundedShadowLayout layoutShadow;
    public LinearLayout layoutBottom;
    /**
     * Defaults to 1, replaced by the "group" extra in initView and again by the group id the
     * server returns in showWordDetail.
     */
    public int groupId = 1;
    /**
     * Group number from the intent, used only for the group heading; unlike groupId, it is never
     * replaced by the server response.
     */
    public int groupNum = 1;
    /**
     * Set once from the "canPractice" extra; it enables the start button and decides whether
     * showWordDetail offers review at all.
     */
    public boolean canPractice;
    public ErrorWordAdapter adapter;
    /**
     * Remembers the row of the most recent collect tap so showLexiconUpdate knows which item to
     * flip; further collect taps are ignored until that response arrives.
     */
    public int clickedPosition;
    /**
     * True from a collect request until showLexiconUpdate, showHint or showError runs, so a second
     * tap cannot change clickedPosition while a response is outstanding.
     */
    private boolean collectPending;

    @Override
    public ReviewGroupPresenter createPresenter() {
        return new ReviewGroupPresenter(ReviewWordListActivity.this);
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showHint(String msg) {
        // A hint or error may be the answer to a collect request, so the lock is released here as
        // well, or collect taps would stay blocked.
        collectPending = false;
        showToast(msg);

    }

    @Override
    public void showError(String msg) {
        collectPending = false;
        showToast(msg);
    }

    @Override
    public void showLoadStart(String title) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_review_word_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //沉浸式状态栏
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // The cast assumes the title bar sits inside a LinearLayout; the top margin equal to the
        // status bar height keeps the bar below the status bar once immersive mode draws content
        // under it.
        LinearLayout.LayoutParams titleBarLayoutParams = (LinearLayout.LayoutParams) layoutTitleBar.getLayoutParams();
        titleBarLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        layoutTitleBar.setLayoutParams(titleBarLayoutParams);
        //初始化标题栏
        ivSetting.setImageResource(R.drawable.ic_title_bar_setting);
        ivSetting.setVisibility(View.VISIBLE);

        // A missing flag defaults to false, which leaves the start button disabled.
        canPractice = getIntent().getExtras().getBoolean("canPractice", false);
        btnStartReview.setEnabled(canPractice);
        btnStartReview.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.round_button_background_maijiabao : R.drawable.round_button_background);


        // Both ids default to 1 when the extras lack them.
        groupId = getIntent().getExtras().getInt("group", 1);
        groupNum = getIntent().getExtras().getInt("groupNum", 1);
        tvGroupTitle.setText(String.format("第%s组", groupNum));
        //初始化recyclerView
        rvWords.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ErrorWordAdapter(new ArrayList<>(), getActivity());
        rvWords.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                int id = view.getId();
                switch (id) {
                    case R.id.iv_play:
                        // Guards against a tap arriving for a row that is no longer in the
                        // adapter's data.
                        if (adapter.getData().size() > position) {
                            AnimUtils.getInstance().startPlayAnim((ImageView) view,
                                    R.drawable.ic_word_play,
                                    adapter.getItem(position).getAudio(),R.drawable.bg_audio_loading);
                        }
                        break;
                    case R.id.iv_collect:
                        if (collectPending) {
                            break;
                        }
                        // The position is recorded before the bounds check, but collectPending is
                        // set only when a request is actually sent.
                        clickedPosition = position;
                        if (adapter.getData().size() > position) {
                            MobclickAgent.onEvent(getActivity(), "ShouCangCiShu");
                            collectPending = true;
                            presenter.toggleCollect(adapter.getItem(position).getId(), getToken());
                        }
                        break;
                    case R.id.tv_word:
                        // The detail screen receives the ids of every listed word plus the tapped
                        // index, so it can page through the whole group starting at that word.
                        ArrayList<Integer> list = new ArrayList<>();
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            list.add(adapter.getItem(i).getId());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putIntegerArrayList("ids", list);
                        bundle.putInt("index", position);
                        openActivity(WordDetailActivity.class, bundle);
                        break;
                }
            }
        });
        // requested once the adapter exists, since the answer fills it
        presenter.loadGroupWords(groupId, getToken());
    }


    /**
     * 适配华为底部导航栏，在底部弹出时，给底部点击按钮装饰一个和导航栏一样高度的底部空白，避免被遮挡。
     */
    private WindowInsets applyNavigationPadding(View view, WindowInsets insets) {
        // Navigation bar visible: bottom padding equals its height so the start button is not
        // covered. Hidden: padding returns to 0.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            int navHeight = HuaWeiBottomUtils.getNavigationBarHeight(getActivity());
            layoutBottom.setPadding(0, 0, 0, navHeight);
        } else {
            layoutBottom.setPadding(0, 0, 0, 0);
        }
        // Installing a listener replaces the view's default inset handling, so the insets are
        // handed back to the view to keep that handling.
        return view.onApplyWindowInsets(insets);
    }

    @Override
    public void bindViews() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvGroupTitle = findViewById(R.id.tvGroupTitle);
        ivSetting = findViewById(R.id.ivSetting);
        tvSubtitle = findViewById(R.id.tvSubtitle);
        tvWordCount = findViewById(R.id.tvWordCount);
        rvWords = findViewById(R.id.rvWords);
        btnStartReview = findViewById(R.id.btnStartReview);
        layoutTitleBar = findViewById(R.id.layoutTitleBar);
        layoutShadow = findViewById(R.id.layoutShadow);
        layoutBottom = findViewById(R.id.layoutBottom);
        // The listener is installed only on API 35 and above; older devices keep the layout's own
        // bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ReviewWordListActivity activity = this;
            getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
                return activity.applyNavigationPadding(view, insets);
            });
        }
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSetting:
                openActivity(WordSettingActivity.class);
                break;
            case R.id.btnStartReview:
                // The review screen gets the ids of all words currently in the list.
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    list.add(adapter.getItem(i).getId());
                }
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("ids", list);
                // The group id travels under the "isReview" key, together with the reviewMode
                // flag.
                bundle.putInt("isReview", groupId);
                bundle.putBoolean("reviewMode", true);
                // With no logged-in user the tap does nothing, and the bundle is discarded.
                if (getUserInfo() == null) {
                    return;
                }
                openActivity(ErrorSettingActivity.class, bundle);
                break;

            default:
                break;

        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(this::onViewClicked);
        findViewById(R.id.btnStartReview).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ivSetting).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void showGroupList(GroupListBean bean) {

    }

    /**
     * Writes the word count and loads the list. For example, 25 words gives "共25词". Null data
     * shows 0 and leaves the adapter untouched. An empty list shows 0 and empties the adapter.
     */
    public final void showWordCount(DetailWordListBean bean) {
        //赋值词数

        if (bean.getData() != null && bean.getData().getWords().size() > 0) {
            tvWordCount.setText("共" + bean.getData().getWords().size() + "词");

        } else {
            tvWordCount.setText("共0词");
        }
        if (bean.getData() != null) {
            adapter.setNewData(bean.getData().getWords());
        }
    }

    @Override
    public void showReviewGroups(ReviewGroupBean bean) {
    }

    @Override
    public void showWordDetail(DetailWordListBean bean) {
        showWordCount(bean);
        if (bean.getData() != null) {
            // The server's group id replaces the one from the intent, so the progress key below
            // and the id sent by the start button both use it.
            groupId = bean.getData().getGroupId();
            // The same key ReviewFinishActivity blanks when a review finishes. A non-empty value
            // means unfinished progress, so the label offers to continue rather than start.
            String lastData = (String) SharedPreferenceUtil.get(getActivity(), "LastReviewData" + getUserKey() + groupId, "");
            if (canPractice) {
                if (!TextUtils.isEmpty(lastData)) {
                    btnStartReview.setText("继续复习");
                } else {
                    btnStartReview.setText("开始复习");
                }
            } else {
                // When practice is not allowed the button stays disabled, and this label asks the
                // user to finish practising the group first.
                btnStartReview.setText("练完该组词再复习");
            }
        } else {
            showToast("获得数据失败，请稍后重试");
        }
    }

    @Override
    public void showLexiconUpdate(LexiconUpdateBean bean) {
        // Any response releases the lock, but the item only changes when the message is exactly
        // "success".
        collectPending = false;
        if ("success".equals(bean.getMsg())) {
            // Flips the flag between 1 and 0 for the row recorded at tap time, then redraws just
            // that row.
            adapter.getItem(clickedPosition).setIsCollection(adapter.getItem(clickedPosition).getIsCollection() == 1 ? 0 : 1);
            adapter.refreshItem(clickedPosition);
            showToast(adapter.getItem(clickedPosition).getIsCollection() == 1 ? "收藏成功" : "取消收藏成功");
            if (adapter.getItem(clickedPosition).getIsCollection() == 1) {
                getLexiconInfo().setCollectCount(getLexiconInfo().getCollectCount() + 1);
            } else {
                // The shared collect count never drops below zero; uncollecting at 0 leaves it at
                // 0.
                getLexiconInfo().setCollectCount(getLexiconInfo().getCollectCount() > 0 ? getLexiconInfo().getCollectCount() - 1 : getLexiconInfo().getCollectCount());
            }
            // Tells other screens that the collected set changed.
            EventBusHelper.getInstance().post(new CollectChangedEvent());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any playback or animation the shared audio helper started for this screen's rows.
        AnimUtils.getInstance().clear();
    }
}
