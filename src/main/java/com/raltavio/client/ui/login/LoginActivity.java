package com.raltavio.client.ui.login;

import android.os.Bundle;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.ui.login.bindphone.BindPhoneActivity;

/**
 * The sign-in choice: sign in with a phone number and its SMS code. The sign-in screens close
 * this one once the user is in.
 */
public class LoginActivity extends MvpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.bt_phone_login).setOnClickListener(v -> openActivity(BindPhoneActivity.class));
    }
}
