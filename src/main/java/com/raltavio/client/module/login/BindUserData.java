package com.raltavio.client.module.login;

import com.raltavio.client.module.BaseDataT;

/**
 * The answer to binding a phone number: the session token and when it runs out.
 */
public class BindUserData extends BaseDataT<BindUserData.DataBean> {

    public static class DataBean {
        private String token;
        /** When the token runs out. */
        private long expireIn;

        public String getToken() {
            return token;
        }

        public long getExpireIn() {
            return expireIn;
        }
    }
}
