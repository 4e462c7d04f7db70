package com.raltavio.client.module;

import java.util.Map;

/**
 * The app config from the server: welfare flags, WeChat accounts, the download page, the share
 * link, the pop-ups, by type, and the classes a new user is offered.
 */
public class AppConfig extends BaseDataT<AppConfig.DataBean> {

    public static class DataBean {
        private UserExtendBean userExtend;
        private UserLoginBean userLogin;
        private ClockWeixinBean clockWeixin;
        private DownloadBean download;
        /** The pop-ups by type ("winType1" ...). */
        private Map<String, com.client.ytkorean.library_base.module.AppConfig.DataBean.AllWindowData> wxConfig;
        private CourseSeduceBean courseSeduce;
        private ExperienceClassBean experienceClass;
        /** The link shared to invite friends. */
        private String shareUrl;

        public UserExtendBean getUserExtend() {
            return userExtend;
        }

        public UserLoginBean getUserLogin() {
            return userLogin;
        }

        public ClockWeixinBean getClockWeixin() {
            return clockWeixin;
        }

        public DownloadBean getDownload() {
            return download;
        }

        public Map<String, com.client.ytkorean.library_base.module.AppConfig.DataBean.AllWindowData> getWxConfig() {
            return wxConfig;
        }

        public CourseSeduceBean getCourseSeduce() {
            return courseSeduce;
        }

        public ExperienceClassBean getExperienceClass() {
            return experienceClass;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /** Whether the user has taken the welfare gift. */
        public static class UserExtendBean {
            private int isGet;

            public int getIsGet() {
                return isGet;
            }
        }

        /** Whether the welfare offer asks for a login. */
        public static class UserLoginBean {
            private int isLogin;

            public int getIsLogin() {
                return isLogin;
            }
        }

        /** The WeChat accounts for the daily check-in. */
        public static class ClockWeixinBean {
            private String weixin;
            private String officialAccount;

            public String getWeixin() {
                return weixin;
            }

            public String getOfficialAccount() {
                return officialAccount;
            }
        }

        /** The download page and the picture shown after a test. */
        public static class DownloadBean {
            private String url;
            private String testOverIconUrl;

            public String getUrl() {
                return url;
            }

            public String getTestOverIconUrl() {
                return testOverIconUrl;
            }
        }

        /** The course offer's pop-up text and WeChat code. */
        public static class CourseSeduceBean {
            private String windowText;
            private String wxCode;

            public String getWindowText() {
                return windowText;
            }

            public String getWxCode() {
                return wxCode;
            }
        }

        /** The ids of the self-study class and the supervised class on offer. */
        public static class ExperienceClassBean {
            private int selfClassId;
            private int superviseId;

            public int getSelfClassId() {
                return selfClassId;
            }

            public int getSuperviseId() {
                return superviseId;
            }
        }
    }
}
