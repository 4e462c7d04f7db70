package com.client.ytkorean.library_base.module;

/**
 * Parts of the app config that the library shares with the app.
 */
public class AppConfig {

    public static class DataBean {

        /** A pop-up that invites the user to add a WeChat account or open a mini program. */
        public static class AllWindowData {
            private String winWeixin;
            private String miniprogramPath;

            public String getWinWeixin() {
                return winWeixin;
            }

            public String getMiniprogramPath() {
                return miniprogramPath;
            }
        }
    }
}
