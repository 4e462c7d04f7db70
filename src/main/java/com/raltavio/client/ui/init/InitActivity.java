/*
 * Runs the launch screen: it loads stored preferences into static settings, waits for privacy
 * consent, then fires presenter requests for user detail, version check, app config, online status
 * and festival ad before moving on to the next screen. Results come back through the InitView
 * callbacks, which fill static holders in AppState, AppPaths and AppCache and save parts to shared
 * preferences. Navigation, download progress and consent outcomes pass through handleMessage codes
 * on the base class handler. The forceUpdate flag is shared by these paths: while true, neither
 * the 3.5-second timer nor a finished download navigates away.
 */
package com.raltavio.client.ui.init;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.GsonUtil;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.RootUtils;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.common.MyApplication;
import com.raltavio.client.module.ActionType;
import com.raltavio.client.module.AppConfig;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.FestivalAdBean;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.main.MainActivity;
import com.raltavio.client.ui.splash.SplashActivity;
import com.raltavio.client.utils.AppUtils;
import com.raltavio.client.utils.DownloadUtil;
import com.raltavio.client.utils.MemoryInfoUtil;
import com.raltavio.client.utils.SharedPreferenceUtil;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.utils.SystemUtil;
import com.raltavio.client.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import unnamed.AppCache;
import unnamed.AppState;
import unnamed.DownloadCallback;
import unnamed.InitPresenter;
import unnamed.InitView;
import unnamed.RouterHelper;

/**
 * Launch activity whose presenter is created by createPresenter; the base class is expected to
 * call initView, initData and loadData, and loadData starts the consent or startup flow.
 */
public class InitActivity extends BaseActivity<InitPresenter> implements InitView {

    // 版本检测更新
    public String apkUrl;
    /**
     * Holds the popup from a required-update check so dismissPopupAndDownload can close it before
     * the download starts.
     */
    public PopupWindow updatePopup;
    /**
     * Set when the server requires an update (forcibly 1 or 2) and cleared on version-check
     * failure or download failure; proceedIfNotForced and the download-end message read it to
     * decide whether to move on.
     */
    public boolean forceUpdate = false;
    /**
     * When true, navigateNext opens a welfare route and finishes instead of going to the splash or
     * main screen.
     */
    public boolean fromInformation;
    public String pendingValue;

