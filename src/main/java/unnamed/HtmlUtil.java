package unnamed;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import androidx.core.text.HtmlCompat;

import org.xml.sax.XMLReader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns an HTML snippet into styled text. Besides what Html.fromHtml keeps (font colour, bold,
 * line breaks ...), a {@code size} attribute on {@code <font>} sets the text size in pixels.
 */
public final class HtmlUtil {
    private static final String SIZE_TAG = "textsize";
    private static final Pattern SIZED_FONT = Pattern.compile(
            "<font([^>]*?)\\s+size\\s*=\\s*['\"]?(\\d+)['\"]?([^>]*)>(.*?)</font>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private HtmlUtil() {
    }

    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        // Html.fromHtml drops a font's size, so the sized part is wrapped in a tag of our own
        // (named with the size) that the handler below turns into a size span.
        Matcher matcher = SIZED_FONT.matcher(html);
        StringBuffer marked = new StringBuffer();
        while (matcher.find()) {
            String tag = SIZE_TAG + matcher.group(2);
            matcher.appendReplacement(marked, Matcher.quoteReplacement("<font" + matcher.group(1)
                    + matcher.group(3) + "><" + tag + ">" + matcher.group(4) + "</" + tag + "></font>"));
        }
        matcher.appendTail(marked);
        return HtmlCompat.fromHtml(marked.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY, null, new SizeTagHandler());
    }

    private static final class SizeTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (!tag.toLowerCase().startsWith(SIZE_TAG)) {
                return;
            }
            int size;
            try {
                size = Integer.parseInt(tag.substring(SIZE_TAG.length()));
            } catch (NumberFormatException e) {
                return;
            }
            if (opening) {
                output.setSpan(new SizeStart(size), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
                return;
            }
            SizeStart[] starts = output.getSpans(0, output.length(), SizeStart.class);
            for (int i = starts.length - 1; i >= 0; i--) {
                if (starts[i].size == size) {
                    int start = output.getSpanStart(starts[i]);
                    output.removeSpan(starts[i]);
                    if (start < output.length()) {
                        output.setSpan(new AbsoluteSizeSpan(size), start, output.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return;
                }
            }
        }
    }

    /** Marks where a sized part begins until its end tag is seen. */
    private static final class SizeStart {
        final int size;

        SizeStart(int size) {
            this.size = size;
        }
    }
}
