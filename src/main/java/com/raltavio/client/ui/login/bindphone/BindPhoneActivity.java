/*
 * Binds a phone number to an account using an SMS verification code, then finishes the login.
 * Tapping send_code gets a sign from SignUtils and asks the presenter for a code; onVerifyCodeSent
 * then disables the button and starts a 60-second countdown. Tapping bt_bind sends code, phone and
 * userCode to presenter.bindPhone. A successful bind stores the token, which triggers
 * presenter.getUserInfo; onUserInfoLoaded saves the profile, closes LoginActivity and either opens
 * the welfare route or posts LoginFinishedEvent. The countdown timer and loading dialog are fields
 * shared across these callbacks.
 */
package com.raltavio.client.ui.login.bindphone;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.MyCountDownTimer;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.SignUtils;
import com.raltavio.client.R;
import com.raltavio.client.common.MyApplication;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.login.BindUserData;
import com.raltavio.client.module.netBody.BangByPhoneBody;
import com.raltavio.client.module.netBody.GetVerifyCodeBody;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.login.LoginActivity;
import com.raltavio.client.ui.login.PhoneAreaActivity;
import com.raltavio.client.ui.login.lostcode.LostCodeActivity;
import com.client.ytkorean.library_base.utils.ToastUtil;
import com.raltavio.client.utils.UserInfoUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

