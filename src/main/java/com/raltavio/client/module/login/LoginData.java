package com.raltavio.client.module.login;

import com.raltavio.client.module.BaseDataT;

/**
 * The answer to a login: the session token and when it runs out.
 */
public class LoginData extends BaseDataT<LoginData.DataBean> {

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
