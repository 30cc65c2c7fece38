package app.document.xml.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A back-ticked icon name shown as its icon, on the text's baseline.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable, int padding) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        drawable.setBounds(drawable.getBounds().left, drawable.getBounds().top,
                drawable.getBounds().right + padding, drawable.getBounds().bottom);
    }
}
