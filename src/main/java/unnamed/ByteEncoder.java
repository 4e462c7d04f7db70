package unnamed;

import android.util.Base64;

/**
 * Base64 text of bytes (one line, no wrapping), as request signatures carry their values.
 */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
