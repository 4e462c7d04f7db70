package com.raltavio.client.ui.login.onekey;

import android.os.Bundle;

import com.client.ytkorean.library_base.base.activity.MvpBaseActivity;
import com.raltavio.client.ui.login.LoginActivity;

/**
 * One-key sign-in. The carrier's sign-in service is not available here: this plain stand-in
 * finds no number to sign in with and hands over to the code sign-in.
 */
public class OneLoginActivity extends MvpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceActivity(LoginActivity.class, null);
    }
}
