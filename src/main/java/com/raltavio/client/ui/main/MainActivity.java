package com.raltavio.client.ui.main;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltavio.client.R;
import com.raltavio.client.utils.BottomNavigationViewHelper;

import unnamed.BasePresenter;

/**
 * The main screen the start-up opens: its bottom navigation, every tab shown with its label.
 */
public class MainActivity extends BaseActivity {
    public BottomNavigationView navigationView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindViews() {
        navigationView = findViewById(R.id.bottom_navigation);
    }

    @Override
    public void initView() {
        BottomNavigationViewHelper.disableShiftMode(navigationView);
    }
}
