package com.raltavio.client.module;

/**
 * The answer to the version check: whether to update, and the newest version.
 */
public class CheckVersionData extends BaseDataT<CheckVersionData.DataBean> {

    public static class DataBean {
        /** 1 when the app must offer the update. */
        private int needUpate;
        private AppVersionBean appVersion;

        public int getNeedUpate() {
            return needUpate;
        }

        public AppVersionBean getAppVersion() {
            return appVersion;
        }

        /** The newest version of the app. */
        public static class AppVersionBean {
            private String appVersion;
            /** Where the package is downloaded. */
            private String url;
            /** What the version brings. */
            private String decription;
            /** 1: the update cannot be skipped; 2: it can. */
            private int forcibly;

            public String getAppVersion() {
                return appVersion;
            }

            public String getUrl() {
                return url;
            }

            public String getDecription() {
                return decription;
            }

            public int getForcibly() {
                return forcibly;
            }
        }
    }
}
