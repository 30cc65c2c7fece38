/*
 * Runs the camera screen: onResume starts the camera or asks for the permission, onPause stops it,
 * and the capture button takes a picture. The picture callback crops and shrinks the JPEG before
 * opening the result screen. The processed bytes travel through the static CapturedImage holder
 * rather than the intent, so they are stored before PhotoResultActivity starts. A ScanQuota gates
 * each capture and is decremented only when a scan comes back with RESULT_OK.
 */
package com.tool.calculator.casio.fx991.es.plus.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import app.calculate.CapturedImage;
import app.scan.image.crop.SizeRule;
import image.jpeg.JpegProcessor;
import ocr.ScanQuota;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.photo.camera.CaptureControlsView;
import com.tool.calculator.casio.fx991.es.plus.photo.camera.CropOverlayView;

/** The camera screen: the frame inside the crop overlay is captured, cropped and sent to the result screen. */
public class PhotoMathActivity extends BaseActivity implements CaptureControlsView.OnCaptureButtonClickListener {
    private static final int REQUEST_SCAN = 1;
    /**
     * Byte limit handed to the JPEG processor: 1024 * 1024 = 1,048,576 bytes.
     */
    private static final long MAX_IMAGE_BYTES = 1024 * 1024;
    private CameraView cameraView;
    private CropOverlayView cropOverlayView;
    private CaptureControlsView captureControls;
    private ScanQuota scanQuota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_photo_math);
        scanQuota = new ScanQuota(this);
        cameraView = findViewById(R.id.camera_view);
        cropOverlayView = findViewById(R.id.crop_overlay);
        captureControls = findViewById(R.id.capture_controls);
        captureControls.setOnCaptureButtonClickListener(this);
        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView view, byte[] data) {
                scan(data);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Checked again on each resume so the offline marker follows network changes made while
        // the screen was away. Having no active network counts as not connected.
        captureControls.setShowNotConnectImage(network == null || !network.isConnected());
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected void onPause() {
        // The camera is stopped on every pause and started again in onResume, so it runs only
        // while the screen is in front.
        cameraView.stop();
        super.onPause();
    }

    @Override
    public boolean onCaptureClick(View view) {
        // An exhausted quota shows a message and takes no picture. The quota itself changes only
        // in onActivityResult, after a scan succeeds.
        if (scanQuota.isExhausted()) {
            Toast.makeText(this, R.string.scan_quota_exhausted, Toast.LENGTH_LONG).show();
            return true;
        }
        cameraView.takePicture();
        return false;
    }

    private void scan(byte[] picture) {
        Rect crop = cropOverlayView.getCropRect();
        JpegProcessor processor = new JpegProcessor(picture);
        // Both the ratio and the size rule pair the camera view's on-screen size with the
        // overlay's crop rectangle, so the processor gets the crop together with the view it was
        // drawn on.
        processor.setAspectRatio(AspectRatio.of(cameraView.getWidth(), cameraView.getHeight()));
        processor.setSizeRule(new SizeRule(new Size(cameraView.getWidth(), cameraView.getHeight()), new Size(crop.width(), crop.height())));
        processor.setMaxSize(MAX_IMAGE_BYTES);
        CapturedImage.setImageBytes(processor.process());
        startActivityForResult(new Intent(this, PhotoResultActivity.class), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) scanQuota.decrementQuota();
    }
}
