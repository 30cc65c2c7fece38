/* Stand-in for the camera view library's aspect ratio (the library is not served): width to height. */
package com.google.android.cameraview;

public class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    public AspectRatio inverse() {
        return new AspectRatio(y, x);
    }

    public float toFloat() {
        return (float) x / y;
    }
}
