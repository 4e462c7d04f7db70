/*
 * Minimal BaseActivity wiring that inflates activity_lib and creates a LibPresenter bound to this
 * view; initView and initData are empty, so the screen shows only the static layout.
 */
package com.client.ytkorean.user_welfare.ui.base;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.user_welfare.R;

import unnamed.LibPresenter;
import unnamed.LibView;

public class BActivity extends BaseActivity<LibPresenter> implements LibView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_lib;
    }

    @Override
    public LibPresenter createPresenter() {
        return new LibPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
