/*
 * Reports the start and end of each touch on the pad to a scroll listener while gestures are
 * enabled, then lets the touch reach the keys as usual.
 */
package com.tool.calculator.casio.fx991.es.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.view.scroll.ScrollListener;

/** The left key pad; while gestures are on, it reports the swipes made over its keys. */
public class LeftPadView extends LinearLayout {
    private boolean gestureEnable;
    private ScrollListener scrollListener;

    public LeftPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnable = enable;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both the flag and a listener are needed; with either one missing, touches pass through
        // with no callbacks.
        if (gestureEnable && scrollListener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) scrollListener.onScrollStart();
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) scrollListener.onScrollEnd();
        }
        // The touch is always passed on, so the keys still get their presses.
        return super.dispatchTouchEvent(ev);
    }
}
