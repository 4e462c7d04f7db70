/*
 * Opens screens by route path. A static table maps each path to an activity class name, build
 * wraps a path in a Postcard that collects extras through with, and navigation looks the path up
 * and starts that class. The start goes through the activity on top of ActivityStackManager's
 * stack, or the application context when there is none.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.client.ytkorean.library_base.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a screen by its route path (the paths of the activities' {@code @Route} annotations).
 */
public final class RouterHelper {
    /**
     * Eager singleton; all its fields are static, so every caller shares the one table.
     */
    private static final RouterHelper INSTANCE = new RouterHelper();
    /**
     * Route path to fully qualified activity class name; filled once in the static block and only
     * read afterwards.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/main/Main", "com.raltavio.client.ui.main.MainActivity");
        ROUTES.put("/web/Web", "com.client.ytkorean.module_experience.ui.web.MvpWebViewActivity");
        ROUTES.put("/Welfare/Welfare", "com.client.ytkorean.user_welfare.ui.welfare.StudyPlanActivity");
        ROUTES.put("/Welfare/Receive", "com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataActivity");
        ROUTES.put("/Welfare/ReceiveJapan", "com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataJapanActivity");
    }

    private RouterHelper() {
    }

    public static RouterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The path is not checked here; an unknown path only shows up when navigation runs.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** One navigation: the path and its extras. */
    public static final class Postcard {
        private final String path;
        private final Bundle extras = new Bundle();

        Postcard(String path) {
            this.path = path;
        }

        /**
         * Several calls merge into the same extras, a later key replacing an earlier one; a null
         * bundle is skipped.
         */
        public Postcard with(Bundle bundle) {
            if (bundle != null) {
                extras.putAll(bundle);
            }
            return this;
        }

        /** Starts the screen of the path from the top activity; an unknown path opens nothing. */
        public void navigation() {
            String target = ROUTES.get(path);
            if (target == null) {
                Log.w("RouterHelper", "no route for " + path);
                return;
            }
            Activity top = ActivityStackManager.getInstance().currentActivity();
            Context context = top != null ? top : BaseApplication.getAppContext();
            // The class is named by a string, so a path whose class is not in the app passes the
            // lookup above and fails only when startActivity finds no matching activity.
            Intent intent = new Intent().setClassName(context, target).putExtras(extras);
            if (top == null) {
                // Starting an activity from the application context, which is not an activity,
                // needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
