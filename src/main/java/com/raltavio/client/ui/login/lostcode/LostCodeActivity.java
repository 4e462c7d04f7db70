/*
 * Logs a user in with a phone number plus an email verification code when the SMS code can't be
 * received. The phone number and user code come from the starting intent. The user enters an email
 * and requests a code, which starts a 60-second countdown on the send button, then types the code,
 * ticks the agreement box and submits. A login result stores the token and its expiry, then
 * requests user info. When that info arrives it is saved and posted, the login and phone-binding
 * screens are closed, accounts created within the last minute may go to the welfare page, and this
 * page finishes. bindViews must run before initView, which uses the fields it fills.
 */
package com.raltavio.client.ui.login.lostcode;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.HuaWeiBottomUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.MyCountDownTimer;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.common.MyApplication;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.login.LoginData;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.login.LoginActivity;
import com.raltavio.client.ui.login.bindphone.BindPhoneActivity;
import com.raltavio.client.ui.web.WebViewActivity;
import com.client.ytkorean.library_base.utils.ToastUtil;
import com.raltavio.client.utils.UserInfoUtils;

import java.lang.reflect.Field;

import unnamed.ActivityStackManager;
import unnamed.AppState;
import unnamed.EventBusHelper;
import unnamed.LoginFinishedEvent;
import unnamed.LostCodePresenter;
import unnamed.LostCodeView;
import unnamed.RouterHelper;
import unnamed.UserInfoEvent;

/**
 * 收不到验证码页面
 */
public class LostCodeActivity extends BaseActivity<LostCodePresenter> implements LostCodeView, TextWatcher {

    public ImageView settingBack;
    public ImageView settingTitle;
    public TextView toolbarTitle;
    public TextView toolbarRight;
    public RelativeLayout llTop;
    public TextView tvAccount;
    public EditText edMail;
    public EditText edCode;
    public TextView tvCode;
    public ConstraintLayout clCode;
    public Button btnSubmit;
    public ImageView ivCover;
    public TextView tvYuedu;
    public LinearLayout llXieyi;
    public ConstraintLayout clTop;
    /**
     * 0 means the agreement box is unticked and 1 means ticked. Submit only goes ahead on a
     * non-zero value.
     */
    public int coverRead = 0;

    /**
     * Both values come from intent extras and are passed on to the presenter. phoneText is also
     * shown in tvAccount.
     */
    public String phoneText;
    public String userCode;
    /**
     * 倒计时计数器变量
     */
    public MyCountDownTimer myCountDownTimer;

