package com.client.ytkorean.user_welfare.module;

import com.client.ytkorean.library_base.module.BaseDataT;

/**
 * The answer to the submitted level test: the level the user was placed at.
 */
public class SubmitBackData extends BaseDataT<SubmitBackData.DataBean> {

    public static class DataBean {
        private int userLevel;

        public int getUserLevel() {
            return userLevel;
        }
    }
}
