package com.client.ytkorean.library_base.base.activity;

import android.os.Bundle;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import unnamed.AppState;
import unnamed.BasePresenter;

/**
 * A screen with its presenter. onCreate sets the layout, makes the presenter and runs the hooks in
 * this order: onPrepare, bindViews, initView, initData, initListener, loadData. A screen with an
 * EventBus subscriber method is registered while it lives.
 */
public abstract class BaseActivity<P extends BasePresenter> extends MvpBaseActivity {
    public P presenter;
    private boolean subscribed;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        onPrepare();
        bindViews();
        initView();
        initData();
        initListener();
        loadData();
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
            subscribed = true;
        }
    }

    @Override
    public BaseActivity<P> getActivity() {
        return this;
    }

    /** Before the views: reading what the screen was opened with. */
    public void onPrepare() {
    }

    /** Finding the views. */
    public void bindViews() {
    }

    /** Setting the views up. */
    public void initView() {
    }

    public void initData() {
    }

    /** Set-up shared by the screens, asked for from a screen's initData; the base needs none. */
    public void initCommon() {
    }

    public void initListener() {
    }

    /** The first requests to the server. */
    public void loadData() {
    }

    /** Called when the screen is destroyed. */
    public void releaseResources() {
    }

    /** The login token, or an empty string when logged out. */
    public String getToken() {
        return BaseApplication.token == null ? "" : BaseApplication.token;
    }

    /** The id of the lexicon being studied, 0 when none is chosen. */
    public int getLexiconId() {
        LexiconInfoBean.DataBean.LexiconListBean lexicon = AppState.LexiconState.currentLexicon;
        return lexicon == null ? 0 : lexicon.getId();
    }

    /** The lexicon being studied as the user's stored info, or null before one is chosen. */
    public LexiconInfoBean.DataBean.LexiconListBean getUserInfo() {
        return AppState.LexiconState.currentLexicon;
    }

    /** The signed-in user's id: the key part of what is kept per user on the device. */
    public String getUserKey() {
        return AppState.LexiconState.uid == null ? "" : AppState.LexiconState.uid;
    }

    /** The shape of the lexicon being studied: above 1 its words are grouped in units. */
    public int getLexiconType() {
        LexiconInfoBean.DataBean.LexiconListBean lexicon = AppState.LexiconState.currentLexicon;
        return lexicon == null ? 0 : lexicon.getLexiconType();
    }

    /** The user's progress in the lexicon being studied, or null. */
    public LexiconInfoBean.DataBean.LexiconListBean.UserLexiconInfoBean getLexiconInfo() {
        LexiconInfoBean.DataBean.LexiconListBean lexicon = AppState.LexiconState.currentLexicon;
        return lexicon == null ? null : lexicon.getUserLexiconInfo();
    }

    private boolean hasSubscriber() {
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        if (subscribed) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
