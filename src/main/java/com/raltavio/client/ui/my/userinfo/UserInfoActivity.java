/*
 * Drives a personal-center settings screen: the profile header, bound mailbox and phone rows,
 * cache size, the tailored toggle, version checking and APK download, logout and account
 * cancellation. initView reads the parcelable "userData" extra and the persisted "userTailored"
 * flag. It also fills the widgets, which must already be assigned by bindViews. Clicks go through
 * onViewClicked into popups, other screens or presenter calls, and results come back through the
 * UserRuleView callbacks. EventBus events for sex, icon and logout become presenter calls or
 * finish the screen. AppState.LexiconState's tailored, sex, icon and nickName are written or read
 * here.
 */
package com.raltavio.client.ui.my.userinfo;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.common.MyApplication;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.BaseFeedData;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.module.user.UserInfo;
import com.raltavio.client.ui.login.onekey.OneLoginActivity;
import com.raltavio.client.ui.my.feedback.FeedBackActivity;
import com.raltavio.client.ui.my.permission.PermissionManagerActivity;
import com.raltavio.client.ui.my.username.EditNameActivity;
import com.raltavio.client.utils.AppUtils;
import com.raltavio.client.utils.CacheUtils;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.limuyang2.shadowlayoutlib.ShadowRelativeLayout;

import unnamed.ActivityStackManager;
import unnamed.AppCache;
import unnamed.AppState;
import unnamed.EditIconEvent;
import unnamed.EditSexEvent;
import unnamed.EventBusHelper;
import unnamed.ImageLoader3;
import unnamed.LogoutEvent;
import unnamed.UserRulePresenter;
import unnamed.UserRuleView;

/**
 * Screen that serves as the UserRuleView for its UserRulePresenter, which createPresenter builds
 * around this activity.
 */
public class UserInfoActivity extends BaseActivity<UserRulePresenter> implements UserRuleView {
	
	public ImageView backImage;
	
	public TextView editText;
	
