/*
 * Bolds each **text** run in a SpannableStringBuilder and deletes the two-character marks around
 * it.
 */
package app.document.xml.span;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Document text markup: **bold**, with the marks removed.
 */
public class SpanFormatter {
    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");

    public void apply(SpannableStringBuilder text) {
        style(text, BOLD, 2, Typeface.BOLD);
    }

    private static void style(SpannableStringBuilder text, Pattern pattern, int mark, int style) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The span first covers the whole match, then shrinks as the marks inside it are
            // deleted. The closing mark goes first so the start offset stays valid. For example,
            // "a **b** c" gets a span on 2..7; deleting 5..7 and then 2..4 leaves a bold "b" at
            // 2..3.
            text.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.delete(end - mark, end);
            text.delete(start, start + mark);
            // The matcher is rebuilt on the edited text because each deletion shifts later
            // offsets. The search then restarts from the beginning.
            matcher = pattern.matcher(text);
        }
    }
}
