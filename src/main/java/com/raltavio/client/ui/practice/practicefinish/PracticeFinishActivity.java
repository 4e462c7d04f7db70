/*
 * Shows the results screen after a word practice session, built from a serialized word list passed
 * in the intent extras. It turns the list into a percentage, and into a checkbox list whose
 * toggles send word status updates through the presenter. It also clears the saved practice
 * progress in shared preferences and asks the presenter for the clock-in day count. The presenter
 * answers through showClockDays and showLexiconInfo. initView reads views that bindViews looks up,
 * so bindViews must run first. Many views and texts switch on MajiaUtils.isMajiabao(), which also
 * picks the layout.
 */
package com.raltavio.client.ui.practice.practicefinish;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.library_base.utils.WxConfigUtils;
import com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout;
import com.raltavio.client.R;
import com.raltavio.client.module.clock.ClockData;
import com.raltavio.client.module.netBody.SubmitPracticeBody;
import com.raltavio.client.module.netBody.UpdateWordStatusBody;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.study.studyfinish.StudyFinishActivity;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoader3;
import unnamed.PracticeFinishPresenter;
import unnamed.PracticeFinishView;
import unnamed.PracticeWordAdapter;
import unnamed.StickyChangeResult;

/**
 * Implements PracticeFinishView so the presenter created in createPresenter can call back into
 * this screen.
 */
public class PracticeFinishActivity extends BaseActivity<PracticeFinishPresenter> implements PracticeFinishView {

    public StickyNestedScrollLayout stickyLayout;
    public TextView accurateNumText;
    public TextView reStudyCurrent;
    public TextView backStudyView;
    public TextView accurateNumTips;
    public RecyclerView wordListRV;
    public ImageView backImg;
    public ImageView startStudyImag;
    public TextView startStudyTv;
    public TextView accurateNumTipsTv;
    public TextView theSkep;
    public ImageView shareImg;
    public TextView titleNumTv;
    public RelativeLayout mTopBarLayout;
    public RoundedImageView mCoverImg;
    public TextView mLexiconNameTv;
    public TextView studyDateTv;


    public ConstraintLayout mBottomLayout;
    /**
     * Read from the "wordsData" extra in initView; its data list also backs the adapter.
     */
    public WordVerifyBean wordVerifyBean;
    public List<Integer> wordIds = new ArrayList<>();
    /**
     * Ids of entries whose word status is 2, used as the numerator of the shown percentage;
     * releaseResources empties it and sets it to null only when it holds at least one id.
     */
    public List<Integer> wrongWordIds = new ArrayList<>();
    public ImageView gifImg;
    /**
     * Null until the first sticky callback, then the last dark state applied to the title bar.
     */
    public Boolean isBlack;
    /**
     * Set true at the end of initView and cleared after the first GIF load in onResume, so the GIF
     * loads once per instance.
     */
    public boolean glideFlag;
    /**
     * Taken from the "groupId" intent extra (default 0) and appended to several preference keys in
     * clearPracticeCache.
     */
    public int groupId = 0;


