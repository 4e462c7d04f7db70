/*
 * Displays one word's details, passed in through the launching Intent, and plays the word's audio
 * or an example's audio on a shared animated icon. initView binds the views, initData reads the
 * extras and fills wordDetailView, and initListener sends both the nav button and the bottom bar
 * to PageRouter. Of the presenter callbacks, only a successful practice submit has an effect: it
 * stores the returned data in the app-wide current lexicon, and the rest are empty.
 * releaseResources clears the AnimUtils instance that both audio handlers start animations on.
 */
package com.raltavio.client.ui.study.largeword;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.practice.LexiconUpdateBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.module.word.DetailWordListBean;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.widgets.WordDetailView;

import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;
import unnamed.PageRouter;
import unnamed.StudyWordDetailPresenter;
import unnamed.StudyWordDetailView;

public class LargeWordDetailActivity extends BaseActivity<StudyWordDetailPresenter> implements StudyWordDetailView, View.OnClickListener {

    public ImageView backIcon;
    public TextView subtitleText;
    public TextView titleText;
    public ImageView menuIcon;
    public TextView settingsText;
    public ImageView navButton;
    public WordDetailView wordDetailView;
    public LinearLayout bottomBar;

    public DetailWordBean.DataBean wordBean;

    @Override
    public void onGetWordListFail(String msg) {

    }

    @Override
    public void onGetWordListSuccess(DetailWordListBean detailWordListBean) {

    }

    @Override
    public void onCollectWordSuccess(LexiconUpdateBean lexiconUpdateBean) {

    }

    @Override
    public void onSubmitPracticeSuccess(LexiconUpdateBean lexiconUpdateBean) {
        // AppState.LexiconState.currentLexicon must already be set here, and the response data
        // replaces its user lexicon info.
        AppState.LexiconState.currentLexicon.setUserLexiconInfo(lexiconUpdateBean.getData());
    }

    @Override
    public void onCollectWordFail(String msg) {

    }

    @Override
    public void onSubmitPracticeFail(String msg) {

    }

    @Override
    public void initData() {
        // getExtras() must not be null here, and a missing title falls back to an empty string.
        titleText.setText(getIntent().getExtras().getString("title",""));
        settingsText.setText("设置");
        settingsText.setVisibility(View.VISIBLE);
        // Kept in a field because the example-click listener and onClick both read it after
        // initData returns.
        wordBean = (DetailWordBean.DataBean) getIntent().getExtras().getSerializable("wordBean");
        // The activity itself is the first listener, and onClick handles the word audio view. The
        // second listener handles taps on example rows.
        wordDetailView.setListeners(this, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The row position indexes wordBean's example list, so the rows in the detail view
                // must match that list one for one, and the tapped view must be an ImageView to
                // host the animation.
                AnimUtils.getInstance()
                        .startPlayAnim(((ImageView) view), R.drawable.audio_anim, ((DetailWordBean.DataBean.ExampleListBean) wordBean.getExampleList().get(position)).getAudioUrl(), R.drawable.word_paly_inilogo);
            }
        });
        wordDetailView.setCollectionHidden(true);
        wordDetailView.setMajiaIconHidden(true);
        wordDetailView.setInfo(wordBean);
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.back_icon);
        subtitleText = findViewById(R.id.subtitle_text);
        titleText = findViewById(R.id.title_text);
        menuIcon = findViewById(R.id.menu_icon);
        settingsText = findViewById(R.id.settings_text);
        navButton = findViewById(R.id.nav_button);
        wordDetailView = findViewById(R.id.word_detail_view);
        bottomBar = findViewById(R.id.bottom_bar);
    }

    @Override
    public void initListener() {
        // Both controls go to onViewClicked, which sends them to the same PageRouter target.
        findViewById(R.id.nav_button).setOnClickListener(this::onViewClicked);
        findViewById(R.id.bottom_bar).setOnClickListener(this::onViewClicked);
    }

    @Override
    public StudyWordDetailPresenter createPresenter() {
        return new StudyWordDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_examine;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        AnimUtils.getInstance().clear();
    }

    @Override
    public void onClick(View v) {
        // Only the word audio view is handled here, and while wordBean is null the tap does
        // nothing.
        if (v.getId() == R.id.wordDetailItemAudio) {
            if (wordBean != null) {
                AnimUtils.getInstance()
                        .startPlayAnim(((ImageView) v), R.drawable.audio_anim, wordBean.getAudio(), R.drawable.word_paly_inilogo);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_button:
            case R.id.bottom_bar:
                PageRouter.navigate(this);
                break;
        }
    }
}
