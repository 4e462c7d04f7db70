/*
 * Minimal screen showing the activity_main layout, with a BActivityPresenter built around this
 * activity as its view; its refresh and data-init hooks do nothing.
 */
package com.raltavio.client.ui.base;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;

import unnamed.BActivityPresenter;
import unnamed.BaseView;

public class BActivity extends BaseActivity<BActivityPresenter> implements BaseView {
    @Override
    public void refreshData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BActivityPresenter createPresenter() {
        return new BActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


}
