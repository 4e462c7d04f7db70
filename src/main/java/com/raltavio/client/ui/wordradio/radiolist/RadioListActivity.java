/*
 * Shows five word categories with counts taken from the radio lexicon in AppState.RadioState, and
 * opens RadioIndexActivity for the tapped category. The categories are all words, learning,
 * mastered, collected and wrong words. initData uses the current lexicon when no radio lexicon is
 * set, then builds the list. loadData asks the presenter for lexicon info, which
 * getLexiconInfoSuccess stores so a tap on the title can open the lexicon chooser. A
 * ChangeLexiconEvent, delivered on the main thread, rebuilds the counts, clears the saved play
 * position and stores the radio lexicon as JSON.
 */
package com.raltavio.client.ui.wordradio.radiolist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.radio.RadioListBean;
import com.raltavio.client.ui.wordradio.radioindex.RadioIndexActivity;
import com.raltavio.client.utils.GsonUtil;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.AppState;
import unnamed.RadioListView;
import unnamed.RadioListPresenter;
import unnamed.RadioListAdapter;
import unnamed.ChangeLexiconEvent;

public class RadioListActivity extends BaseActivity<RadioListPresenter> implements RadioListView {

    public ImageView backButton;
    public TextView headerText;
    public TextView titleText;
    public ImageView infoImage;
    public TextView subtitleText;
    public RecyclerView radioRecyclerView;
    public RadioListAdapter radioAdapter;
    /**
     * Null until the presenter reports success; onLexiconTitleClick checks it before opening the
     * chooser.
     */
    public LexiconInfoBean lexiconInfo;

    /**
     * @return 返回资源文件Id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_list;
    }

    /**
     * 绑定控件Id
     */
    @Override
    public void bindViews() {
        backButton = findViewById(R.id.close_icon);
        headerText = findViewById(R.id.subtitle_text);
        titleText = findViewById(R.id.summary_title);
        infoImage = findViewById(R.id.decor_icon);
        subtitleText = findViewById(R.id.hint_text);
        radioRecyclerView = findViewById(R.id.radio_recycler);
    }

    @Override
    public void loadData() {
        // The result comes back through getLexiconInfoSuccess or getLexiconInfoFail.
        presenter.loadLexiconInfo();
    }


    /**
     * 创建Presenter实例对象
     */
    @Override
    public RadioListPresenter createPresenter() {
        return new RadioListPresenter(this);
    }

    /**
     * 逻辑操作处
     */
    @Override
    public void initData() {
        StatusBarUtil.setMode(this, true, Color.parseColor("#f4f4f4"));

        // 没有电台词库时使用当前词库
        if (null == AppState.RadioState.radioLexicon) {
            AppState.RadioState.radioLexicon = AppState.LexiconState.currentLexicon;
        }

        backButton.setOnClickListener(this::onBackClick);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        titleText.setText(AppState.RadioState.radioLexicon.getName() + "");
        Drawable mDrawable1 = getResources().getDrawable(R.drawable.ic_radio_arrow);
        // setCompoundDrawables draws nothing without bounds, so the arrow is given its minimum
        // size before it is placed to the right of the title.
        mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, mDrawable1, null);
        titleText.setOnClickListener(RadioListActivity.this::onLexiconTitleClick);

        // Relies on bindViews having already assigned radioRecyclerView and titleText.
        setupRadioList();
    }

    private void setupRadioList() {
        radioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<RadioListBean> radioItems = new ArrayList<>();
        // Row order matters because the index becomes the "type" extra on click: 0 all words, 1
        // learning, 2 mastered, 3 collected, 4 the wrong-word book.
        radioItems.add(new RadioListBean("全部单词", AppState.RadioState.radioLexicon.getWordCount()));
        radioItems.add(new RadioListBean("已学习单词", AppState.RadioState.radioLexicon.getUserLexiconInfo().getLearningCount()));
        radioItems.add(new RadioListBean("已掌握单词", AppState.RadioState.radioLexicon.getUserLexiconInfo().getMasterCount()));
        radioItems.add(new RadioListBean("收藏夹单词", AppState.RadioState.radioLexicon.getUserLexiconInfo().getCollectCount()));
        radioItems.add(new RadioListBean("错词本", AppState.RadioState.radioLexicon.getUserLexiconInfo().getErrorCount()));

        radioAdapter = new RadioListAdapter(radioItems);
        radioRecyclerView.setAdapter(radioAdapter);

        radioAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Playback in the opened category starts from its first word.
                AppState.RadioState.playPosition = 0;
                Bundle bundle = new Bundle();
                bundle.putString("title", radioAdapter.getItem(position).getName());
                // Example: tapping the third row sends title "已掌握单词" and type 2.
                bundle.putInt("type", position);
                replaceActivity(RadioIndexActivity.class, bundle);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLexiconTitleClick(View v) {
        if (lexiconInfo == null) {
            showToast("未获取到词库信息，正在重试...");
            // Repeats the request from loadData; the title has to be tapped again once the info
            // arrives.
            presenter.loadLexiconInfo();
            return;
        }
        ShowDialogUtils.showChooseLexicon(getActivity(), lexiconInfo, false);
    }

    @Override
    public void getLexiconInfoSuccess(LexiconInfoBean bean) {
        lexiconInfo = bean;
    }

    @Override
    public void getLexiconInfoFail(String msg) {
        showToast(msg);
    }

    /**
     * Builds the same five rows in the same order as setupRadioList, so positions keep mapping to
     * the same types. It needs radioAdapter to have been created by setupRadioList.
     */
    public final void refreshRadioCounts(LexiconInfoBean.DataBean.LexiconListBean lexiconListBean) {
        List<RadioListBean> updatedItems = new ArrayList<>();
        updatedItems.add(new RadioListBean("全部单词", lexiconListBean.getWordCount()));
        updatedItems.add(new RadioListBean("已学习单词", lexiconListBean.getUserLexiconInfo().getLearningCount()));
        updatedItems.add(new RadioListBean("已掌握单词", lexiconListBean.getUserLexiconInfo().getMasterCount()));
        updatedItems.add(new RadioListBean("收藏夹单词", lexiconListBean.getUserLexiconInfo().getCollectCount()));
        updatedItems.add(new RadioListBean("错词本", lexiconListBean.getUserLexiconInfo().getErrorCount()));
        radioAdapter.setNewData(updatedItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserRadioLexicon(ChangeLexiconEvent event){
        // The stored play position is cleared because it belonged to the previous lexicon.
        SharedPreferenceUtil.put(getActivity(), "lastPlayPostion", 0);
        refreshRadioCounts(event.getLexicon());
        // Stores AppState.RadioState.radioLexicon rather than the event's lexicon, so it keeps
        // whatever that state holds when the event arrives.
        SharedPreferenceUtil.put(getActivity(), "LastRadioLexicon", GsonUtil.toJson(AppState.RadioState.radioLexicon));
        titleText.setText(event.getLexicon().getName());
    }



}
