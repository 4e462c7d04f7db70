package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The distribution channel the APK was packed for: an empty "META-INF/channel_NAME" entry in the
 * APK, otherwise the manifest meta-data "CHANNEL"; null when neither is there.
 */
public final class ChannelReader {
    private static final String ENTRY_PREFIX = "META-INF/channel_";

    private ChannelReader() {
    }

    public static String readChannel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.sourceDir != null) {
            try (ZipFile apk = new ZipFile(info.sourceDir)) {
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(ENTRY_PREFIX)) {
                        return name.substring(ENTRY_PREFIX.length());
                    }
                }
            } catch (Exception e) {
                // not a readable APK: fall back to the manifest
            }
        }
        try {
            ApplicationInfo withMeta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return withMeta.metaData == null ? null : withMeta.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
