package com.client.ytkorean.user_welfare.module;

import com.client.ytkorean.library_base.module.BaseDataT;

import java.util.List;

/**
 * The welfare gift page: what the user receives, who else has, and until when.
 */
public class ReceiveDataBean extends BaseDataT<ReceiveDataBean.DataBean> {

    public static class DataBean {
        /** 1: the page shows the gift's picture only. */
        private int type;
        /** A web page shown instead, when set. */
        private String jumpUrl;
        /** Avatars of users who received it. */
        private List<String> icons;
        /** When the offer ends, in milliseconds. */
        private long countDown;
        /** The level the user was placed at. */
        private String level;
        /** The level the plan aims at. */
        private String goal;
        /** How many users reached the goal. */
        private long userNum;
        /** How many users received the gift. */
        private long recNum;
        private List<DatasBean> datas;
        private List<RecordBean> records;

        public int getType() {
            return type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public List<String> getIcons() {
            return icons;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getLevel() {
            return level;
        }

        public String getGoal() {
            return goal;
        }

        public long getUserNum() {
            return userNum;
        }

        public long getRecNum() {
            return recNum;
        }

        public List<DatasBean> getDatas() {
            return datas;
        }

        public List<RecordBean> getRecords() {
            return records;
        }

        /** One item of the gift (a book, a course ...). */
        public static class DatasBean {
            private String coverImg;

            public String getCoverImg() {
                return coverImg;
            }
        }

        /** A user who received the gift, shown in the scrolling messages. */
        public static class RecordBean {
            private String name;
            private String text;
            private String icon;

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
