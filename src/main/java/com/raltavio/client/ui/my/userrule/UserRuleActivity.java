/*
 * Runs the about screen. It shows the version and footer text, opens web pages for the agreement,
 * policies and license, and dials service numbers. It also checks for updates, then downloads and
 * installs a new APK. Its feedback dialog takes up to two images, and each picked photo becomes an
 * ImageItem in selectedImages and is uploaded, with each finished upload adding its path to
 * uploadedUrls. submitFeedback needs at least one such path, and after onFeedData dismisses the
 * dialog, its dismiss listener empties the three image lists. For updates, onCheckVersion stores
 * downloadUrl, message 191030 starts the presenter download, and saveApkAndInstall writes and
 * installs the file.
 */
package com.raltavio.client.ui.my.userrule;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.ArrayListUtil;
import com.client.ytkorean.library_base.utils.ImagePickerUtils;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.TencentUploadManager;
import com.raltavio.client.R;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.BaseData;
import com.raltavio.client.module.BaseFeedData;
import com.raltavio.client.module.CheckVersionData;
import com.raltavio.client.module.netBody.FeedBackBody;
import com.raltavio.client.module.user.UserInfo;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.utils.AppUtils;
import com.raltavio.client.utils.ShowPopWinowUtil;
import com.raltavio.client.widgets.selectDiglog.SelectDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppState;
import unnamed.ImageDeleteEvent;
import unnamed.UserRulePresenter;
import unnamed.UserRuleView;

public class UserRuleActivity extends BaseActivity<UserRulePresenter> implements UserRuleView {

