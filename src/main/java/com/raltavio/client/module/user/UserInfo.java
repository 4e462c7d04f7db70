package com.raltavio.client.module.user;

import com.raltavio.client.module.BaseDataT;

/**
 * The answer to a change of the user's profile (avatar, sex, name): the profile afterwards.
 */
public class UserInfo extends BaseDataT<UserInfo.DataBean> {

    public static class DataBean {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
