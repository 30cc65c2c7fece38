/*
 * A bare View subclass that forwards each of the three standard constructors to View and adds no
 * drawing, layout or touch handling of its own.
 */
package com.tool.calculator.casio.fx991.es.plus.photo.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CameraPlaceholderView extends View {
    public CameraPlaceholderView(Context context) {
        super(context);
    }

    public CameraPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
