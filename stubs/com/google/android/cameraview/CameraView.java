/* Stand-in for the camera view library's camera device (the library is not served, and there is no camera):
   it delivers the picture it is given as the captured frame. */
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class CameraView extends FrameLayout {
    private static byte[] frame;
    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The JPEG picture that the lens sees; null when nothing is in front of it. */
    public static void setFrame(byte[] jpeg) {
        frame = jpeg;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
    }

    public void takePicture() {
        if (!opened || frame == null) return;
        for (Callback callback : callbacks) callback.onPictureTaken(this, frame.clone());
    }

    public abstract static class Callback {
        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