import unnamed.AppState;
import unnamed.ActivityStackManager;
import unnamed.BindPhonePresenter;
import unnamed.BindPhoneView;
import unnamed.EventBusHelper;
import unnamed.LoginFinishedEvent;
import unnamed.PhoneAreaChangedEvent;
import unnamed.RouterHelper;
import unnamed.UserInfoEvent;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView, TextWatcher {

    public ImageView cancelBack;
    public TextView tvTitle;
    public TextView tvHint;
    public TextView areaCodeText;
    public EditText editPhone;
    public ShadowLinearLayout phoneLayout;
    public EditText etCode;
    public TextView sendCode;
    public ShadowLinearLayout codeLayout;
    public Button btBind;
    public ConstraintLayout mainLayout;
    public TextView tvCode;
    /**
     * Null until the first successful send, and set back to null in onFinish, so startCountDown
     * builds a new 60-second timer for each round.
     */
    public MyCountDownTimer mCountDownTimer;
    public LoadingDialog mLoadingDialog;
    public int phoneAreaCode = 86;

    /**
     * Taken from the "code" extra in initData and null when the intent has no extras. It goes into
     * every bind request and, when non-empty, is passed on to LostCodeActivity.
     */
    public String userCode;

    @Override
    public int getLayoutId() {
        return R.layout.act_bindphone;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void initData() {
        // The dialog is built once here and reused for every bind attempt; bt_bind shows it and
        // the bind callbacks dismiss it.
        mLoadingDialog = createLoadingDialog();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            userCode = bundle.getString("code");
        }
        editPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
        editPhone.requestFocus();
        // The bind button and the send_code color are chosen by MajiaUtils.isMajiabao();
        // setButtonStatus(true) uses the same color pair, so re-enabling send_code restores this
        // look.
        btBind.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.bg_bt_login_mjb : R.drawable.bg_bt_login_mjb_ja);
        sendCode.setTextColor(getActivity().getColor(MajiaUtils.isMajiabao() ? R.color.mjb_color_forget : R.color.pink_bt_bg));
        setCursorDrawable();
    }

    @Override
    public void bindViews() {
        cancelBack = findViewById(R.id.cancel_back);
        tvTitle = findViewById(R.id.tv_title);
        tvHint = findViewById(R.id.tv_hint);
        areaCodeText = findViewById(R.id.areaCode_text);
        editPhone = findViewById(R.id.edit_phone);
        phoneLayout = findViewById(R.id.phone_layout);
        etCode = findViewById(R.id.et_code);
        sendCode = findViewById(R.id.send_code);
        codeLayout = findViewById(R.id.code_layout);
        btBind = findViewById(R.id.bt_bind);
        mainLayout = findViewById(R.id.main_layout);
        tvCode = findViewById(R.id.tv_code);
    }

    @Override
    public void initListener() {
        // Listeners look the views up by id again rather than using the fields from bindViews; all
        // five route to onViewClicked, which switches on the id.
        findViewById(R.id.send_code).setOnClickListener(this::onViewClicked);
        findViewById(R.id.bt_bind).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cancel_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.areaCode_text).setOnClickListener(this::onViewClicked);
        findViewById(R.id.tv_code).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onVerifyCodeSent(BaseData responseData) {
        // Runs only after the server accepts the send request, so a failed send leaves send_code
        // enabled and no countdown starts.
        setButtonStatus(false);
        startCountDown();
        showToast("发送成功");
    }

    @Override
    public void onBindUserResult(BindUserData responseData) {
        // The dialog is dismissed first; if the response carries no data, nothing is stored, no
        // user info is requested and the screen stays open.
        mLoadingDialog.dismiss();
        if (responseData.getData() != null) {
            // The expiry value is stored under "TokenUnUserTime" before the token itself is saved.
            SharedPreferenceUtil.put(getActivity(), "TokenUnUserTime", responseData.getData().getExpireIn());
            saveToken(responseData.getData().getToken());
        }
    }

    /**
     * 保存Token
     */
    private void saveToken(String token) {
        // The token is stored in memory and in preferences, and the application is notified,
        // before getUserInfo is called, so that request follows the new token; its answer arrives
        // in onUserInfoLoaded.
        BaseApplication.token = token;
        SharedPreferenceUtil.put(getActivity(), "token", token);
        MyApplication.getInstance().onTokenSaved();
        presenter.getUserInfo();
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter(this);
    }

    public LoadingDialog createLoadingDialog() {
        // Back and outside touches can close the dialog while a bind is still running.
        LoadingDialog loadingDialog = new LoadingDialog.Builder(this)
           .setMessage("正在绑定...")
           .setCancelable(true)
           .setCancelOutside(true)
           .create();
        return loadingDialog;
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        if (mCountDownTimer == null) {
            // 60000 ms total with 1000 ms ticks, so the label counts down about 60 seconds.
            mCountDownTimer = new MyCountDownTimer(60000, 1000) {
                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    // tv_code appears once 45 s or less remain, which is about 15 s after sending.
                    // For example, a tick at 44800 ms shows it, while a tick at 50000 ms does not.
                    if (millisUntilFinished <= 45000) {
                        tvCode.setVisibility(View.VISIBLE);
                    }
                    // Integer division shows whole seconds: 59999 ms is shown as 59.
                    sendCode.setText(getString(R.string.text_resend, millisUntilFinished / 1000));
                    sendCode.setTextColor(Color.parseColor(MajiaUtils.isMajiabao() ? "#DED2FF" : "#FFD1DB"));
                }

                @Override
                public void onFinish() {
                    tvCode.setVisibility(View.VISIBLE);
                    setButtonStatus(true);
                    // Cancelling here and clearing the field means the next successful send
                    // creates a new timer instead of restarting this finished one.
                    cancelCountDown();
                    mCountDownTimer = null;
                }
            };
        }
        // If a timer already exists, it restarts from the full 60 s.
        mCountDownTimer.start();
    }

    // 取消倒计时
    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * true restores the "get code" text, normal color and clickability; false only greys the color
     * and disables the view, leaving the countdown text for onTick to fill.
     */
    private void setButtonStatus(boolean isEnable) {
        if (isEnable) {
            sendCode.setText(R.string.text_get_code);
            sendCode.setTextColor(getActivity().getColor(MajiaUtils.isMajiabao() ? R.color.mjb_color_forget : R.color.pink_bt_bg));
            sendCode.setEnabled(true);
        } else {
            sendCode.setTextColor(Color.parseColor(MajiaUtils.isMajiabao() ? "#DED2FF" : "#FFD1DB"));
            sendCode.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before destruction so that later ticks stop updating this
        // activity's views.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this listener, so both lengths are checked on every edit. Untrimmed
        // lengths are used: "138" plus "123" enables bt_bind, but two characters in either field
        // disables it.
        if (editPhone.getText().length() >= 3 && etCode.getText().length() >= 3) {
            btBind.setEnabled(true);
        } else {
            btBind.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void onViewClicked(View view) {
        String phoneString = editPhone.getText().toString().trim();
        String codeString = etCode.getText().toString().trim();
        // Trimmed, so a phone field holding only spaces fails the tv_code check and nothing is
        // forwarded.
        String forgetPhone = editPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cancel_back:
                finish();
                break;
            case R.id.send_code:
                if (!TextUtils.isEmpty(phoneString)) {
                    // SignUtils derives a sign from the trimmed phone and passes it to the
                    // callback, which sends the code request.
                    SignUtils.getRequestSign(phoneString, s -> requestVerifyCode(phoneString, s));
                } else {
                    showToast("请输入手机号");
                }
                break;
            case R.id.bt_bind:
                if (TextUtils.isEmpty(phoneString)) {
                    showToast("请输入手机号");
                } else {
                    if (TextUtils.isEmpty(codeString)) {
                        showToast("请输入验证码");
                    } else {
                        // The dialog is dismissed when the bind answers, in success or failure.
                        mLoadingDialog.show();
                        // Argument order is verification code, phone, then userCode.
                        BangByPhoneBody bangByPhoneBody = new BangByPhoneBody(codeString, phoneString, userCode);
                        presenter.bindPhone(bangByPhoneBody);
                    }
                }
                break;
            case R.id.areaCode_text:
                // The chosen area comes back through PhoneAreaChangedEvent, handled in
                // changePhoneArea.
                openActivity(PhoneAreaActivity.class);
                break;
            case R.id.tv_code:
                if (TextUtils.isEmpty(forgetPhone)) {
                    showToast(getString(R.string.please_enter_your_phone_number));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("phoneText", forgetPhone);
                if (!TextUtils.isEmpty(userCode)) {
                    bundle.putString("userCode", userCode);
                }
                openActivity(LostCodeActivity.class, bundle);
                break;
        }
    }

    /**
     * 请求验证码
     */
    public final void requestVerifyCode(String phoneString, String sign) {
        GetVerifyCodeBody getVerifyCodeBody = new GetVerifyCodeBody(
           phoneString,
           areaCodeText.getText().toString().substring(1),
           sign);
        presenter.getVerifyCode(getVerifyCodeBody);
    }

    public final void setCursorDrawable() {
        int drawable = R.drawable.bg_edit_cursor;
        try {
            // Reflection sets the private cursor resource field on both inputs; any failure is
            // only logged, and the default cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editPhone, drawable);
            f.set(etCode, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInfoLoaded(UserDetailBean userDetailBean) {
        if (userDetailBean != null) {
            UserInfoUtils.saveUserInfos(this, userDetailBean.getData());
            EventBusHelper.getInstance().post(new UserInfoEvent(userDetailBean));
            // The login screen is removed from the activity stack, so the flow does not return to
            // it after this screen finishes.
            ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
            long currentTime = System.currentTimeMillis();
            // An account created within the last 60 s counts as new. For example, a createTime
            // 30000 ms before now takes the else branch, while one 90000 ms before now posts
            // LoginFinishedEvent.
            if (currentTime > (userDetailBean.getData().getCreateTime() + 60000L)) {
                EventBusHelper.getInstance().post(new LoginFinishedEvent());
            } else {
                // A new account is sent to "/Welfare/Welfare" only when
                // AppState.WelfareState.isGet is 0; otherwise it finishes like an existing
                // account.
                if (AppState.WelfareState.isGet == 0) {
                    RouterHelper.getInstance().build("/Welfare/Welfare").navigation();
                } else {
                    EventBusHelper.getInstance().post(new LoginFinishedEvent());
                }
            }
            finish();
        } else {
            // A null result keeps the screen open, and the token saved earlier stays stored.
            ToastUtil.showToastLong(getActivity(), "用户信息获取失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePhoneArea(PhoneAreaChangedEvent phoneAreaChangedEvent) {
        // The area text is shown exactly as the event gives it, and requestVerifyCode later reads
        // it back from this view.
        areaCodeText.setText(phoneAreaChangedEvent.getPhoneArea());
        phoneAreaCode = phoneAreaChangedEvent.hashCode();
    }

    @Override
    public void onBindFailed(String errorMessage) {
        // Both failure paths dismiss the dialog and show the message; they differ only in order.
        showToast(errorMessage);
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBindError(String errorMsg) {
        mLoadingDialog.dismiss();
        showToast(errorMsg);
    }
}
