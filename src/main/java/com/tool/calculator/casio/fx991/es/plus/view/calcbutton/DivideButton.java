package com.tool.calculator.casio.fx991.es.plus.view.calcbutton;

import android.content.Context;
import android.util.AttributeSet;

/** The divide key, whose sign follows the settings. */
public class DivideButton extends TextCalcButton {
    public DivideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
