/*
 * Holds constants and static state the screens share. The page URLs are built by page() once, when
 * the class is first loaded, from the base-URL system property or ApiClient's default; setting the
 * property later does not change them. The directory getters resolve app-specific storage on each
 * call and create the folder. The nested classes are mutable static fields kept only in memory, so
 * they return to their initial values in each new process.
 */
package com.raltavio.client.common;

import android.content.Context;

import com.client.ytkorean.library_base.base.BaseApplication;

import java.io.File;

import unnamed.ApiClient;

/**
 * Where the app's pages and files are, and the settings the screens share while the app runs.
 */
public final class AppPaths {
    public static final String PRIVACY_POLICY = page("privacy_policy.html");
    public static final String USER_AGREEMENT = page("user_agreement.html");
    public static final String PRIVACY_COLLECTION_INFORMATION_LIST = page("privacy_collection.html");
    public static final String APP_PERMISSON = page("app_permission.html");
    public static final String THIRD_PARTY_INFORMATION_SHARING_LIST = page("third_party_sharing.html");
    public static final String CHILDREN_PRODUCT_PRIVACY_POLICY = page("children_privacy.html");
    public static final String ABOUT_US = page("about_us.html");
    public static final String QQ_SHARE_LOGO_URL = page("logo.png");
    public static final String modeGuideUrl = page("mode_guide.html");
    public static final String shareUrl = page("share.html");
    public static final String apkFileName = "app-release.apk";

    private AppPaths() {
    }

    /** A page the app's server publishes. */
    private static String page(String name) {
        // Nothing inserts a slash, so the base must end with one: a base ending in "/" gives base
        // + "h5/privacy_policy.html".
        return System.getProperty(ApiClient.BASE_URL_SETTING, ApiClient.DEFAULT_BASE_URL) + "h5/" + name;
    }

    private static String dir(String name) {
        Context context = BaseApplication.getAppContext();
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used instead.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // The result of mkdirs is ignored, so an existing folder is fine. The path ends with a
        // separator so callers can append a file name.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Where downloaded installers go, ending in a separator. */
    public static String getDownloadPath() {
        return dir("download");
    }

    /**
     * Installers share the download folder.
     */
    public static String getApkDir() {
        return getDownloadPath();
    }

    /** Where recordings go, ending in a separator. */
    public static String getAudioDir() {
        return dir("audio");
    }

    /** Sound and auto-play switches of the study and radio screens. */
    public static final class AudioAutoPlayConfig {
        public static boolean wordAutoPlay = true;
        public static boolean questionSound = true;
        /**
         * Fields without an initialiser start false, or 0 for the ints below.
         */
        public static boolean questionRight;
        public static boolean transShow = true;
        public static boolean autoPlay;
        public static boolean autoNextQuestion;
        public static boolean playResultSound = true;
        public static int loopTime;
        public static int intervalTime;

        private AudioAutoPlayConfig() {
        }
    }

    public static final class Settings {
        public static boolean soundEnabled = true;

        private Settings() {
        }
    }

    /** The festival offer from the server. */
    public static final class FestivalAd {
        public static String prizeImage;
        public static String jumpUrl;
        public static String miniprogramPath;
        public static int prizeOpen;
        public static String button;

        private FestivalAd() {
        }
    }
}
