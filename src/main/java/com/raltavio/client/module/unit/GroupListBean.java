package com.raltavio.client.module.unit;

import com.raltavio.client.module.BaseDataT;

import java.util.List;

/**
 * The word groups of a lesson, with the user's progress in each.
 */
public class GroupListBean extends BaseDataT<List<GroupListBean.DataBean>> {

    public static class DataBean {
        private int id;
        /** The number of the group within its lesson. */
        private int groupNum;
        /** 0 while the group has not been studied. */
        private int status;
        /** 1 when the group is locked. */
        private int isPractice;
        /** The share of words mastered; "1" when all are. */
        private String groupAccuracy;

        public int getId() {
            return id;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public int getStatus() {
            return status;
        }

        public int getIsPractice() {
            return isPractice;
        }

        public String getGroupAccuracy() {
            return groupAccuracy;
        }
    }
}
