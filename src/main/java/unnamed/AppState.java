package unnamed;

import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.library_base.module.UploadExamBody;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.raltavio.client.module.user.UserDetailBean;

import java.util.Map;

/**
 * What the running app knows, shared by its screens. Each value has one home here.
 */
public final class AppState {
    /** Seconds of the last request signature. */
    public static long signTime;

    private AppState() {
    }

    /** The user and the lexicons being studied. */
    public static final class LexiconState {
        /** The lexicon being studied (also the one the word radio falls back to). */
        public static LexiconInfoBean.DataBean.LexiconListBean currentLexicon;
        /** The lexicon studied before the last change. */
        public static LexiconInfoBean.DataBean.LexiconListBean lastLexicon;
        /** The lexicon whose collected words are shown. */
        public static LexiconInfoBean.DataBean.LexiconListBean collectLexicon;

        /** The user as the server last sent it, or null before it was loaded. */
        public static UserDetailBean.DataBean user;
        public static String nickName;
        /** The user's avatar. */
        public static String icon;
        public static String uid;
        public static String phone;
        public static Integer sex;
        public static int isClock;
        /** When the account was created, in milliseconds. */
        public static long createTime;
        public static int configOpen;
        public static int userLevel;
        /** Pronunciation model chosen by the user. */
        public static int pronModel = 1;
        /** 1 once a practice round was finished and submitted in this run. */
        public static int practiceFinishFlag;
        /** Whether the user wants tailored recommendations: 1 yes, 0 no. */
        public static int tailored;
        /** The live class: its times and whether it is coming, on or over. */
        public static OnlineStatusBean onlineStatus;
        /** 1 once a word group has been studied to its end. */
        public static int studyState;
        /** 1 once the word radio was opened on a book. */
        public static int mode;

        private LexiconState() {
        }
    }

    /** The word radio's own lexicon, chosen in the radio apart from the one being studied. */
    public static final class RadioState {
        public static LexiconInfoBean.DataBean.LexiconListBean radioLexicon;
        /** Where a list opened from the radio starts playing. */
        public static int playPosition;

        private RadioState() {
        }
    }

    /** What the server's app config says for the welfare and WeChat offers and the classes. */
    public static final class WelfareState {
        public static int isGet;
        public static int isLogin;
        public static String weixin;
        public static String officialAccount;
        public static String downloadUrl;
        public static String testOverIconUrl;
        public static String allWindowJson;
        public static String winWeixin;
        public static String miniprogramPath;
        public static String windowText;
        public static String wxCode;
        /** The self-study class and the supervised class on offer. */
        public static int selfClassId;
        public static int superviseClassId;

        private WelfareState() {
        }
    }

    /** The exam session the exam screens share. */
    public static final class Store {
        /** -4 exam, -5 finished (review), -6 resumed exam, -7 error practice, -8 favourite practice. */
        public static int state;
        /** The session's answers by sub-question id; null between sessions. */
        public static Map<Integer, UploadExamBody.SubjectivitysBean> subjectivityMap;

        private Store() {
        }
    }
}
