/*
 * Menu screen with a back button and two entries: one opens YanShiBookActivity and the other opens
 * the radio list. loadData asks the presenter for user details, and showUserDetail stores them
 * through UserInfoUtils. The radio-list entry checks getUserInfo, and when it returns null it
 * sends the user to ChooseLexiconActivity instead.
 */
package com.raltavio.client.ui.wordradio.radiolexicon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.login.lexiconchoose.ChooseLexiconActivity;
import com.raltavio.client.ui.wordradio.message.YanShiBookActivity;
import com.raltavio.client.ui.wordradio.radiolist.RadioListActivity;
import com.raltavio.client.utils.UserInfoUtils;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.RadioLexiconPresenter;
import unnamed.RadioLexiconView;

public class RadioLexiconActivity extends BaseActivity<RadioLexiconPresenter> implements RadioLexiconView {
    public ImageView backButton;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconImage;
    public TextView descriptionView;
    public ShadowRelativeLayout yanShiLayout;
    public ShadowRelativeLayout radioListLayout;



    @Override
    public RadioLexiconPresenter createPresenter() {
        return new RadioLexiconPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_lexicon;
    }

    @Override
    public void loadData() {
        presenter.requestData();
    }

    @Override
    public void initView() {
        // These listeners use the fields assigned in bindViews, so bindViews must have run first.
        this.backButton.setOnClickListener(v -> closeScreen(v));
        this.yanShiLayout.setOnClickListener(v -> openYanShiBook(v));
        this.radioListLayout.setOnClickListener(v -> openRadioList(v));
    }

    @Override
    public void bindViews() {
        this.backButton = this.findViewById(R.id.back);
        this.titleView = this.findViewById(R.id.title);
        this.subtitleView = this.findViewById(R.id.sub_title);
        this.iconImage =  this.findViewById(R.id.cover_image);
        this.descriptionView =  this.findViewById(R.id.count);
        this.yanShiLayout =  this.findViewById(R.id.ll_yanshi_book);
        this.radioListLayout =  this.findViewById(R.id.ll_home_radio_list);
    }


    private void closeScreen(View view) {
        this.finish();
    }

    private void openYanShiBook(View view) {
        this.openActivity(YanShiBookActivity.class);
    }

    private void openRadioList(View view) {
        // A null result from getUserInfo means no user info is available, so the user must first
        // choose a lexicon before reaching the radio list.
        if (this.getUserInfo() != null) {
            this.openActivity(RadioListActivity.class);
        } else {
            this.openActivity(ChooseLexiconActivity.class);
        }
    }

    @Override
    public void showUserDetail(UserDetailBean userDetailBean) {
        // A null bean is ignored, so any user info already saved stays as it was.
        if (userDetailBean != null) {
            UserInfoUtils.saveUserInfos(this, userDetailBean.getData());
        }
    }
}