    /**
     * Filled only from each upload's onFinish. submitFeedback refuses to send while it is empty.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Items shown by imageAdapter. Its size also sets how many more photos openImagePicker lets
     * the user pick.
     */
    public List<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Raw picker results, appended on each pick and cleared only when the feedback dialog is
     * dismissed.
     */
    public List<PhotoInfo> photoInfos = new ArrayList<>();
    public UserRuleImageAdapter imageAdapter;
    /**
     * Each success empties selectedImages and uploadedUrls, then rebuilds them from all of
     * photoInfos and uploads every photo again. If one photo was picked and then another, both are
     * converted and uploaded, and uploadedUrls ends up with up to two paths.
     */
    public GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            selectedImages.clear();
            uploadedUrls.clear();
            photoInfos.addAll(resultList);
            // selectedImages was just emptied, so the size comparison holds whenever photoInfos
            // has entries, and the loop runs for any non-empty result.
            if (resultList != null && resultList.size() > 0 && photoInfos.size() != selectedImages.size()) {
                for (int i = 0; i < photoInfos.size(); i++) {
                    // 新增图片路径
                    ImageItem mImageItem = new ImageItem();
                    mImageItem.mimeType = photoInfos.get(i).getMineType();
                    mImageItem.height = photoInfos.get(i).getHeight();
                    mImageItem.width = photoInfos.get(i).getWidth();
                    mImageItem.path = photoInfos.get(i).getPhotoPath();
                    selectedImages.add(mImageItem);
                    String cosPath = mImageItem.path;
                    // The object name combines the current milliseconds and the loop index, as in
                    // feedback_<millis>_0.jpg. The index keeps names apart when two photos are
                    // handled in the same millisecond.
                    TencentUploadManager.upload(cosPath, "", "feedback_" + System.currentTimeMillis() + "_" + i + ".jpg", new TencentUploadManager.UploadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish(String suffixPath) {
                            // 处理上传成功的逻辑
                            uploadedUrls.add(suffixPath);
                        }

                        @Override
                        public void onError(String error) {
                        }
                    });
                }
            }
            // Runs even for an empty result. It needs imageRecyclerView and imageAdapter, which
            // exist only after showFeedbackDialog.
            refreshImageList();// 刷新图片列表
        }


        @Override
        public void onHandlerFailure(int requestCode, String errorMsg) {
            showToast("图片选取失败" + errorMsg);
        }
    };
    // 本地软件下载
    public String downloadUrl;
    /**
     * Created in initData. It is shown when a download starts and dismissed by saveApkAndInstall
     * or onErrorMessage.
     */
    public LoadingDialog loadingDialog;
    // 反馈
    public Dialog feedbackDialog;
    public RecyclerView imageRecyclerView;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message code 191030 makes the presenter download whatever URL onCheckVersion last
            // stored, with the loading dialog shown.
            case 191030:
                presenter.downloadApk(downloadUrl);
                loadingDialog.show();
                break;
        }
    }

    @Override
    public void onTipMessage(String msg) {

    }

    @Override
    public void onErrorMessage(String msg) {
        // Dismisses the loading dialog too, so an error during a download does not leave it on
        // screen.
        loadingDialog.dismiss();
        showToast(msg);
    }

    @Override
    public UserRulePresenter createPresenter() {
        return new UserRulePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_rule;
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.common_back_img);
        subtitleText = findViewById(R.id.common_title_subtitle);
        aboutTitleView = findViewById(R.id.common_title_center);
        logoImage = findViewById(R.id.icon);
        infoText = findViewById(R.id.common_title_right);
        userAgreementLayout = findViewById(R.id.user_agreement_layout);
        privacyPolicyLayout = findViewById(R.id.privacy_policy_layout);
        versionText = findViewById(R.id.version_tv);
        checkVersionLayout = findViewById(R.id.check_version_layout);
        feedbackLayout = findViewById(R.id.feedback_layout);
        callServiceLayout = findViewById(R.id.call_service_layout);
        licenseLayout = findViewById(R.id.license_layout);
        thirdPartyLayout = findViewById(R.id.third_party_layout);
        personalInfoLayout = findViewById(R.id.personal_info_layout);
        icpText = findViewById(R.id.tv_footer2);
        icpQueryLayout = findViewById(R.id.icp_query_layout);
    }

    @Override
    public void initData() {
        aboutTitleView.setText("关于我们");
        // Has to exist before handleMessage or onErrorMessage run, since both use it without a
        // null check.
        loadingDialog = ShowPopWinowUtil.initDialog(this, "正在下载中.....请稍等");
        versionText.setText("版本号：V " + AppUtils.getVersion() + " ");
        // MajiaUtils.isMajiabao() picks the footer text here, and the same flag picks the license
        // page type in onViewClicked.
        if (MajiaUtils.isMajiabao()) {
            icpText.setText("湘ICP备18003463号-14A");
        } else {
            icpText.setText("湘ICP备18003463号-12A");
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.icp_query_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.third_party_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.personal_info_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.check_version_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.common_back_img).setOnClickListener(this::onViewClicked);
        findViewById(R.id.user_agreement_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.privacy_policy_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.feedback_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.license_layout).setOnClickListener(this::onViewClicked);
        findViewById(R.id.call_service_layout).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onTailoredToggled(String comeTask) {

    }

    @Override
    public void onFailMessage(String comeTask) {
        showToast(comeTask);
    }

    @Override
    public void onTailoredSet(int code) {

    }

    @Override
    public void onBaseResult(BaseData data) {

    }

    @Override
    public void onUploadIconSuccess(UserInfo userInfo) {

    }

    @Override
    public void onSexUpdated(UserInfo data, int changeNameCount) {

    }

    @Override
    public void onFeedData(BaseFeedData data) {
        showToast("反馈成功");
        // The dialog is null if feedback was never opened, and it may already be closed.
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
    }

    @Override
    public void onCheckVersion(CheckVersionData data) {
        // If the response, its data or its app version is missing, the user sees the failure toast
        // instead of a popup.
        if (data != null && data.getData() != null && data.getData().getAppVersion() != null) {
            downloadUrl = data.getData().getAppVersion().getUrl();
            String description = "";
            if (data.getData().getAppVersion().getDecription() != null) {
                description = data.getData().getAppVersion().getDecription();
            }
            // getForcibly values 1, 2 and anything else all lead to the same popup call with true,
            // so the flag does not change what is shown.
            if (data.getData().getNeedUpate() == 1)//1有更新
            {
                if (data.getData().getAppVersion().getForcibly() == 1) {
                    ShowPopWinowUtil.ShowVersionUpdate(getActivity(), aboutTitleView, description, true);
                } else if (data.getData().getAppVersion().getForcibly() == 2) {
                    ShowPopWinowUtil.ShowVersionUpdate(getActivity(), aboutTitleView, description, true);
                } else {
                    ShowPopWinowUtil.ShowVersionUpdate(getActivity(), aboutTitleView, description, true);
                }

            } else {
                showToast("当前版本已是最新版本");
            }
        } else {
            showToast("请求失败，请稍后重试");
        }
    }

    @Override
    public void onAlreadyLatest(String msg) {
        showToast("当前版本已是最新版本");
    }


    @Override
    public void onShowMessage(String msg) {
        showToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delPic(ImageDeleteEvent deleteEvent) {
        // ArrayListUtil.isUseful checks each list against the deleted path before remove(Object)
        // is called, and the adapter is then refreshed.
        if (ArrayListUtil.isUseful(photoInfos, deleteEvent.getPath())) {
            photoInfos.remove(deleteEvent.getPath());
        }
        if (ArrayListUtil.isUseful(selectedImages, deleteEvent.getPath())) {
            selectedImages.remove(deleteEvent.getPath());
        }

        if (ArrayListUtil.isUseful(uploadedUrls, deleteEvent.getPath())) {
            uploadedUrls.remove(deleteEvent.getPath());
        }
        refreshImageList();
    }

    /**
     * 拨号页
     */
    public final void dialPhone(String mobile) {
        // The dial action opens the dialer with the number filled in, and the user still has to
        // place the call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");

        phoneIntent.setData(Uri.parse("tel:" + mobile));
        //启动
        startActivity(phoneIntent);
    }

    // 联系客服电话提示框
    public final void showServicePhones() {
        // The label order must match the positions handled in onPhoneItemClick: index 0 is the
        // first number and index 1 the second.
        List<String> phoneList = new ArrayList<>();
        phoneList.add("售前咨询    0000-00000001");
        phoneList.add("售后投诉    0000-00000002");
        Dialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                this::onPhoneItemClick, phoneList);
        // Not shown while the activity is finishing, because a dialog cannot attach its window
        // then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public final void onPhoneItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 or 1 does nothing.
        switch (position) {
            case 0:
                dialPhone("0000-00000001");
                break;
            case 1:
                dialPhone("0000-00000002");
                break;
        }
    }

    /**
     * 点击反馈按钮
     */
    public void showFeedbackDialog() {
        // 显示弹框
        feedbackDialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        // Builds a full-screen dialog over a translucent black backdrop; in #33000000 the alpha
        // 0x33 is about 20%.
        View dialogView = View.inflate(getActivity(), R.layout.mine_feedback_dialog, null);
        feedbackDialog.setContentView(dialogView);

        Window window = feedbackDialog.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        ConstraintLayout log_lay = dialogView.findViewById(R.id.dialog_lay);
        dialogView.findViewById(R.id.scroll_lay);
        EditText et_content = dialogView.findViewById(R.id.et_content);
        //昵称
        EditText et_name = dialogView.findViewById(R.id.et_name);
        //联系方式
        EditText et_contacts = dialogView.findViewById(R.id.et_contacts);
        imageRecyclerView = dialogView.findViewById(R.id.image_grid);
        // 提交
        TextView tv_commit = dialogView.findViewById(R.id.btn_commit);
        // 关闭
        ImageView img_close = dialogView.findViewById(R.id.img_close);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        // The adapter is built over selectedImages, and refreshImageList passes that list again
        // after every change.
        imageAdapter = new UserRuleImageAdapter(this, selectedImages, 2);
        imageAdapter.setOnItemClickListener(this::onImageItemClick);
        imageRecyclerView.setAdapter(imageAdapter);

        img_close.setOnClickListener(v1 -> {
            // 使用保存的对话框实例关闭对话框
            dismissFeedbackDialog(v1);
        });
        tv_commit.setOnClickListener(v1 -> {
            submitFeedback(et_content, et_name, et_contacts, v1);
        });
        // Dismissing the dialog, by close, by submit success through onFeedData, or by the system,
        // clears the image lists and text fields, so the next dialog starts empty.
        feedbackDialog.setOnDismissListener(dialogInterface -> {
            resetFeedbackForm(et_content, et_name, et_contacts, dialogInterface);
        });

        feedbackDialog.show();
    }


    public final void onImageItemClick(View view, int position) {
        // Position -1 means the add action and opens the picker after the storage permission
        // check. Any other position opens a preview of the current images at that index.
        if (position != -1) {
            Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO exist from API 33, and older versions ask for
            // READ_EXTERNAL_STORAGE instead. Both paths end in openImagePicker.
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionHelper.runOnPermissionGranted(getActivity(), this::onStoragePermissionGranted,
                        UserRuleActivity::onStoragePermissionDenied,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO");
            } else {
                PermissionHelper.runOnPermissionGranted(getActivity(), this::onLegacyStoragePermissionGranted,
                        UserRuleActivity::onLegacyStoragePermissionDenied,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE");
            }

        }
    }

    public final void onStoragePermissionGranted() {
        openImagePicker();
    }

    /**
     * A denied permission leaves the dialog as it is, and no picker opens.
     */
    public static void onStoragePermissionDenied() {
    }

    public final void onLegacyStoragePermissionGranted() {
        openImagePicker();
    }

    public static void onLegacyStoragePermissionDenied() {
    }

    @Override
    public void saveApkAndInstall(ResponseBody response) {
        // Always the same path, and FileOutputStream truncates any earlier download there.
        File file = new File(AppPaths.getDownloadPath(),
                AppPaths.apkFileName);
        try (InputStream is = response.byteStream();
             BufferedInputStream bis = new BufferedInputStream(is);
             FileOutputStream fos = new FileOutputStream(file)) {
            // Copies the body in 4096-byte chunks until read returns -1, flushing after each
            // chunk.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            fos.close();
            bis.close();
            is.close();
            // Installation starts only after the whole body is written. finishAffinity then closes
            // this task's activities.
            loadingDialog.dismiss();
            AppUtils.installationApk(getActivity(), file);
            finishAffinity();
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            showToast("下载失败，请稍后重试");
        }
    }

    public final void dismissFeedbackDialog(View v1) {
        feedbackDialog.dismiss();
    }

    /**
     * Content is required. An empty contact falls back to AppState.LexiconState.phone, and an
     * empty name to AppState.LexiconState.nickName.
     */
    public final void submitFeedback(EditText et_content, EditText et_name, EditText et_contacts, View v1) {
        String content = et_content.getText().toString();
        String nickName = et_name.getText().toString();
        String contact = et_contacts.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            contact = AppState.LexiconState.phone;
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = AppState.LexiconState.nickName;
        }
        // Runs after the fallbacks. With no uploaded paths it shows a toast, and with a null
        // presenter nothing is sent and no message appears.
        if (ArrayListUtil.isNotEmpty(uploadedUrls)) {
            if (presenter != null) {
                FeedBackBody body = new FeedBackBody();
                body.setContact(contact);
                body.setName(nickName);
                body.setDescription(content);
                body.setUid(AppState.LexiconState.uid);
                body.setImgUrls(uploadedUrls);
                presenter.sendFeedback(body);
            }
        } else {
            showToast("请上传至少1张图片");
        }
    }

    /**
     * Clears all three image lists before the fields, so a later pick or submit does not reuse old
     * images or paths.
     */
    public final void resetFeedbackForm(EditText et_content, EditText et_name, EditText et_contacts, DialogInterface dialogInterface) {
        selectedImages.clear();
        photoInfos.clear();
        uploadedUrls.clear();
        // 清除EditText的内容
        if (et_content != null) {
            et_content.setText("");
        }
        if (et_name != null) {
            et_name.setText("");
        }
        if (et_contacts != null) {
            et_contacts.setText("");
        }
    }

    public void onViewClicked(View view) {
        // Only the user agreement and privacy policy cases fill this bundle for openActivity. The
        // other web pages go through WebViewActivity.startWebView.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.icp_query_layout:
                WebViewActivity.startWebView(getActivity(), "https://beian.miit.gov.cn/", "ICP备案查询", true, false, "", "");
                break;
            case R.id.third_party_layout:
                String thirdPartyUrl = AppPaths.THIRD_PARTY_INFORMATION_SHARING_LIST;
                WebViewActivity.startWebView(getActivity(), thirdPartyUrl + "", "三方信息共享清单", true, false, "", "");
                break;
            case R.id.personal_info_layout:
                String personalInfoUrl = AppPaths.PRIVACY_COLLECTION_INFORMATION_LIST;
                WebViewActivity.startWebView(getActivity(), personalInfoUrl + "", "个人信息收集清单", true, false, "", "");
                break;
            case R.id.common_back_img:
                finish();
                break;
            case R.id.user_agreement_layout:
                b.putString("webUrl", AppPaths.USER_AGREEMENT);
                b.putString("webTitle", "用户协议");
                b.putBoolean("showShareBtn", false);
                openActivity(WebViewActivity.class, b);
                break;
            case R.id.privacy_policy_layout:
                b.putString("webUrl", AppPaths.PRIVACY_POLICY);
                b.putString("webTitle", "隐私协议");
                b.putBoolean("showShareBtn", false);
                openActivity(WebViewActivity.class, b);
                break;
            case R.id.feedback_layout:
                showFeedbackDialog();
                break;
            case R.id.check_version_layout:
                presenter.checkVersion();
                break;
            case R.id.license_layout:
                // The license page type follows the same isMajiabao flag used for the footer in
                // initData.
                if (MajiaUtils.isMajiabao()) {
                    WebViewActivity.startWebView(getActivity(), "https://www.app.example/static/appPage/license/index.html?type=9", "证照信息", true, false, "", "");
                } else {
                    WebViewActivity.startWebView(getActivity(), "https://www.app.example/static/appPage/license/index.html?type=7", "证照信息", true, false, "", "");
                }

                break;
            case R.id.call_service_layout:
                showServicePhones();
                break;
        }
    }

    /**
     * GalleryFinal is set up again on every open. The limit is 2 minus the images already
     * selected, so with one selected only one more can be picked. The first argument is the
     * request code passed back to onHandlerSuccess.
     */
    public final void openImagePicker() {
        GalleryFinal.init(new ImagePickerUtils().initImagePicker2(getActivity()));
        if (selectedImages.size() > 0) {
            GalleryFinal.openGalleryMuti(1, 2 - selectedImages.size(), photoCallback, true);
        } else {
            GalleryFinal.openGalleryMuti(1, 2 - selectedImages.size(), photoCallback);
        }
    }

    /**
     * Needs showFeedbackDialog to have run first, since both the view and the adapter are created
     * there.
     */
    public final void refreshImageList() {
        // 显示RecyclerView
        imageRecyclerView.setVisibility(View.VISIBLE);
        // 更新适配器的数据源
        imageAdapter.setImages(selectedImages);
    }


    public ImageView backButton;
    public TextView subtitleText;
    /**
     * Title view filled in initData. onCheckVersion also uses it as the anchor for the update
     * popup.
     */
    public TextView aboutTitleView;
    public ImageView logoImage;
    public TextView infoText;
    public LinearLayout userAgreementLayout;
    public LinearLayout privacyPolicyLayout;
    public TextView versionText;
    public LinearLayout checkVersionLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout callServiceLayout;
    public LinearLayout licenseLayout;
    public LinearLayout thirdPartyLayout;
    public LinearLayout personalInfoLayout;
    public TextView icpText;
    public LinearLayout icpQueryLayout;
}
