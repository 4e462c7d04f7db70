/*
 * Renders the app's first screen to PNG files under Robolectric's native graphics mode. It asks
 * the package manager for the launch intent, loads that activity's class by name and builds the
 * activity with the same intent. After a second of main-looper time has passed, it draws the
 * window's decor view into a bitmap, and then does the same for the latest popup window if one is
 * still showing.
 */
package com.raltavio.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do: the server stand-in, then the manifest's launcher activity under
 * Robolectric. What the screen shows is written to target/screens/start.png (and the popup over it,
 * if any, to start-popup.png). Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.server();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's MAIN/LAUNCHER entry; if there is none this
        // is null, and the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets posts that fall due within the first second of startup run before the screen is
        // captured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File dir = new File("target/screens");
        dir.mkdirs();
        save(activity.getWindow().getDecorView(), new File(dir, "start.png"));
        // Robolectric records the latest popup on the application's shadow; one that has already
        // been dismissed is skipped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            save(popup.getContentView(), new File(dir, "start-popup.png"));
        }
        System.out.println("screens written to " + dir.getAbsolutePath());
    }

    /**
     * Lays the view out at a fixed 1080×1920, whatever its window size, and paints white first so
     * transparent areas come out white. It then draws into an ARGB_8888 bitmap and writes it as
     * PNG; PNG is lossless, so the quality argument of 100 has no effect.
     */
    private static void save(View view, File file) throws IOException {
        int width = 1080;
        int height = 1920;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
