/*
 * Minimal screen that shows the activity_lib layout with an ActivityPresenter wired back to
 * itself; its data and view setup hooks are empty, so it adds nothing beyond the base activity.
 */
package com.client.ytkorean.module_experience.ui.base;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.ytejapanese.client.module_experience.R;

import unnamed.ActivityPresenter;
import unnamed.ActivityView;

public class BActivity extends BaseActivity<ActivityPresenter> implements ActivityView {

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lib;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

}
