/*
 * Moves the user profile between SharedPreferences and the static fields of AppState.LexiconState.
 * getUserInfos restores the name, icon, uid, sex and current lexicon from stored keys.
 * saveUserInfos takes a fresh profile, writes each non-empty field to both the state and
 * preferences, and records the lexicon that was current as lastLexicon before replacing it. Both
 * methods rely on the same key names, so a key renamed in one must be renamed in the other.
 * USER_PHONE and USER_CREAT are written on save but not read back by getUserInfos.
 */
package com.raltavio.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.user.UserDetailBean;

import unnamed.AppState;

public class UserInfoUtils {
    public static void getUserInfos(Context context) {
        AppState.LexiconState.nickName =
                (String) SharedPreferenceUtil.get(context,"USER_NAME","");
        AppState.LexiconState.icon =
                (String) SharedPreferenceUtil.get(context,"USER_ICON","");
        AppState.LexiconState.uid =
                (String)SharedPreferenceUtil.get(context,"USER_UID","");
        AppState.LexiconState.sex =
                (Integer)SharedPreferenceUtil.get(context,"USER_SEX", 0);
        String  jsonStr = (String) SharedPreferenceUtil.get(context, "USER_LEXICON", "");
        // Only a stored lexicon overwrites currentLexicon; when nothing is stored, the value
        // already in the state stays.
        if (!TextUtils.isEmpty(jsonStr)){
            LexiconInfoBean.DataBean.LexiconListBean lexiconListBean = GsonUtil.fromJson(jsonStr, LexiconInfoBean.DataBean.LexiconListBean.class);
            AppState.LexiconState.currentLexicon = lexiconListBean;
        }
    }

    public static void saveUserInfos(Context context, UserDetailBean.DataBean data) {
        // A null profile leaves both the state and preferences untouched.
        if (null != data){
            AppState.LexiconState.user = data;
            // Empty fields are skipped, so a blank value never clears a name, icon, phone or uid
            // saved earlier.
            if (!TextUtils.isEmpty(data.getNickName())){
                AppState.LexiconState.nickName = data.getNickName();
                SharedPreferenceUtil.put(context,"USER_NAME", data.getNickName());
            }
            if (!TextUtils.isEmpty(data.getIcon())){
                SharedPreferenceUtil.put(context,"USER_ICON", data.getIcon());
                AppState.LexiconState.icon = data.getIcon();
            }
            if (!TextUtils.isEmpty(data.getReplacePhone())){
                SharedPreferenceUtil.put(context,"USER_PHONE", data.getReplacePhone());
                AppState.LexiconState.phone = data.getReplacePhone();
            }
            if (!TextUtils.isEmpty(data.getUid())){
                SharedPreferenceUtil.put(context,"USER_UID", data.getUid());
                AppState.LexiconState.uid = data.getUid();
            }

            // lastLexicon must be set before currentLexicon is replaced below. With no
            // LastCollectLexicon stored, it takes the lexicon that was current before this save.
            String jsonStr = (String) SharedPreferenceUtil.get(context, "LastCollectLexicon", "");
            if (TextUtils.isEmpty(jsonStr)){
                //保存用户上一级开启的词库
                AppState.LexiconState.lastLexicon = AppState.LexiconState.currentLexicon;
            }else {
                AppState.LexiconState.lastLexicon = GsonUtil.fromJson(jsonStr, LexiconInfoBean.DataBean.LexiconListBean.class);
            }
            LexiconInfoBean.DataBean.LexiconListBean lexiconInfoBean = data.getLexicon();
            if (null != lexiconInfoBean) {
                SharedPreferenceUtil.put(context,"USER_LEXICON", GsonUtil.toJson(lexiconInfoBean));
                AppState.LexiconState.currentLexicon = lexiconInfoBean;
            }
            // isClock and createTime are updated only when the profile carries a lexicon;
            // otherwise their earlier values stay.
            int userStatus;
            if (null != lexiconInfoBean) {
                userStatus = data.getIsClock();
                AppState.LexiconState.isClock = userStatus;
            }

            long createTime;
            if (null != lexiconInfoBean){
                createTime = data.getCreateTime();
                SharedPreferenceUtil.put(context,"USER_CREAT", createTime);
                AppState.LexiconState.createTime = createTime;
            }

            // These two are copied on every non-null save, even without a lexicon, and are kept
            // only in memory, not in preferences.
            AppState.LexiconState.configOpen= data.getConfigOpen();
            AppState.LexiconState.userLevel= data.getUserLevel();

        }
    }
}
