/*
 * Shows one word's details from the JSON that SearchWordListActivity.onWordDetail puts under the
 * extra key "word", parsing it into wordBean and passing its data to WordDetailView with the Majia
 * icon and collection hidden. WordDetailView gets this activity as its click listener, so taps on
 * its audio item reach onClick and start the playback animation; initListener wires only the back
 * button. bindViews must fill the view fields before initView reads them.
 */
package com.raltavio.client.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.FestivalAdBean;
import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.module.exam.ExamTypeBean;
import com.raltavio.client.module.main.CourseBannerBean;
import com.raltavio.client.module.main.HomeBannerBean;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.utils.AnimUtils;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.widgets.WordDetailView;

import unnamed.BaseRecyclerAdapter;
import unnamed.SearchWordPresenter;
import unnamed.SearchWordView;

public class SearchWordActivity extends BaseActivity<SearchWordPresenter> implements SearchWordView, View.OnClickListener {


    public ImageView backButton;
    public TextView pronunciationText;
    public TextView titleText;
    public ImageView playButton;
    public TextView subtitleText;
    public WordDetailView wordDetailView;

    public DetailWordBean wordBean;

    @Override
    public SearchWordPresenter createPresenter() {
        return new SearchWordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_word;
    }

    @Override
    public void showHomeBanner(HomeBannerBean bannerBean) {

    }

    @Override
    public void showFestivalAd(FestivalAdBean bean) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        titleText.setText("单词详情");
        // getExtras() must not be null, so this screen has to be started with a bundle; the parsed
        // bean itself is then used without a null check, and only its data is guarded below.
        wordBean = GsonUtil.fromJson(getIntent().getExtras().getString("word", ""), DetailWordBean.class);
        wordDetailView.setMajiaIconHidden(true);
        wordDetailView.setCollectionHidden(true);
        // When data is missing the view is left unfilled, but the listeners are still attached.
        if (wordBean.getData() != null) {
            wordDetailView.setInfo(wordBean.getData());
        }
        // The item-child callback reads the example at the tapped position from wordBean, so it
        // needs data and an example list that holds that index.
        wordDetailView.setListeners(this, (BaseRecyclerAdapter adapter, View view, int position) -> {
            String LOG_TAG = TAG;
            // The message is built but not logged
            String message = "onItemChildClick: " + wordBean.getData().getExampleList().get(position).getAudioUrl();
        });
    }


    @Override
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.backButton);
        pronunciationText = (TextView) findViewById(R.id.pronunciationText);
        titleText = (TextView) findViewById(R.id.titleText);
        playButton = (ImageView) findViewById(R.id.playButton);
        subtitleText = (TextView) findViewById(R.id.subtitleText);
        wordDetailView = (WordDetailView) findViewById(R.id.wordDetailView);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onClick(View v) {
        // Only wordDetailItemAudio is handled; clicks from any other view routed here are ignored.
        switch (v.getId()) {
            case R.id.wordDetailItemAudio:
                // This guards against a missing bean or missing data, which would otherwise throw
                // before the animation starts.
                if (wordBean != null && wordBean.getData() != null) {
                    // The tapped view is cast to ImageView, so the audio item must be one;
                    // AnimUtils receives the two drawables and the word's audio URL.
                    AnimUtils.getInstance().startPlayAnim((ImageView) v, R.drawable.ripple_horn, wordBean.getData().getAudio(), R.drawable.speaker_white_rei);
                }
                break;
        }
    }

    public void onViewClicked(View view) {
        // The id check lets this handler be shared; a click from any other view does nothing.
        if (view.getId() == R.id.backButton) {
            finish();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showExamType(ExamTypeBean bean) {

    }

    @Override
    public void showExamList(ExamListBean listBean) {

    }

    @Override
    public void showCourseBanner(CourseBannerBean bannerBean) {

    }
}
