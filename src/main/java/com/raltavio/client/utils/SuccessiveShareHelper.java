/*
 * Shares one link to several channels in turn, following an order list that defaults to WX, QQ,
 * FIR. Call init first, because every share reads the stored activity, url, title and description.
 * startNextShare() resets the shared sharePosition and launches the first entry. Each WX or QQ
 * result passed to onEvent launches the next one, and once the list runs out nothing more happens.
 */
package com.raltavio.client.utils;

import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.client.ytkorean.library_base.base.activity.BaseActivity;

import java.util.List;

import unnamed.ShareResultEvent;

public class SuccessiveShareHelper {
    private int sharePosition = 0;
    public static final int SHARED_WX = 1;
    public static final int SHARED_QQ = 2;
    public static final int SHARED_FIR = 3;
    private Integer[] shareOrder = new Integer[]{SHARED_WX, SHARED_QQ, SHARED_FIR};
    private BaseActivity mActivity;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;

    private void reSet() {
        // Set to -1 so the increment in startNextShare lands on index 0.
        sharePosition = -1;

    }

    private void shareToQQ() {

        // The app's label from PackageManager is sent as appName. If the lookup fails the QQ share
        // is skipped and sharePosition is not moved back.
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageItemInfo info = pm.getApplicationInfo(mActivity.getPackageName(),
                    0);
            final Bundle bundles = new Bundle();
            bundles.putString("title", this.shareTitle);
            bundles.putString("targetUrl", shareUrl);
            bundles.putString("summary", shareDesc);
            bundles.putString("appName", info.loadLabel(pm)
                    .toString());
            QQShareUtils.ShareToQQ(mActivity, bundles);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void init(BaseActivity mActivity, String shareUrl, String shareTitle, String shareDesc) {
        this.mActivity = mActivity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }

    /**
     * Only WX and QQ results advance the chain. With the default order, a WX result starts QQ, a
     * QQ result starts FIR, and a FIR result starts nothing.
     */
    public void onEvent(ShareResultEvent fc) {
        int shareType = fc.getType();
        switch (shareType) {
            case SuccessiveShareHelper.SHARED_WX:
            case SuccessiveShareHelper.SHARED_QQ:
                startNextShare(false);
                break;
        }
    }

    /**
     * 设置具体的分享顺序
     */
    public void setShareOrder(List<Integer> shareOrder) {
        // Replaces the array that sharePosition indexes, so it should be set before
        // startNextShare() begins a round.
        this.shareOrder = shareOrder.toArray(new Integer[0]);
    }

    /**
     * 开始分享，按照设置的分享顺序进行逐个分享
     */
    public void startNextShare() {
        startNextShare(true);
    }


    /**
     * 开始一个分享
     *
     * @param isFirst 是否是第一次分享的全新开始
     */
    private void startNextShare(boolean isFirst) {
        if (isFirst) {
            reSet();
        }
        sharePosition++;
        // Ends the round once the position passes the last entry. An entry matching no case below
        // starts no share.
        if (sharePosition > shareOrder.length - 1) {
            return;
        }
        switch (shareOrder[sharePosition]) {
            case SHARED_WX:
                // WX and FIR both go through WxShareUtil.shareUrl and differ only in the final
                // argument, 1 versus 0.
                WxShareUtil.shareUrl(mActivity, shareTitle, shareDesc, shareUrl, 1);
                break;
            case SHARED_QQ:
                shareToQQ();
                break;
            case SHARED_FIR:
                WxShareUtil.shareUrl(mActivity, shareTitle, shareDesc, shareUrl, 0);
                break;
        }
    }
}
