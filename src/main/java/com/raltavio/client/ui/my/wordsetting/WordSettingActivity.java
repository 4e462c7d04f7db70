/*
 * Shows a settings screen of five switches and keeps each one in step with a stored preference.
 * bindViews looks up the views, and initView attaches this activity as the listener on every
 * switch before loading the stored values through switch_init. onCheckedChanged writes each toggle
 * back through SharedPreferenceUtil and, for four switches, to static fields of
 * AppPaths.AudioAutoPlayConfig.
 */
package com.raltavio.client.ui.my.wordsetting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import unnamed.WordSettingPresenter;
import unnamed.WordSettingView;

/**
 * Implements OnCheckedChangeListener itself, so one callback, dispatched by view id, serves all
 * five switches.
 */
public class WordSettingActivity extends BaseActivity<WordSettingPresenter>implements WordSettingView,CompoundButton.OnCheckedChangeListener {
    public TextView tv_head_title;
    public Switch swith_sent;
    public Switch swith_word;
    public Switch swith_question_sound;
    public Switch switch_trans_show;
    public Switch switch_question_right;
    public ImageView home_back;
    public TextView header;
    public ImageView iv_right;
    public TextView tv_right;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_setting;
    }

    @Override
    public void initData() {

    }

    /**
     * Needs the fields set by bindViews. Because the listeners are attached before switch_init,
     * loading the stored values also passes through onCheckedChanged.
     */
    @Override
    public void initView() {
        tv_head_title.setText("背词设置");
        MobclickAgent.onEvent(getActivity(),"BeiCiSheZhi");
        swith_sent.setOnCheckedChangeListener(this);
        swith_word.setOnCheckedChangeListener(this);
        swith_question_sound.setOnCheckedChangeListener(this);
        switch_trans_show.setOnCheckedChangeListener(this);
        switch_question_right.setOnCheckedChangeListener(this);
        // Where a stored value differs from a switch's current state, setChecked fires
        // onCheckedChanged, which writes the same value back and copies it into
        // AppPaths.AudioAutoPlayConfig.
        switch_init();
    }

    @Override
    public void bindViews() {
        home_back = (ImageView) findViewById(R.id.home_back);
        header = (TextView) findViewById(R.id.header);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        iv_right = (ImageView) findViewById(R.id.decor_icon);
        tv_right = (TextView) findViewById(R.id.hint_text);
        swith_word = (Switch) findViewById(R.id.swith_word);
        swith_sent = (Switch) findViewById(R.id.swith_sent);
        swith_question_sound = (Switch) findViewById(R.id.swith_question_sound);
        switch_trans_show = (Switch) findViewById(R.id.switch_trans_show);
        switch_question_right = (Switch) findViewById(R.id.switch_question_right);
    }

    @Override
    public void initListener() {
        // Sends the back arrow's click to onViewClicked through a method reference.
        findViewById(R.id.home_back).setOnClickListener(this::onViewClicked);
    }

    /**
     * Each key has a default for when nothing is stored yet: true for sentAutoPlay, wordAutoPlay,
     * questionSound and transShow, and false for questionRight.
     */
    public final void switch_init() {
        swith_sent.setChecked((boolean) SharedPreferenceUtil.get(getActivity(), "sentAutoPlay", true));
        swith_word.setChecked((boolean) SharedPreferenceUtil.get(getActivity(), "wordAutoPlay", true));
        swith_question_sound.setChecked((boolean) SharedPreferenceUtil.get(getActivity(), "questionSound", true));
        switch_trans_show.setChecked((boolean) SharedPreferenceUtil.get(getActivity(), "transShow", true));
        switch_question_right.setChecked((boolean) SharedPreferenceUtil.get(getActivity(), "questionRight", false));
    }

    /**
     * Stores the new state under the key that matches the switch id. The sentence switch only
     * updates its preference, while the other four also set the matching static field. Any id not
     * listed is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.swith_sent://例句自动播放开关
                SharedPreferenceUtil.put(getActivity(), "sentAutoPlay", isChecked);
                break;
            case R.id.swith_word://单词自动播放
                SharedPreferenceUtil.put(getActivity(), "wordAutoPlay", isChecked);
                AppPaths.AudioAutoPlayConfig.wordAutoPlay = isChecked;
                break;
            case R.id.swith_question_sound://问题音频开关
                SharedPreferenceUtil.put(getActivity(), "questionSound", isChecked);
                AppPaths.AudioAutoPlayConfig.questionSound = isChecked;
                break;
            case R.id.switch_trans_show://中文意思开关
                SharedPreferenceUtil.put(getActivity(), "transShow", isChecked);
                AppPaths.AudioAutoPlayConfig.transShow = isChecked;
                break;
            case R.id.switch_question_right://是否显示正确答案
                SharedPreferenceUtil.put(getActivity(), "questionRight", isChecked);
                AppPaths.AudioAutoPlayConfig.questionRight = isChecked;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public WordSettingPresenter createPresenter() {
        // Passes this activity to the presenter as its view.
        return new WordSettingPresenter(this);
    }

    /**
     * Only the back arrow is handled, and tapping it finishes the activity.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.home_back:
                finish();
                break;
        }
    }
}
