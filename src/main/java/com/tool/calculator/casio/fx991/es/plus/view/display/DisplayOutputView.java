package com.tool.calculator.casio.fx991.es.plus.view.display;

import android.content.Context;
import android.util.AttributeSet;

/** A formula view that shows an expression or a result. */
public class DisplayOutputView extends FormulaExpressionView {
    public DisplayOutputView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
