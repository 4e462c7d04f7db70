/*
 * Lets the user change their nickname. The field starts filled from the "username" intent extra,
 * and the save button stays disabled until the text first changes. On save, the trimmed text goes
 * to the presenter only if it has at least three characters. The presenter answers through
 * onSaveSuccess, which stores the trimmed name in AppState.LexiconState.nickName and closes the
 * screen, or through showError, which shows a toast. initData and initListener read fields set in
 * bindViews.
 */
package com.raltavio.client.ui.my.username;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.raltavio.client.R;
import com.raltavio.client.module.BaseData;

import unnamed.AppState;
import unnamed.EditNamePresenter;
import unnamed.EditNameView;

public class EditNameActivity extends BaseActivity<EditNamePresenter> implements EditNameView {

    public ImageView titleLeftImg;
    public TextView commonTitleSubtitle;
    public TextView commonTitleCenter;
    public TextView commonTitleRight;
    public EditText edtName;

    @Override
    public void onPrepare() {

    }

    @Override
    public EditNamePresenter createPresenter() {
        return new EditNamePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_username;
    }

    @Override
    public void bindViews() {
        titleLeftImg = findViewById(R.id.common_back_img);
        commonTitleSubtitle = findViewById(R.id.common_title_subtitle);
        commonTitleCenter = findViewById(R.id.common_title_center);
        commonTitleRight = findViewById(R.id.common_title_right);
        edtName = findViewById(R.id.edt_name);
    }

    @Override
    public void initListener() {
        findViewById(R.id.common_back_img).setOnClickListener(this::onViewClicked);
        findViewById(R.id.common_title_right).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initData() {
        commonTitleCenter.setText("修改昵称");
        commonTitleRight.setText("保存");
        commonTitleRight.setVisibility(View.VISIBLE);
        commonTitleRight.setEnabled(false);

        Intent intent = getIntent();
        // Falls back to a single space when the bundle has no "username" key, but the extras
        // bundle itself must exist.
        edtName.setText(intent.getExtras().getString("username", " "));

        // Puts the cursor at the trimmed length. The default single space, for example, trims to
        // an empty string, so the cursor goes to position 0.
        edtName.setSelection(edtName.getText().toString().trim().length());

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, even one that restores the original text, darkens and enables the save
                // button.
                commonTitleRight.setTextColor(Color.parseColor("#333333"));
                commonTitleRight.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onSaveSuccess(BaseData data) {
        showToast("修改成功");
        // The name is read from the field again rather than taken from the value that was sent.
        AppState.LexiconState.nickName = edtName.getText().toString().trim();
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_img:
                finish();
                break;
            case R.id.common_title_right:
                // The check is on the trimmed text, so " ab " trims to "ab", has length 2, and
                // gets the toast.
                if (edtName.getText().toString().trim().length() >= 3) {
                    presenter.updateNickName(edtName.getText().toString().trim());
                } else {
                    showToast("请输入至少3个字符哦~");
                }
                break;

        }
    }
}
