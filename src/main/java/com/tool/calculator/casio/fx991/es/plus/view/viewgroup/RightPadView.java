package com.tool.calculator.casio.fx991.es.plus.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** The right key pad; when disabled, its keys are dimmed and a tap goes to the pad itself. */
public class RightPadView extends LinearLayout {
    private boolean disabled;

    public RightPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisable(boolean disable) {
        this.disabled = disable;
        setAlpha(disable ? 0.5f : 1f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return disabled || super.onInterceptTouchEvent(ev);
    }
}