    /**
     * When the navigation bar is visible, clTop gets bottom padding equal to its height; otherwise
     * the padding goes back to 0. Returning view.onApplyWindowInsets keeps the decor view's
     * default inset handling.
     */
    private WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        if (insets.isVisible(WindowInsets.Type.navigationBars())) {
            clTop.setPadding(0, 0, 0, HuaWeiBottomUtils.getNavigationBarHeight(getActivity()));
        } else {
            clTop.setPadding(0, 0, 0, 0);
        }
        return view.onApplyWindowInsets(insets);
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, 0);
        // Immersive mode lets content start under the status bar, so llTop's top margin is set to
        // the status bar height.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llTop.getLayoutParams();
        lp.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        llTop.setLayoutParams(lp);

        settingTitle.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.ic_majia_help : R.drawable.ic_help);
        toolbarTitle.setText("收不到验证码");
        phoneText = getIntent().getStringExtra("phoneText");
        userCode = getIntent().getStringExtra("userCode");
        // Without a phone number, tvAccount keeps its layout text.
        if (!TextUtils.isEmpty(phoneText)) {
            tvAccount.setText(String.format("手机号码   %1$s", phoneText));
        }
        btnSubmit.setBackgroundResource(MajiaUtils.isMajiabao() ? R.drawable.btn_majia_bg : R.drawable.btn_mall_bg);
        tvCode.setTextColor(getActivity().getColor(MajiaUtils.isMajiabao() ? R.color.color7D5CFF : R.color.colorFF3164));


        // One watcher serves both fields, and onTextChanged checks both lengths on every edit.
        edMail.addTextChangedListener(this);
        edCode.addTextChangedListener(this);

        setupAgreementText();
        initListener();
        tintCursor();
    }

    @Override
    public void bindViews() {
        settingBack = findViewById(R.id.setting_back);
        settingTitle = findViewById(R.id.setting_title);
        toolbarRight = findViewById(R.id.toolbar_right);
        toolbarTitle = findViewById(R.id.toolbar_title);
        llTop = findViewById(R.id.ll_top);
        tvAccount = findViewById(R.id.tv_account);
        edMail = findViewById(R.id.ed_mail);
        edCode = findViewById(R.id.ed_code);
        tvCode = findViewById(R.id.tv_code);
        clCode = findViewById(R.id.cl_code);
        btnSubmit = findViewById(R.id.btn_submit);
        ivCover = findViewById(R.id.iv_cover);
        tvYuedu = findViewById(R.id.tv_yuedu);
        llXieyi = findViewById(R.id.ll_xieyi);
        clTop = findViewById(R.id.cl_top);
        // The bottom padding for the navigation bar is only applied on API 35 and later.
        if (Build.VERSION.SDK_INT >= 35) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> applyWindowInsets(view, insets));
        }
    }

    /**
     * Builds the "read and agree" line from four spans, two of them clickable titles. Each
     * clickable title opens WebViewActivity with its own URL and title and with the share button
     * off.
     */
    private void setupAgreementText() {
        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();
        Spannable spTips1 = Spannable.Factory.getInstance().newSpannable("我已阅读并同意");
        Spannable ssUserAgreement = Spannable.Factory.getInstance().newSpannable("《用户服务协议》");
        Spannable spTips2 = Spannable.Factory.getInstance().newSpannable(" 和 ");
        Spannable ssPrivate = Spannable.Factory.getInstance().newSpannable("《隐私政策》");
        spTips1.setSpan(new ForegroundColorSpan(Color.parseColor("#B9C2CB")), 0, spTips1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTips2.setSpan(new ForegroundColorSpan(Color.parseColor("#B9C2CB")), 0, spTips2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssUserAgreement.setSpan(new ForegroundColorSpan(MajiaUtils.isMajiabao() ? Color.parseColor("#447FF7") : Color.parseColor("#FF637C")), 0, ssUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPrivate.setSpan(new ForegroundColorSpan(MajiaUtils.isMajiabao() ? Color.parseColor("#447FF7") : Color.parseColor("#FF637C")), 0, ssPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssUserAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle b = new Bundle();
                b.putString("webUrl", AppPaths.USER_AGREEMENT);
                b.putString("webTitle", "用户服务协议");
                b.putBoolean("showShareBtn", false);
                openActivity(WebViewActivity.class, b);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets the link colour at draw time and turns off the underline that ClickableSpan
                // adds by default.
                ds.setColor(MajiaUtils.isMajiabao() ? 0xFF926BFF : 0xFFFF637C);
                ds.setUnderlineText(false);
            }
        }, 0, ssUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPrivate.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle b = new Bundle();
                b.putString("webUrl", AppPaths.PRIVACY_POLICY);
                b.putString("webTitle", "隐私协议");
                b.putBoolean("showShareBtn", false);
                openActivity(WebViewActivity.class, b);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(MajiaUtils.isMajiabao() ? 0xFF926BFF : 0xFFFF637C);
                ds.setUnderlineText(false);
            }
        }, 0, ssPrivate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementBuilder.append(spTips1).append(ssUserAgreement).append(spTips2).append(ssPrivate);
        tvYuedu.setText(agreementBuilder);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvYuedu.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListener() {
        settingBack.setOnClickListener(v -> onBackClicked(v));
        tvCode.setOnClickListener(v -> onSendCodeClicked(v));
        ivCover.setOnClickListener(v -> onToggleClicked(v));
        btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSendCodeClicked(View v) {
        // The second check catches whitespace-only input, which isEmpty alone lets through.
        if (TextUtils.isEmpty(edMail.getText().toString()) || TextUtils.isEmpty(edMail.getText().toString().trim())) {
            showToast("邮箱地址不能为空");
            return;
        }
        String email = edMail.getText().toString().trim();
        // The only format test is for an "@": "a@b" is sent, while "ab" shows the format toast.
        if (email.contains("@")) {
            // With a null presenter the tap does nothing.
            if (presenter != null) {
                presenter.sendEmailCode(email, phoneText);
            }
        } else {
            showToast("请检查邮箱地址格式");
        }
    }

    private void onToggleClicked(View v) {
        if (coverRead == 1) {
            coverRead = 0;
            ivCover.setImageResource(R.drawable.ic_cover_cancel);
        } else {
            coverRead = 1;
            ivCover.setImageResource(MajiaUtils.isMajiabao() ? R.drawable.ic_majia_cover_checked : R.drawable.ic_cover_checked);
        }
    }

    private void onSubmitClicked(View v) {
        // The agreement must be ticked before any field is checked.
        if (coverRead != 0) {
            submitForm();
        } else {
            showToast(getString(R.string.hint_read_the_agreement));
        }
    }

    /**
     * Checks email, then code, for emptiness and shows the first failing message. It then shows
     * the loading dialog and asks the presenter to log in with phone, email, code and user code.
     * onLoginResult or onError hides the dialog.
     */
    public final void submitForm() {
        // 邮箱
        String email = edMail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.error_email_empty));
            return;
        }

        // 验证码
        String code = edCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.error_verify_code_empty));
            return;
        }

        showLoading();
        if (presenter != null) {
            presenter.loginByEmailCode(phoneText, email, code, userCode);
        }
    }

    @Override
    public LostCodePresenter createPresenter() {
        return new LostCodePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_code;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edMail.getText().length() >= 5 && edCode.getText().length() >= 3) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onError(String warning) {
        // Also hides the loading dialog that submitForm showed.
        hideLoading();
        showToast(warning);
    }

    @Override
    public void onCodeSent(BaseData data) {
        hideLoading();
        // Disables the send button and starts the countdown that turns it back on.
        updateSendCodeState(false);
        startCountDown();
    }

    @Override
    public void onUserInfoLoaded(UserDetailBean response) {
        // A null response only shows a toast, and the page stays open.
        if (response != null) {
            UserInfoUtils.saveUserInfos(this, response.getData());
            EventBusHelper.getInstance().post(new UserInfoEvent(response));
            ActivityStackManager.getInstance().finishActivity(LoginActivity.class);
            ActivityStackManager.getInstance().finishActivity(BindPhoneActivity.class);
            // createTime is compared with currentTimeMillis in milliseconds, so an account counts
            // as new if it was created no more than 60,000 ms ago. Such a user goes to the welfare
            // page when AppState.WelfareState.isGet is 0; every other case posts
            // LoginFinishedEvent.
            if (System.currentTimeMillis() <= (response.getData().getCreateTime() + 60000L)) { //注册一分钟内的新用户
                if (AppState.WelfareState.isGet == 0) {
                    RouterHelper.getInstance().build("/Welfare/Welfare").navigation();
                } else {
                    EventBusHelper.getInstance().post(new LoginFinishedEvent());
                }
            } else {
                EventBusHelper.getInstance().post(new LoginFinishedEvent());
            }
            finish();
        } else {
            ToastUtil.showToastLong(getActivity(), "用户信息获取失败");
        }
    }

    @Override
    public void onLoginResult(LoginData data) {
        hideLoading();
        // With null data only the loading dialog is hidden. Nothing is stored and no message
        // appears.
        if (data.getData() != null) {
            // The expiry is saved first, then saveToken stores the token and starts the user-info
            // request.
            SharedPreferenceUtil.put(getActivity(), "TokenUnUserTime", data.getData().getExpireIn());
            saveToken(data.getData().getToken());
        }
    }

    /**
     * Puts the token in BaseApplication.token and in shared preferences and tells MyApplication.
     * Only after that does it request user info, whose reply arrives in onUserInfoLoaded.
     */
    private void saveToken(String token) {
        BaseApplication.token = token;
        SharedPreferenceUtil.put(getActivity(), "token", token);
        MyApplication.getInstance().onTokenSaved();
        if (presenter != null) {
            presenter.getUserInfo();
        }
    }

    /**
     * true restores the send label, colour and click. false only dims and disables the button,
     * leaving its text to the countdown.
     */
    private void updateSendCodeState(boolean canSend) {
        if (canSend) {
            tvCode.setText(R.string.hint_send_code);
            tvCode.setTextColor(getActivity().getColor(MajiaUtils.isMajiabao() ? R.color.color7D5CFF : R.color.colorFF3164));
            tvCode.setEnabled(true);
        } else {
            tvCode.setTextColor(Color.parseColor(MajiaUtils.isMajiabao() ? "#DED2FF" : "#FFD1DB"));
            tvCode.setEnabled(false);
        }
    }

    /**
     * Creates the timer on first use with 60_000 and 1000, then starts it. onTick shows l / 1000
     * whole seconds, so 42,500 shows as 42. onFinish turns sending back on and drops the timer, so
     * the next send creates a new one.
     */
    private void startCountDown() {
        if (myCountDownTimer == null) {
            myCountDownTimer = new MyCountDownTimer(60_000, 1000) {
                @Override
                public void onFinish() {
                    updateSendCodeState(true);
                    cancelCountDown();
                    myCountDownTimer = null;
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onTick(long l) {
                    tvCode.setText(getString(R.string.format_second, l / 1000));
                    tvCode.setTextColor(Color.parseColor(MajiaUtils.isMajiabao() ? "#DED2FF" : "#FFD1DB"));
                }
            };
        }
        myCountDownTimer.start();
    }

    private void cancelCountDown() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    /**
     * Writes TextView's private mCursorDrawableRes field by reflection to give both inputs a
     * custom cursor. If the field can't be found or set, the exception is only printed and the
     * default cursor stays.
     */
    private void tintCursor() {
        // 通过反射设置输入框光标
        int drawable = R.drawable.shape_edittext_error_cursor;
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(edMail, drawable);
            f.set(edCode, drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown first stops ticks from updating tvCode after the page is
        // destroyed.
        cancelCountDown();
        super.onDestroy();
    }
}
