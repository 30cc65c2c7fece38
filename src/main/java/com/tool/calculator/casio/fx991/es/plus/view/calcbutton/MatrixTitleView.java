/*
 * Adds nothing to TextView beyond the two-argument constructor, which is the one used when
 * inflating from a layout.
 */
package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Column title above a matrix's cells.
 */
public class MatrixTitleView extends TextView {

    public MatrixTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
