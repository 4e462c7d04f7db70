package unnamed;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;

/**
 * How the study list is shown: the unit list screens set list mode (lessons in a plain list) or
 * the unit tree, and refreshState keeps the choice for the next start.
 */
public final class StudyModeManager {
    private static final StudyModeManager INSTANCE = new StudyModeManager();
    private final StudyConfig studyConfig = new StudyConfig();

    private StudyModeManager() {
    }

    public static StudyModeManager getInstance() {
        return INSTANCE;
    }

    public StudyConfig getStudyConfig() {
        return studyConfig;
    }

    /** Stores the current config. */
    public void refreshState() {
        SharedPreferenceUtil.put(BaseApplication.getAppContext(), "studyListMode", studyConfig.listMode);
    }

    public static final class StudyConfig {
        private boolean listMode;

        public void setListMode(boolean listMode) {
            this.listMode = listMode;
        }
    }
}
