package unnamed;

import android.os.Bundle;

/**
 * Opens a web page of the class screens (buy and sign-up pages) in the module's web screen.
 */
public final class WebPages {
    private WebPages() {
    }

    public static void open(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("webTitle", title);
        bundle.putBoolean("showShareBtn", false);
        RouterHelper.getInstance().build("/web/Web").with(bundle).navigation();
    }
}
