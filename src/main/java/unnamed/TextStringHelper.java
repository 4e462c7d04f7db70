package unnamed;

import com.raltavio.client.module.TextStringData;

import java.util.List;

/**
 * Builds the HTML of a line made of coloured, sized parts, for HtmlTextView.setHtmlColorSize.
 */
public final class TextStringHelper {
    private TextStringHelper() {
    }

    /**
     * One {@code <font color size>} element per part, in order. A part's text is HTML itself (it
     * may hold a {@code <br>}).
     */
    public static String buildHtml(List<TextStringData> parts) {
        StringBuilder html = new StringBuilder();
        if (parts == null) {
            return html.toString();
        }
        for (TextStringData part : parts) {
            html.append("<font color='").append(part.getColor())
                    .append("' size='").append(part.getSize()).append("'>")
                    .append(part.getText()).append("</font>");
        }
        return html.toString();
    }
}
