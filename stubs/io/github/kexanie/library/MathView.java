package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MathJax web view, which renders TeX in a browser engine that can't be had
 * here: it holds the TeX text and shows it as it is.
 */
public class MathView extends TextView {

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String tex) {
        super.setText(tex);
    }
}
