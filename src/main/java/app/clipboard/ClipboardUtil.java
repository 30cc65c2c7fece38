/*
 * Reads and writes plain text on the system clipboard. When the clipboard service is unavailable,
 * reading returns null and writing does nothing.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The system clipboard's text. */
public class ClipboardUtil {
    public static CharSequence getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // Only the first clip item is read, coerced to text. A missing or empty clip gives null.
        return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
    }

    public static void setText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with the text, labelled expression.
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("expression", text));
    }
}