    public TextView tvProgress;
    // ui components
    public ImageView ivSplash;
    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Intent data is null for a plain launch, so the flag stays false unless a deep link whose
        // path contains "information" opened the activity.
        if (uri!=null) {
            if (uri.getPath().contains("information")){
                fromInformation =true;
            }
        }
    }

    @Override
    public void initView() {
        ivSplash = findViewById(R.id.iv_splash);
        progressBar = findViewById(R.id.pb_version_update);
        tvProgress = findViewById(R.id.tv_version_update_cachecount);

    }

    @Override
    public void initData() {
        // The debuggable check runs only when the root check returns true.
        if (RootUtils.checkRootStatus())
            RootUtils.checkDebuggableInNotDebugModel(BaseApplication.getAppContext());

        // Device and memory analytics events are sent only after privacy consent, read from the
        // library_base preference store rather than the app's own SharedPreferenceUtil.
        if (com.client.ytkorean.library_base.utils.SharedPreferenceUtil.getAgreePrivacyStatus()) {
            //友盟统计
            MobclickAgent.onEvent(getActivity(),"phomeInfo",MemoryInfoUtil.getMemoryInfoStr());
            MobclickAgent.onEvent(getActivity(),"DeviceInfo", SystemUtil.getDeviceInfo());

        }

        // Defaults when a key is missing: pronunciation model 1, word autoplay true, question
        // sound true, question right false, translation shown true; each cast assumes the stored
        // value has the default's type.
        AppState.LexiconState.pronModel = (Integer) SharedPreferenceUtil.get(getActivity(), "UserPronModel", 1);
        AppPaths.AudioAutoPlayConfig.wordAutoPlay = (Boolean) SharedPreferenceUtil.get(getActivity(), "wordAutoPlay", true);
        AppPaths.AudioAutoPlayConfig.questionSound = (Boolean) SharedPreferenceUtil.get(getActivity(), "questionSound", true);
        AppPaths.AudioAutoPlayConfig.questionRight = (Boolean) SharedPreferenceUtil.get(getActivity(), "questionRight", false);
        AppPaths.AudioAutoPlayConfig.transShow = (Boolean) SharedPreferenceUtil.get(getActivity(), "transShow", true);
    }

    public static String getActivityValue(InitActivity activity) {
        return activity.pendingValue;
    }

    @Override
    public InitPresenter createPresenter() {
        return new InitPresenter(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 下载结束
            case 191028:
                // Also reached from the download onFail callback, which clears forceUpdate first,
                // so a failed download still continues to the next screen.
                progressBar.setVisibility(View.INVISIBLE);
                tvProgress.setVisibility(View.INVISIBLE);
                if (!forceUpdate && !isFinishing()) {
                    navigateNext();
                }
                break;
            // 跳转下一页
            case 191029:
                navigateNext();
                break;
            // 申请存储权限后下载
            case 191030:
                // The download starts only when both storage permissions are granted; otherwise
                // onPermissionDenied runs, which does nothing, so the update popup stays.
                PermissionHelper.runOnPermissionGranted(this, () -> dismissPopupAndDownload(),
                        () -> onPermissionDenied(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            // 下载进度
            case 191031:
                // msg.obj is the boxed int from DownloadCallback.onProgress; a value of 42 sets
                // secondary progress 42 and the text ends in "42%".
                int progress = (int) msg.obj;
                progressBar.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                progressBar.setSecondaryProgress(progress);
                tvProgress.setText("正在下载中.....已下载 : " + progress + "%");
                break;
            // 不同意隐私政策
            case 191032:
                // Only the last action given to the popup is wired here, and it closes every
                // activity in the task through exitApp.
                ShowPopWinowUtil.showAlrtPopup(getActivity(), tvProgress, "我们非常重视对您个人信息的保护，承诺严格按照《隐私政策》保护您的个人信息。如果您不同意该政策，很遗憾我们将无法为您提供服务。", "再想想", "退出", () -> exitApp());
                break;
            // 已同意，开始初始化
            case 191033:
                initStartup();
                break;

            default:
                break;
        }
    }

    /**
     * Closes the update popup first so the progress bar and text shown by startDownload are not
     * covered.
     */
    public final void dismissPopupAndDownload() {
        if (updatePopup != null && updatePopup.isShowing()) {
            updatePopup.dismiss();
        }
        startDownload();
    }

    public final void initStartup() {
        // "SaveUserOpen" is kept in the not-cleared store: 0 marks the first launch, which records
        // ActionType(0) once and then writes 1, so later launches skip it; the 1 is written even
        // when presenter is null.
        boolean saveUserOpen = (int) SharedPreferenceUtil.getNotClear(getActivity(), "SaveUserOpen", 0) == 0;
        if (saveUserOpen) {
            if (presenter != null) {
                presenter.recordAction(new ActionType(0));
            }
            SharedPreferenceUtil.putNotClear(getActivity(), "SaveUserOpen", 1);
        }
        // User detail is requested only for a logged-in user; the other four requests run on every
        // startup.
        if (BaseApplication.isLoggedIn()) {
            presenter.getUserDetail();
        }
        presenter.checkVersion();
        presenter.getAppConfig();
        presenter.getOnlineStatus();
        presenter.getFestivalAd();
        // Fallback timer: after 3500 ms it navigates unless a forced update is pending; the
        // version callback may also call navigateNext, which first returns if the activity is
        // finishing.
        handler.postDelayed(() -> proceedIfNotForced(), 3500);
    }

    public final void proceedIfNotForced() {
        if (forceUpdate) return;
        navigateNext();
    }

    @Override
    public void onCheckVersionSuccess(CheckVersionData info) {
        if (info != null && info.getData() != null && info.getData().getAppVersion() != null) {
            String updateContent = "";
            // apkUrl is stored whether or not an update is needed, and startDownload later reads
            // it as the download source.
            apkUrl = info.getData().getAppVersion().getUrl();
            if (info.getData().getAppVersion().getDecription() != null) {
                updateContent = info.getData().getAppVersion().getDecription();
            }
            // hasNewVersion depends only on compareVersion, not on the server's needUpate field.
            if (compareVersion(info.getData().getAppVersion().getAppVersion(), AppUtils.getVersion()) > 0) {
                BaseApplication.hasNewVersion = true;
            }
            // Forcibly values 1 and 2 both block navigation and differ only in the boolean passed
            // to the popup; any other value shows nothing and leaves the 3500 ms timer to move on.
            if (info.getData().getNeedUpate() == 1) {
                if (info.getData().getAppVersion().getForcibly() == 1) {
                    forceUpdate = true;
                    if (!isFinishing()) {
                        updatePopup = ShowPopWinowUtil.ShowVersionUpdate(this, ivSplash, updateContent, true);
                    }
                } else if (info.getData().getAppVersion().getForcibly() == 2) {
                    forceUpdate = true;
                    if (!isFinishing()) {
                        updatePopup = ShowPopWinowUtil.ShowVersionUpdate(this, ivSplash, updateContent, false);
                    }
                }
            } else {
                forceUpdate = false;
                if (!isFinishing()) {
                    navigateNext();
                }
            }
        } else {
            // A response missing data or app version only shows a toast; forceUpdate is unchanged,
            // so the timer still navigates.
            showToast("请求失败，请稍后重试");
        }
    }

    @Override
    public void onCheckVersionFail(String msg) {
        // Clearing the flag lets the pending 3500 ms timer navigate instead of waiting on an
        // update popup.
        forceUpdate = false;
    }

    @Override
    public void onRequestFail(String error) {
        showToast(error);
    }

    @Override
    public void onAppConfigSuccess(AppConfig data) {
        // Each config section is null-checked on its own, so a missing section leaves the earlier
        // static values and saved preferences as they were.
        if (data != null && data.getData() != null) {

            //获取用户扩展信息
            if (data.getData().getUserExtend() != null) {
                AppState.WelfareState.isGet = data.getData().getUserExtend().getIsGet();
            }

            if (data.getData().getUserLogin() != null) {
                AppState.WelfareState.isLogin = data.getData().getUserLogin().getIsLogin();
            }

            // 获取发送微信号
            if (data.getData().getClockWeixin() != null) {
                AppState.WelfareState.weixin = data.getData().getClockWeixin().getWeixin();
                AppState.WelfareState.officialAccount = data.getData().getClockWeixin().getOfficialAccount();
                SharedPreferenceUtil.put(this, "APPCONFIG_REVIEW_WX", AppState.WelfareState.weixin);
                SharedPreferenceUtil.put(this, "APPCONFIG_REVIEW_WX_PUB", AppState.WelfareState.officialAccount);
            }
            // 获取下载地址以及图片
            if (data.getData().getDownload() != null) {
                AppState.WelfareState.downloadUrl = data.getData().getDownload().getUrl();
                AppState.WelfareState.testOverIconUrl = data.getData().getDownload().getTestOverIconUrl();
                SharedPreferenceUtil.put(this, "APPCONFIG_DOWNLOAD_ICON",AppState.WelfareState.testOverIconUrl);
            }

            // 获取添加微信号弹出窗
            Map<String, com.client.ytkorean.library_base.module.AppConfig.DataBean.AllWindowData> allWindowMap = data.getData().getWxConfig();
            // The map is serialized and stored in both the static field and preferences before the
            // "winType1" entry is looked up.
            if (allWindowMap != null && allWindowMap.size() > 0) {
                String allWindowJson = GsonUtil.toJson(allWindowMap);
                AppState.WelfareState.allWindowJson = allWindowJson;
                SharedPreferenceUtil.put(this, "APPCONFIG_ALLWINDOW", allWindowJson);
                com.client.ytkorean.library_base.module.AppConfig.DataBean.AllWindowData allWindowData = AppConfigUtils.getAllWindowByType("winType1");
                AppState.WelfareState.winWeixin = allWindowData.getWinWeixin();
                AppState.WelfareState.miniprogramPath = allWindowData.getMiniprogramPath();
            }

            if (data.getData().getCourseSeduce() != null) {
                AppState.WelfareState.windowText = data.getData().getCourseSeduce().getWindowText();
                AppState.WelfareState.wxCode = data.getData().getCourseSeduce().getWxCode();
                SharedPreferenceUtil.put(this, "APPCONFIG_DCOURSE_SEDUCE_WX", AppState.WelfareState.wxCode);
                SharedPreferenceUtil.put(this, "APPCONFIG_DCOURSE_SEDUCE_TEXT", AppState.WelfareState.windowText);
            }
            // Assigned without a null check, so a missing share URL overwrites any earlier value
            // with null.
            AppCache.ConfigCache.shareUrl = data.getData().getShareUrl();

            if (data.getData().getExperienceClass() != null) {
                AppState.WelfareState.selfClassId = data.getData().getExperienceClass().getSelfClassId();
                AppState.WelfareState.superviseClassId = data.getData().getExperienceClass().getSuperviseId();
            }
        }
    }

    @Override
    public void onOnlineStatus(OnlineStatusBean n) {
        // The JSON is written before the status is recomputed, so the saved copy keeps the
        // server's onlineStatus value.
        com.client.ytkorean.library_base.utils.SharedPreferenceUtil.put(getActivity(),"USER_ONLINE",GsonUtil.toJson(n));
        // 如果当前时间大于这个时间 就是已经结束
        if (System.currentTimeMillis()>n.getData().getEndTime()){
            n.getData().setOnlineStatus(2);
        }else if (System.currentTimeMillis()>n.getData().getStartTime()){
                n.getData().setOnlineStatus(1);

        }else {
            n.getData().setOnlineStatus(0);
        }
        AppState.LexiconState.onlineStatus = n;
    }

    @Override
    public void onFestivalAdSuccess(FestivalAdBean data) {
        // Copies the ad fields into the static AppPaths.FestivalAd holder for later screens.
        AppPaths.FestivalAd.prizeImage = data.getData().getPrizeImage();
        AppPaths.FestivalAd.jumpUrl = data.getData().getJumpUrl();
        AppPaths.FestivalAd.miniprogramPath = data.getData().getMiniprogramPath();
        AppPaths.FestivalAd.prizeOpen = data.getData().getPrizeOpen();
        AppPaths.FestivalAd.button = data.getData().getButton();
    }
    @Override
    public void onUserDetailSuccess(UserDetailBean body) {
        if (body != null) {
            // Saves only the data part of the response; a null body is ignored.
            UserInfoUtils.saveUserInfos(this, body.getData());
        }
    }

    @Override
    public void onLoadFail(String msg) {

    }

    public final void navigateNext() {
        if (isFinishing()) return;
        // A stored "SPLASH_VERSION" of 0 (also the default) opens SplashActivity, and any other
        // value opens MainActivity; the deep-link branch ignores it.
        final int showScreen = (int) SharedPreferenceUtil.get(this, "SPLASH_VERSION", 0);
        if (fromInformation){
            if (MajiaUtils.isMajiabao()){
                RouterHelper.getInstance().build("/Welfare/Receive").navigation();
            }else {
                RouterHelper.getInstance().build("/Welfare/ReceiveJapan").navigation();
            }

            finish();
        }else {
            replaceActivity(showScreen == 0 ? SplashActivity.class : MainActivity.class, null);
        }
    }

    @Override
    public void loadData() {
        // A stored value of 1 means consent was already given, so startup runs at once; any other
        // value shows the permission popup, whose outcome comes back as message 191032 or 191033.
        int currentVersion = (int) SharedPreferenceUtil.getNotClear(this, "USERPERMISS_VERSION", 0);
        if (currentVersion == 1) {
            initStartup();
        } else {
            ShowPopWinowUtil.showUserPermission(getActivity(), ivSplash);
        }
    }

    public final void startDownload() {
        progressBar.setVisibility(View.VISIBLE);
        tvProgress.setVisibility(View.VISIBLE);
        String downloadUrl = apkUrl;
        // The download directory and file name are joined without adding a separator.
        String dFilePath = AppPaths.getDownloadPath() + AppPaths.apkFileName;
        DownloadUtil.download(downloadUrl, dFilePath, new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                // 通知更新进度事件
                if (handler != null) {
                    // Progress is posted as message 191031 so the bar and text are updated in
                    // handleMessage.
                    Message.obtain(handler, 191031, progress)
                            .sendToTarget();
                }
            }

            @Override
            public void onFinish(String path) {
                InitActivity.getActivityValue(InitActivity.this);
                new StringBuilder().append("onFinish: ").append(path);
                // 安装下载好的安装包
                AppUtils.installationApk(InitActivity.this, new File(path));
                InitActivity.this.exitApp();
            }

            @Override
            public void onFail(String errorInfo) {
                // Clearing forceUpdate before sending 191028 lets the handler navigate onward
                // after the failure.
                forceUpdate = false;
                if (handler != null) {
                    handler.sendEmptyMessage(191028);
                }

                // 通知下载失败事件
                showToast("更新下载失败");
            }
        });
    }

    private void exitApp() {
        finishAffinity();
    }

    /**
     * Returns a value whose sign orders the two dotted versions: positive when netVersion is
     * newer, 0 when either is empty or both are equal; only the sign is meaningful.
     */
    public int compareVersion(String netVersion, String localVersion) {
        if (TextUtils.isEmpty(netVersion) || TextUtils.isEmpty(localVersion)) return 0;
        String[] firstArray = netVersion.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] secondArray = localVersion.split("\\.");
        int minLength = Math.min(firstArray.length, secondArray.length);//取最小长度值
        int position = 0;
        int diff = 0;
        while (position < minLength) {
            // A longer segment counts as larger and equal-length segments are compared as strings,
            // which matches numeric order for digit-only segments without leading zeros: "1.10.2"
            // against "1.9.5" stops at "10" versus "9" with diff 1.
            diff = firstArray[position].length() - secondArray[position].length();
            if (diff != 0) {
                break;
            } else {
                diff = firstArray[position].compareTo(secondArray[position]);
                if (diff != 0) {
                    break;
                } else {
                    position++;
                }
            }
        }
        // When every shared segment is equal, the version with more segments wins: "1.2.1" against
        // "1.2" returns 3 - 2 = 1.
        return (diff == 0) ? (firstArray.length - secondArray.length) : diff;
    }

    public static void onPermissionDenied() {

    }
}
