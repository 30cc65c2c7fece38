package app.chem;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;

/**
 * Writes chemical formulas for display: digits after an element or a bracket are subscripts,
 * as in H2SO4; leading coefficients such as the 2 of 2H2O stay full size.
 */
public class ChebyshevBase {

    public static CharSequence format(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 1; i < text.length(); i++) {
            char previous = text.charAt(i - 1);
            if (Character.isDigit(text.charAt(i))
                    && (Character.isLetter(previous) || previous == ')' || isSubscript(builder, i - 1))) {
                builder.setSpan(new SubscriptSpan(), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(0.7f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private static boolean isSubscript(SpannableStringBuilder builder, int index) {
        return builder.getSpans(index, index + 1, SubscriptSpan.class).length > 0;
    }
}