    @Override
    public int getLayoutId() {
        // The two layouts differ; for example, the gif view is only looked up in the
        // non-isMajiabao case.
        return MajiaUtils.isMajiabao() ? R.layout.activity_practice_finish_majia : R.layout.activity_practice_finish;
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(this);
        StatusBarUtil.setMode(this, true, 0);
        // Pushes the title bar down by the status bar height, so it sits below the status bar
        // after immersion mode is set.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTopBarLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
        mTopBarLayout.setLayoutParams(layoutParams);

        shareImg.setVisibility(View.VISIBLE);
        shareImg.setImageResource(R.drawable.ic_finish_share);

        stickyLayout.setOnStickyChangeListener(this::onStickyChanged);
        if (MajiaUtils.isMajiabao()){
            startStudyImag.setVisibility(View.GONE);
            startStudyTv.setVisibility(View.GONE);
        }else {
            startStudyImag.setVisibility(View.VISIBLE);
            startStudyTv.setVisibility(View.VISIBLE);
        }
        // The user icon loads into the cover image, with ic_lexicon_cover as both placeholder and
        // error image; with no icon the layout default stays.
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getIcon())) {
            ImageLoader3.with(getActivity()).loadImage(mCoverImg, getUserInfo().getIcon(), R.drawable.ic_lexicon_cover, R.drawable.ic_lexicon_cover);
        }
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getName())) {
            mLexiconNameTv.setText(getUserInfo().getName());
        }
        // Must be read before clearPracticeCache, whose keys include groupId; otherwise the
        // default 0 would be used.
        groupId = getIntent().getIntExtra("groupId", 0);
        clearPracticeCache();
        theSkep.setText("恭喜完成背词打卡");
        if (getUserInfo() != null && getLexiconInfo() != null) {
            // Picks the label by comparing learning count to total, e.g. 20 of 20 gives the first
            // text and 12 of 20 the second.
            backStudyView.setText(getLexiconInfo().getLearningCount() == getLexiconInfo().getTotal()? "已背完" : "再学一组");
        }
        // Assumes the intent carries extras; getExtras() returning null would throw here.
        wordVerifyBean = (WordVerifyBean) getIntent().getExtras().getSerializable("wordsData");
        if (wordVerifyBean != null && wordVerifyBean.getData() != null && wordVerifyBean.getData().size() > 0) {
            List<SubmitPracticeBody.WordsBean> wordsBeanList = new ArrayList<>();
            for (int i = 0; i < wordVerifyBean.getData().size(); i++) {
                // Status 4 is sent as 3 and every other status passes through unchanged, e.g.
                // statuses 1, 2, 4 become 1, 2, 3.
                wordsBeanList.add(new SubmitPracticeBody.WordsBean(wordVerifyBean.getData().get(i).getId(), wordVerifyBean.getData().get(i).getWordStatus() == 4 ? 3 : wordVerifyBean.getData().get(i).getWordStatus()));
                if (wordVerifyBean.getData().get(i).getWordStatus() == 2) {
                    wrongWordIds.add(wordVerifyBean.getData().get(i).getId());
                }
            }
        }
        if (wordVerifyBean != null && wordVerifyBean.getData() != null) {
            // An empty list shows 0% directly, so the division below never runs with a zero
            // divisor.
            if (wordVerifyBean.getData().size() == 0) {
                accurateNumText.setText(MajiaUtils.isMajiabao() ? "本次练习  正确率为0%" : "正确率0%");
            } else {
                // Multiplies by 100 before the integer division so the fraction isn't lost, e.g. 3
                // status-2 entries out of 8 give 300 / 8 = 37, truncated.
                accurateNumText.setText(MajiaUtils.isMajiabao() ? ("本次练习  正确率为" + wrongWordIds.size() * 100 / wordVerifyBean.getData().size() + "%") : ("正确率" + wrongWordIds.size() * 100 / wordVerifyBean.getData().size() + "%"));
            }
        }

        wordListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares the bean's list, so setChecked below changes the same objects.
        PracticeWordAdapter wordListAdapter = new PracticeWordAdapter(wordVerifyBean.getData());
        //单击事件
        wordListAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only CheckBox children react; other clickable children in a row do nothing.
                if (view instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) view;
                    MobclickAgent.onEvent(getActivity(), "DianJiGouXuan");
                    // Checked sets the item to 2 and sends word status 3; unchecked sets it to 1
                    // and sends status 2, both for the current lexicon id.
                    if (checkBox.isChecked()) {//加入错词本
                        wordListAdapter.getItem(position).setChecked(2);
                        UpdateWordStatusBody updateWordStatusBody = new UpdateWordStatusBody();
                        updateWordStatusBody.setLexiconId(getLexiconId());
                        updateWordStatusBody.setWordId(wordListAdapter.getItem(position).getId());
                        updateWordStatusBody.setWordStatus(3);
                        presenter.updateWordStatus(updateWordStatusBody);
                        showToast("成功加入错词本");
                    } else {//移除错词本
                        wordListAdapter.getItem(position).setChecked(1);
                        UpdateWordStatusBody updateWordStatusBody = new UpdateWordStatusBody();
                        updateWordStatusBody.setLexiconId(getLexiconId());
                        updateWordStatusBody.setWordId(wordListAdapter.getItem(position).getId());
                        updateWordStatusBody.setWordStatus(2);
                        presenter.updateWordStatus(updateWordStatusBody);
                        showToast("取消加入错词本");
                    }
                    // Redraws just this row so it shows the checked value just stored.
                    wordListAdapter.refreshItem(position);
                }
            }
        });
        wordListRV.setAdapter(wordListAdapter);
        // Starts StudyFinishActivity as part of setup, with no extras.
        openActivity(StudyFinishActivity.class);

        glideFlag = true;

        // The result arrives later through showClockDays.
        if (presenter != null) {
            presenter.getClockData();
        }

    }

    @Override
    public void bindViews() {
        stickyLayout = (StickyNestedScrollLayout) findViewById(R.id.sticky_layout);
        accurateNumText = (TextView) findViewById(R.id.accurateNumText);
        reStudyCurrent = (TextView) findViewById(R.id.reStudyCurrent);
        backStudyView = (TextView) findViewById(R.id.tvBack);
        accurateNumTips = (TextView) findViewById(R.id.accurateNumTips);
        wordListRV = (RecyclerView) findViewById(R.id.wordListRV);
        backImg = (ImageView) findViewById(R.id.img_back);
        startStudyImag = (ImageView) findViewById(R.id.img_vip);
        startStudyTv = (TextView) findViewById(R.id.tvStartStudy);
        accurateNumTipsTv = (TextView) findViewById(R.id.accurateNumTipsTv);
        theSkep = (TextView) findViewById(R.id.theSkep);
        shareImg = (ImageView) findViewById(R.id.share_img);
        titleNumTv = (TextView) findViewById(R.id.titleNumTv);
        mTopBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
        mCoverImg = (RoundedImageView) findViewById(R.id.coverImg);
        mLexiconNameTv = (TextView) findViewById(R.id.lexiconNameTv);
        studyDateTv = (TextView) findViewById(R.id.tv_study_date);
        mBottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
        // The gif view exists only in the non-isMajiabao layout, so gifImg stays null otherwise
        // and onResume checks for that.
        if (!MajiaUtils.isMajiabao()){
            gifImg = (ImageView) findViewById(R.id.gif);
        }
        // The insets listener is only registered on API 35 and above; older versions keep the
        // layout's own bottom padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> onApplyInsets(v, insets));
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.reStudyCurrent).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tvBack).setOnClickListener(this::onViewClicked);
        findViewById(R.id.img_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.share_img).setOnClickListener(this::onViewClicked);
        // Clickable only when the image is visible, matching the visibility set in initView.
        if (!MajiaUtils.isMajiabao()){
            startStudyImag.setOnClickListener(this::openStudyFinish);
        }
    }

    @Override
    public PracticeFinishPresenter createPresenter() {
        return new PracticeFinishPresenter(this);
    }

    /**
     * Loading and failure callbacks are no-ops, so a failed request leaves the screen as it is.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    public void showLexiconInfo(LexiconUpdateBean lexiconUpdateBean) {
        // Writes into shared AppState, so AppState.LexiconState.currentLexicon must already be set.
        AppState.LexiconState.currentLexicon.setUserLexiconInfo(lexiconUpdateBean.getData());
    }

    @Override
    public void showClockDays(ClockData clockData) {
        // studyDateTv is guarded as well as the response, and the day count is shown as a plain
        // number.
        if (clockData != null && clockData.getData() != null && studyDateTv != null) {
            studyDateTv.setText(String.valueOf(clockData.getData().getClockDays()));
        }
    }

    /**
     * 完成背词页面
     */
    private void openStudyFinish(View view) {
        openActivity(StudyFinishActivity.class);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // When the list is already empty it stays non-null.
        if (wrongWordIds != null && wrongWordIds.size() > 0) {
            wrongWordIds.clear();
            wrongWordIds = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen; the flag limits the GIF load to the first
        // resume after initView.
        if (glideFlag && gifImg != null){
            ImageLoader3.with(getActivity()).loadGif(gifImg,"http://cdn.example/jp/common/20241017/1729153152686.gif",1);
            glideFlag = false;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the text back button and the back arrow close the screen.
            case R.id.tvBack:
            case R.id.img_back:
                finish();
                break;
            case R.id.share_img:
                MobclickAgent.onEvent(getActivity(), "ShengChengDaKa");
                // Logs an analytics event before handing off to WxConfigUtils.dealWxJumpStep.
                WxConfigUtils.dealWxJumpStep();
                break;
            case R.id.reStudyCurrent:
                if (presenter != null) {
                    // The string passed is a source label for the presenter; nothing happens if
                    // the presenter is null.
                    presenter.studyNextGroup("练习完成页面");
                }
                break;
        }
    }

    /**
     * 设置停滞的的状态
     */
    private StickyChangeResult onStickyChanged(Boolean isDark) {
        // Returns early when the state is unchanged, so repeated callbacks don't reset the
        // background; both paths return null.
        if (isBlack == isDark)
            return null;
        isBlack = isDark;
        // Dark gives the surface_white colour; otherwise the bar becomes fully transparent.
        mTopBarLayout.setBackgroundColor(isDark ? getResources().getColor(R.color.surface_white) : Color.parseColor("#00000000"));
        return null;
    }

    private WindowInsets onApplyInsets(View v, WindowInsets insets) {
        // The bottom padding becomes the navigation bar height while that bar is visible,
        // otherwise the decor view's own bottom padding; left, top and right always come from the
        // decor view v, not from mBottomLayout.
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            mBottomLayout.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            mBottomLayout.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        }
        // Passes the insets on to the decor view's default handling so the rest of the window
        // still gets them.
        return v.onApplyWindowInsets(insets);
    }

    /**
     * For lexicon types above 1 every key but the last group's carries the groupId suffix, so
     * each group keeps its own saved progress; otherwise keys are per user only. Parts are joined
     * without a separator, e.g. "LastPracticeData" + userId + groupId.
     */
    public final void clearPracticeCache(){
        // Lexicon type decides whether keys are split by group.
        if (getLexiconType() > 1){
            SharedPreferenceUtil.put(getActivity(), "studyWordLastPostion" + getUserKey() + groupId, 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticeMasterData" + getUserKey() + groupId, "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticePostion" + getUserKey() + groupId, 0);
            // This key never has the groupId suffix, in either branch, so one value per user is
            // reset to 0.
            SharedPreferenceUtil.put(getActivity(), "LastPracticeGroupId" + getUserKey(), 0);
            // LastPracticePoint is only written in this branch, where it is reset to 100 rather
            // than 0.
            SharedPreferenceUtil.put(getActivity(), "LastPracticePoint" + getUserKey() + groupId, 100);
        }else {
            SharedPreferenceUtil.put(getActivity(), "studyWordLastPostion" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeData" + getUserKey(), "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticeMasterData" + getUserKey(), "");
            SharedPreferenceUtil.put(getActivity(), "LastPracticePostion" + getUserKey(), 0);
            SharedPreferenceUtil.put(getActivity(), "LastPracticeGroupId" + getUserKey(), 0);
        }
    }
}
