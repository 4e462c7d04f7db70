/*
 * Shows a brief splash screen with an animated image, then opens one of two receive screens.
 * initView starts a self-repeating handler message that raises progress by one every 15 ms until
 * it reaches 50, and gotoNextPage then runs 600 ms later. The same MajiaUtils.isMajiabao() check
 * picks both the background images and the next screen.
 */
package com.client.ytkorean.user_welfare.ui.welfare.load;

import android.os.Message;
import android.widget.ImageView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.utils.MajiaUtils;
import com.client.ytkorean.library_base.utils.StatusBarUtil;
import com.client.ytkorean.user_welfare.R;
import com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataActivity;
import com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataJapanActivity;

import unnamed.ImageLoader3;
import unnamed.LoadingPresenter;
import unnamed.LoadingView;

public class LoadingActivity extends BaseActivity<LoadingPresenter> implements LoadingView {


    public ImageView gifView;
    public ImageView bgTopView;
    public ImageView bgBottomView;
    public final int msgLoad = 106;
    public int progress = 0;

    @Override
    public void loadData() {

    }


    @Override
    public void initView() {
        StatusBarUtil.setImmersionMode(getActivity());
        StatusBarUtil.setMode(getActivity(), true, 0);

        ImageLoader3.with(getActivity()).loadImage(gifView, "https://res.ytaxx.com/ielts/1693536531410/1693536531410.gif");
        // Starts the tick loop in handleMessage. With 50 ticks of 15 ms plus the final 600 ms
        // delay, the next screen opens after roughly 1.35 s.
        handler.sendEmptyMessage(msgLoad);
        // Both background images are replaced only when the flag is false, so the layout's own
        // images stay in the other case.
        if (!MajiaUtils.isMajiabao()){
            bgTopView.setImageResource(R.mipmap.bje_load_japan);
            bgBottomView.setImageResource(R.mipmap.bjd_load_japan);
        }
    }


    @Override
    public void bindViews() {
        gifView = findViewById(R.id.iv_gif);
        bgTopView = findViewById(R.id.mIvBgTop);
        bgBottomView = findViewById(R.id.mIvBgBottom);
    }

    @Override
    public LoadingPresenter createPresenter() {
        return new LoadingPresenter(this);
    }


    public final void gotoNextPage(){
        if (MajiaUtils.isMajiabao()){
            openActivity(ReceiveDataActivity.class);
        } else {
            openActivity(ReceiveDataJapanActivity.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == msgLoad){
            if (progress < 50){
                progress++;
                handler.sendEmptyMessageDelayed(msgLoad, 15);
            } else {
                // Once progress reaches 50 no further tick is queued, so navigation is posted a
                // single time per loop.
                handler.postDelayed(this::gotoNextPage,600);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }


}
