package calc.text;

import android.text.Html;
import android.text.Spanned;

/** Styled text from a small piece of HTML (sub, sup, b, i, small). */
public class HtmlText {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
