/*
 * Checks how CropOverlayView places its crop frame in a 1000×800 layout and how corner drags
 * change it. The frame stays centred on (500, 400), so dragging one corner resizes both sides at
 * once. Its size is clamped between a minimum and the view less a margin.
 */
package com.tool.calculator.casio.fx991.es.plus.photo.camera;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropOverlayViewTest {

    /**
     * A down, move and up sequence is sent straight to onTouchEvent, so the gesture reaches the
     * view without a parent.
     */
    private static void drag(CropOverlayView view, float x, float y, float toX, float toY) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void dragsTheFrameSymmetricallyWithinItsLimits() {
        CropOverlayView view = new CropOverlayView(RuntimeEnvironment.getApplication());
        // Layout gives the view its size. The first frame is 290×112 and centred: 500 ± 145 and
        // 400 ± 56.
        view.layout(0, 0, 1000, 800);
        assertEquals(new Rect(355, 344, 645, 456), view.getCropRect());

        // the bottom-right corner moved 10 right and 20 down grows the frame by twice that
        drag(view, 645, 456, 655, 476);
        assertEquals(new Rect(345, 324, 655, 476), view.getCropRect());

        // far inwards it stops at the minimum, far outwards at the view less its margins
        drag(view, 345, 324, 900, 700);
        assertEquals(new Rect(465, 375, 535, 425), view.getCropRect());
        // Dragging the bottom-right corner to (2000, 2000) stops at a 20-pixel margin on each
        // side: 20 to 980 and 20 to 780.
        drag(view, 535, 425, 2000, 2000);
        assertEquals(new Rect(20, 20, 980, 780), view.getCropRect());
    }
}
