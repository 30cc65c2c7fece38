/*
 * Adds no behavior to LinearDisplayView; its three constructors pass through to the parent's
 * matching ones, so the view can be built in code or inflated from a layout.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.util.AttributeSet;

/** A display that shows an expression in the natural layout. */
public class DisplayOutputView extends LinearDisplayView {

    public DisplayOutputView(Context context) {
        super(context);
    }

    public DisplayOutputView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public DisplayOutputView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }
}
