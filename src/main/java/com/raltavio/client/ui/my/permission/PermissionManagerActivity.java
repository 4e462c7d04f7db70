/*
 * Shows a list of permission states and sends the user to the system settings page when any entry
 * is tapped. initView builds the list once from live permission checks and sets isInitialized.
 * From then on, onResume rebuilds the data so that changes made in settings appear when the user
 * returns. Every entry leads to the same settings page whichever one is tapped.
 */
package com.raltavio.client.ui.my.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.PermissionPageManagement;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.raltavio.client.R;
import com.raltavio.client.module.PermissionBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.PermissionAdapter;
import unnamed.PermissionPresenter;
import unnamed.PermissionView;

public class PermissionManagerActivity extends BaseActivity<PermissionPresenter> implements PermissionView {


    public ImageView backButton;
    public TextView titleText;
    public RecyclerView permissionList;
    public PermissionAdapter permissionAdapter;
    /** Set once the list is built; onResume rebuilds it only after that. */
    private boolean isInitialized;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setMode(getActivity(), true, -1);
        titleText.setText("隐私权限设置");

        // This uses permissionList, so it depends on bindViews having run first.
        initPermissionList();

        backButton.setOnClickListener(view -> onBackClick(view));
    }
    private void initPermissionList() {
        permissionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        permissionAdapter = new PermissionAdapter(buildPermissionList());
        permissionList.setAdapter(permissionAdapter);

        // The listener never looks at which permission was tapped; onPermissionItemClick only
        // rejects a null item.
        permissionAdapter.setOnItemClickListener((adapter, view, position) -> onPermissionItemClick(adapter, view, position));
        // Set last, so onResume can only rebuild the list after the adapter has been created and
        // attached.
        isInitialized = true;
    }
    /**
     * Each call queries the current grant state, so the result reflects changes made outside the
     * app. The order is fixed: storage, microphone, camera, phone state, calendar, Bluetooth,
     * clipboard, giving seven entries in total.
     */
    public final List<PermissionBean> buildPermissionList() {
        // 检查各权限状态
        boolean hasStorage = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        boolean hasMic = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

        boolean hasCamera = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        boolean hasPhone = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // Bluetooth and calendar count as granted only when both permissions in the pair are
        // granted. For example, READ_CALENDAR granted with WRITE_CALENDAR denied shows calendar as
        // off.
        boolean hasBluetooth = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;

        boolean hasCalendar = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;

        // 创建权限列表
        List<PermissionBean> list = new ArrayList<>();

        list.add(new PermissionBean("允许访问存储空间", hasStorage));
        list.add(new PermissionBean("允许访问麦克风权限", hasMic));
        list.add(new PermissionBean("允许访问相机权限", hasCamera));
        list.add(new PermissionBean("允许访问电话状态", hasPhone));
        list.add(new PermissionBean("允许访问日历权限", hasCalendar));
        list.add(new PermissionBean("允许访问蓝牙", hasBluetooth));

        // 剪贴板（默认未授权）
        list.add(new PermissionBean("允许访问剪贴板", false));
        return list;
    }
    private void onPermissionItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The entry itself does not choose the target; any non-null item opens the same app
        // settings page.
        PermissionBean permissionBean = (PermissionBean) permissionAdapter.getItem(position);
        if (permissionBean==null){
            return;
        }

        // 跳转到系统权限设置页面
        PermissionPageManagement.goToSetting(getActivity());
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        permissionList = (RecyclerView) findViewById(R.id.permission_list);
    }

    @Override
    public PermissionPresenter createPresenter() {
        return new PermissionPresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // 回到页面时刷新权限列表
        if (isInitialized) {
            // setNewData swaps in a freshly checked list, so an entry toggled in system settings
            // shows its new state after returning.
            if (permissionAdapter!=null){
                permissionAdapter.setNewData(buildPermissionList());
            }
        }

    }
}
