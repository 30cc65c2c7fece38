/*
 * Binds a given camera's preview to this surface once the surface exists and stops the preview
 * when the surface goes away. The view never opens or releases the camera, so that stays with
 * whoever passes it in.
 */
package com.tool.calculator.casio.fx991.es.plus.tools.protractor;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** Full-screen preview of the camera; a plain frame when there is no camera. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null camera leaves the surface empty, and so does a failure to attach the holder.
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // the preview stays a plain frame
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) camera.stopPreview();
    }
}