	public TextView titleText;
	public ImageView backgroundImage;
	public ImageView headImage;
	public RelativeLayout takePhotoLayout;
	public TextView accountText;
	public RelativeLayout editNameLayout;
	public TextView signatureText;
	public TextView sexText;
	public ImageView sexImage;
	public RelativeLayout sexLayout;
	public TextView versionText;
	public LinearLayout scoreLayout;
	public LinearLayout recommendFriendLayout;
	public LinearLayout followLayout;
	public TextView versionCodeText;
	public LinearLayout versionUpdateLayout;
	public LinearLayout adviseLayout;
	public TextView cacheSizeText;
	public LinearLayout clearCacheLayout;
	public ShadowRelativeLayout loginOutLayout;
	public TextView loginOutText;
	public TextView cancelAccountText;
	public ImageView headUpdateImage;
	public SwitchCompat tailoredSwitch;
	public LinearLayout recommendMoreLayout;
	public RelativeLayout bindMailboxLayout;
	public TextView mailboxText;
	public RelativeLayout bindPhoneLayout;
	public TextView phoneText;
	/**
	 * Stays null when the activity is started without a "userData" extra; initView shows the
	 * account-only rows based on this and its data.
	 */
	public UserDetailBean userDetail;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_userinfo;
	}
	
	/**
	 * Set by onCheckVersion and passed to downloadApk in handleMessage, so it is still null if no
	 * version check has returned data.
	 */
	public String apkUrl;
	/**
	 * Created in initView; onErrorMessage, handleMessage and saveApkAndInstall all use it without
	 * a null check, so initView must run first.
	 */
	public LoadingDialog loadingDialog;
	public String TAG = "UserInfoActivity";
	
	@Override
	public void onCheckVersion(CheckVersionData data) {
		// If any level of the reply is null, the failure toast is shown instead of a version
		// result.
		if (data != null && data.getData() != null && data.getData().getAppVersion() != null) {
				apkUrl = data.getData().getAppVersion().getUrl();
				String decription = "";
				if (data.getData().getAppVersion().getDecription() != null) {
					decription = data.getData().getAppVersion().getDecription();
				}
				// A needUpate of 1 opens the update popup anchored on the title; any other value
				// reports the app as up to date. A forcibly value other than 1 or 2 shows nothing.
				if (data.getData().getNeedUpate() == 1) {
					if (data.getData().getAppVersion().getForcibly()==1){
						//  强制更新
						ShowPopWinowUtil.ShowVersionUpdate(this,titleText,decription,true);
					}else if (data.getData().getAppVersion().getForcibly()==2){
						// 不强制更新
						ShowPopWinowUtil.ShowVersionUpdate(this,titleText,decription,true);
					}
				} else {
					showToast("当前版本已是最新版本");
				}
			} else {
			showToast("请求失败，请稍后重试");
			}
	}
	
	@Override
	public void initData() {
	
	}
	
	@Override
	public void onTipMessage(String message) {
		hideLoading();
		showToast(message);
	}
	
	@Override
	public void initView() {
		titleText.setText("个人中心");
		cancelAccountText.setVisibility(View.VISIBLE);
		loadingDialog = ShowPopWinowUtil.initDialog(this,"正在下载中.....请稍等");
		versionCodeText.setText("版本号：V " + AppUtils.getVersion() + " ");
		// Without extras userDetail stays null, and the else branch below hides every account-only
		// row.
		if (getIntent().getExtras() != null) {
			userDetail = getIntent().getExtras().getParcelable("userData");
		}
		// The userDetail branch below sets these same two views again, so what stays visible
		// depends on userDetail.
		if (BaseApplication.isLoggedIn()) {
			loginOutLayout.setVisibility(View.VISIBLE);
			cancelAccountText.setVisibility(View.VISIBLE);
			
		}
		if (userDetail != null && userDetail.getData() != null) {
			accountText.setText(userDetail.getData().getNickName());
			ImageLoader3.with(getActivity()).loadImage(headImage, userDetail.getData().getIcon());
			
			loginOutLayout.setVisibility(View.VISIBLE);
			cancelAccountText.setVisibility(View.VISIBLE);
			takePhotoLayout.setVisibility(View.VISIBLE);
			editNameLayout.setVisibility(View.VISIBLE);
			mailboxText.setText(userDetail.getData().getEmailAddress());
			phoneText.setText(userDetail.getData().getReplacePhone());
			// TextUtils.isEmpty treats null and "" alike, so the mailbox row appears only for a
			// real address; the phone row below follows the same rule.
			if (!TextUtils.isEmpty(userDetail.getData().getEmailAddress())){
				bindMailboxLayout.setVisibility(View.VISIBLE);
			}else {
				bindMailboxLayout.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(userDetail.getData().getReplacePhone())){
				bindPhoneLayout.setVisibility(View.VISIBLE);
			}else {
				bindPhoneLayout.setVisibility(View.GONE);
			}
		} else {
			loginOutLayout.setVisibility(View.GONE);
			cancelAccountText.setVisibility(View.GONE);
			takePhotoLayout.setVisibility(View.GONE);
			editNameLayout.setVisibility(View.GONE);
			bindMailboxLayout.setVisibility(View.GONE);
			bindPhoneLayout.setVisibility(View.GONE);
		}
		headUpdateImage.setColorFilter(Color.parseColor("#383939"));
		//	 获取是否定制 初始状态
		int tailored = (int) SharedPreferenceUtil.get(getActivity(), "userTailored", 0);
		AppState.LexiconState.tailored = tailored;
		if (AppState.LexiconState.tailored == 1) {
			//	 定制化已开启
			tailoredSwitch.setChecked(true);
		} else {
			//	 定制化未开启
			tailoredSwitch.setChecked(false);
		}
		// Fills the cache-size label once on open; clearCache calls it again after clearing.
		refreshCacheSize();
	}
	
	@Override
	public void bindViews() {
		backImage = (ImageView) findViewById(R.id.back_img);
		editText = (TextView) findViewById(R.id.edit);
		titleText = (TextView) findViewById(R.id.text_title);
		backgroundImage = (ImageView) findViewById(R.id.image_background);
		headImage = (ImageView) findViewById(R.id.img_head);
		takePhotoLayout = (RelativeLayout) findViewById(R.id.rl_take_photo);
		accountText = (TextView) findViewById(R.id.tv_account);
		editNameLayout = (RelativeLayout) findViewById(R.id.rl_edit_name);
		signatureText = (TextView) findViewById(R.id.tv_signature);
		sexText = (TextView) findViewById(R.id.tv_sex);
		sexImage = (ImageView) findViewById(R.id.img_sex);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		versionText = (TextView) findViewById(R.id.tv_version);
		scoreLayout = (LinearLayout) findViewById(R.id.rl_score);
		recommendFriendLayout = (LinearLayout) findViewById(R.id.rl_recommend_friend);
		followLayout = (LinearLayout) findViewById(R.id.rl_follow_we_official_account);
		versionCodeText = (TextView) findViewById(R.id.tv_version_code);
		versionUpdateLayout = (LinearLayout) findViewById(R.id.rl_version_update);
		adviseLayout = (LinearLayout) findViewById(R.id.rl_advise);
		cacheSizeText = (TextView) findViewById(R.id.cacheSize);
		clearCacheLayout = (LinearLayout) findViewById(R.id.rl_clear_cache);
		loginOutLayout = (ShadowRelativeLayout) findViewById(R.id.rl_edit_logout);
		loginOutText = (TextView) findViewById(R.id.tv_login_out);
		cancelAccountText = (TextView) findViewById(R.id.tv_cancel_account);
		headUpdateImage = (ImageView) findViewById(R.id.img_head_update);
		tailoredSwitch = (SwitchCompat) findViewById(R.id.toggle_button);
		recommendMoreLayout = (LinearLayout) findViewById(R.id.rl_recommend_more);
		bindMailboxLayout = (RelativeLayout) findViewById(R.id.rl_bind_mailbox);
		mailboxText = (TextView) findViewById(R.id.tv_binding_mailbox_num);
		bindPhoneLayout = (RelativeLayout) findViewById(R.id.rl_bind_phone);
		phoneText = (TextView) findViewById(R.id.tv_binding_phone_num);
	
	
	}
	
	@Override
	public void initListener() {
		// Every listener sends clicks to onViewClicked, which switches on the view id. The
		// tailored switch itself gets no listener, so its checked state changes only through
		// onTailoredSet and onTailoredToggled.
		findViewById(R.id.tv_cancel_account).setOnClickListener(this::onViewClicked);
		findViewById(R.id.back_img).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_take_photo).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_edit_name).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_sex).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_score).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_recommend_friend).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_version_update).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_clear_cache).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_edit_logout).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_advise).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_recommend_more).setOnClickListener(this::onViewClicked);
		findViewById(R.id.rl_privacy_manager).setOnClickListener(this::onViewClicked);
	}
	
	@Override
	public void onBaseResult(BaseData data) {
		// Only the exact message "success" posts a LogoutEvent, which exitLogin handles on the
		// main thread. Any other message is ignored without feedback.
		if("success".equals(data.getMsg())){
			EventBusHelper.getInstance().post(new LogoutEvent());
		}
	}
	
	@Override
	public void onFeedData(BaseFeedData data) {
		
	}
	
	@Override
	public UserRulePresenter createPresenter() {
		return new UserRulePresenter(this);
	}
	
	@Override
	public void onUploadIconSuccess(UserInfo info) {
		showToast("修改头像成功");
		// Saves the new icon URL in shared app state before showing it, so other readers of
		// LexiconState.icon see the change.
		AppState.LexiconState.icon = info.getData().getIcon();
		ImageLoader3.with(getActivity()).loadImage(headImage, info.getData().getIcon());
	}
	
	@SuppressLint("WrongConstant")
	public final void showRateDialog() {
		// The confirm dialog is shown on whatever activity is on top of the stack, and the cast
		// assumes that activity is a BaseActivity.
		BaseActivity activity = (BaseActivity) ActivityStackManager.getInstance().currentActivity();
		activity.showConfirmDialog(MajiaUtils.isMajiabao() ? "是否允许韩语单词App打开手机应用市场?" : "是否允许日语单词App打开手机应用市场?",
				this::openMarket);
	}
	
	public final void openMarket(View view) {
		// Tries an installed market app first. NO_HISTORY keeps the store out of the back stack,
		// and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
		Uri marketUri = Uri.parse("market://details?id=com.raltavio.client");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(marketIntent);
		} catch (ActivityNotFoundException anfe) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.raltavio.client"));
			startActivity(webIntent);
		}
	}
	
	/**
	 * Sends the account-cancellation request. It is reached only after two confirmations: the
	 * rights-warning popup, then the "confirm cancel" popup from logoutAccount.
	 */
	public final void logout() {
		presenter.cancelAccount();
	}
	
	public final void logoutAccount() {
		ShowPopWinowUtil.showAlrtPopup(this, titleText, "您确认要注销该账户吗？", "取消", "我确认", this::logout);
	}
	
	
	@Override
	public void onErrorMessage(String message) {
		loadingDialog.dismiss();
		showToast(message);
	}
	
	public final void clearCache() {
		CacheUtils.clearAllCache(this);
		showToast("缓存清理成功");
		// Re-reading the size after clearing makes the label show what remains rather than the old
		// total.
		refreshCacheSize();
	}
	
	public final void refreshCacheSize() {
		try {
			String size = CacheUtils.getTotalCacheSize(this);
			cacheSizeText.setText(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only this one message code is handled; every other code is left to the base class. The
		// download result arrives in saveApkAndInstall or onErrorMessage, both of which dismiss
		// the dialog shown here.
		switch (msg.what) {
			// 开始下载新版本安装包
			case 191030:
				presenter.downloadApk(apkUrl);
				loadingDialog.show();
				break;
		}
	}
	
	@Override
	public void onSexUpdated(UserInfo info, int sex) {
		// 1 maps to the boy label and icon, 2 to the girl label and icon, and any other value to
		// "not filled". INVISIBLE hides the icon but keeps its space in the layout.
		AppState.LexiconState.sex = sex;

        if (userDetail != null && userDetail.getData() != null) userDetail.getData().setSex(sex);
        if (sex== 1) {
            sexText.setText("男生");
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(R.drawable.ic_boy);
        }else if (sex == 2) {
            sexText.setText("女生");
            sexImage.setVisibility(View.VISIBLE);
            sexImage.setImageResource(R.drawable.ic_girl);
        }else {
            sexText.setText("未填");
            sexImage.setVisibility(View.INVISIBLE);
        }
		showToast("修改性别成功");
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void editSex(EditSexEvent event) {
		// The value from the sex popup is only forwarded here; the label changes once onSexUpdated
		// is called with the result.
		presenter.updateSex(event.getValue());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void exitLogin(LogoutEvent event) {
		//  退出登录退出当前页面
		MyApplication.getInstance().onLogout();
		finish();
	}
	
	@Override
	public void onShowMessage(String message) {
		showToast(message);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void editIcon(EditIconEvent event) {
		// The event carries a file path; a successful upload comes back through
		// onUploadIconSuccess.
		presenter.uploadIcon(new File(event.getFile()));
	}
	
	@Override
	public void saveApkAndInstall(ResponseBody body) {
		InputStream inputStream = body.byteStream();
		// Always writes to the same name in the APK directory, and FileOutputStream truncates any
		// earlier download there.
		File saveFile = new File(AppPaths.getApkDir(), AppPaths.apkFileName);
		try (BufferedInputStream is = new BufferedInputStream(inputStream);
			 FileOutputStream fileOutputStream = new FileOutputStream(saveFile)) {
			// read returns -1 at end of stream, and only len bytes are written because the last
			// chunk may be short. For a 10000-byte body the chunks are 4096, 4096 and 1808.
			byte[] bytes = new byte[4096];
			int len;
			while ((len = is.read(bytes)) != -1) {
				fileOutputStream.write(bytes, 0, len);
				fileOutputStream.flush();
			}
			fileOutputStream.close();
			is.close();
			inputStream.close();
			loadingDialog.dismiss();
			// The installer is launched with the saved file, then finishAffinity closes every
			// activity in this task.
			AppUtils.installationApk(UserInfoActivity.this, saveFile);
			finishAffinity();
		} catch (IOException e) {
			e.printStackTrace();
			loadingDialog.dismiss();
			showToast("下载失败，请稍后重试");
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen returns to the front and overwrites the name initView took
		// from userDetail with the nickname held in AppState.
		accountText.setText(AppState.LexiconState.nickName);
	}
	
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_img:// 返回按钮
				finish();
				break;
			case R.id.rl_take_photo://   更换头像
				ShowPopWinowUtil.showTakePhoto(getActivity());
				
				break;
			case R.id.rl_edit_name://   修改昵称
				Bundle bundle = new Bundle();
				bundle.putString("username", AppState.LexiconState.nickName);
				openActivity(EditNameActivity.class, bundle);
				
				break;
			case R.id.rl_sex://   修改性别
				ShowPopWinowUtil.showEditSexDiglog(this);
				
				break;
			case R.id.rl_score://   去评分
				showRateDialog();
				
				break;
			case R.id.rl_recommend_friend://   推荐好友
				MobclickAgent.onEvent(this, "my_recommendafriend");
				if (BaseApplication.checkLogin(this)) {
					// Share text and the fallback link are picked by the MajiaUtils flag. The
					// configured share URL is used when it is non-empty, otherwise
					// AppPaths.shareUrl.
					String shareTitle = MajiaUtils.isMajiabao() ? "背15分钟单词，我都能简单开口说韩语了！" : "日语学习最好用的背单词APP找到了！";
					String shareContent = MajiaUtils.isMajiabao() ? "想和我一起学韩语吗？快来“韩语单词”吧" : "原来是……（想过N1？先背单词！）";
					ShowPopWinowUtil.showShareLink(this, !TextUtils.isEmpty(AppCache.ConfigCache.shareUrl) ? AppCache.ConfigCache.shareUrl : AppPaths.shareUrl, shareTitle, shareContent, R.mipmap.icon_invite_talent_icon);
				}
				break;
			case R.id.rl_clear_cache://    清理缓存
				MobclickAgent.onEvent(this, "my_clearcache");

				ShowPopWinowUtil.showAlrtPopup(this, titleText, "是否清除缓存", "取消", "确定", this::clearCache);
				
				break;
			case R.id.rl_edit_logout://   注销登录
				// A logged-out user is sent to the login screen instead of the logout dialog;
				// return ends the handler directly.
				if (!BaseApplication.isLoggedIn()) {
					openActivity(OneLoginActivity.class);
					return;
				}
				ShowPopWinowUtil.ShowLoginOutDialog(this, titleText, "是否注销登录", "取消", "确定");
				
				break;
			case R.id.tv_cancel_account://   注销账号
				ShowPopWinowUtil.showAlrtPopup(this, titleText, "是否永久注销该账户\n注销后，你将放弃以下权益，包括但不限于：\n1. 账号中所有学习数据、账号信息、身份信息等数据都将被清空且无法恢复。\n2. 账户注销后，账户内所有已购数字产品都将无法使用也无法恢复，且历史交易记录也将被清空且无法再享受相关数字产品的售后服务。", "取消", "确定", this::logoutAccount);
				
				break;
			case R.id.rl_advise://    意见反馈
				MobclickAgent.onEvent(this, "ChooseComitEvent");

				if (BaseApplication.checkLogin(this)) {
					openActivity(FeedBackActivity.class);
				}
				break;
			case R.id.rl_privacy_manager://   隐私管理
				openActivity(PermissionManagerActivity.class);
				break;
			case R.id.rl_version_update://    检查更新
				presenter.checkVersion();

				break;
			case R.id.rl_recommend_more://    定制相关设置
				// The loading indicator stays up until onTailoredSet, onTailoredToggled or
				// onTipMessage hides it. The request asks for the opposite of the state in
				// AppState: 1 becomes 0, anything else becomes 1.
				showLoading();
				if (AppState.LexiconState.tailored == 1) {
					//	 已定制 ===》取消定制
					presenter.setTailored(0);
				} else {
					//	 未定制 ===》开启定制
					presenter.setTailored(1);
				}
				
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onFailMessage(String message) {
		showToast(message);
	}
	
	@Override
	public void onTailoredToggled(String message) {
		hideLoading();
		// The message is not read. The new state is the inverse of AppState's current value, and
		// it is saved under "userTailored" so initView restores it on the next open.
		if (AppState.LexiconState.tailored == 1) {
			tailoredSwitch.setChecked(false);
			AppState.LexiconState.tailored = 0;
			SharedPreferenceUtil.put(getActivity(), "userTailored", 0);
		} else {
			tailoredSwitch.setChecked(true);
			AppState.LexiconState.tailored = 1;
			SharedPreferenceUtil.put(getActivity(), "userTailored", 1);
		}
	}
	
	@Override
	public void onAlreadyLatest(String message) {
		// The message from the presenter is ignored and a fixed text is shown.
		showToast("当前版本已是最新版本");
	}
	
	@Override
	public void onTailoredSet(int tailored) {
		hideLoading();
		// Takes the server's value for AppState and the switch, but unlike onTailoredToggled it
		// does not write it to preferences.
		AppState.LexiconState.tailored = tailored;
		if (tailored == 1) {
			tailoredSwitch.setChecked(true);
		} else {
			tailoredSwitch.setChecked(false);
		}
	}
	
}
