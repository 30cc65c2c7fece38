/*
 * Drives the photo-math flow under Robolectric. A picture is fed to the camera view, and the
 * calculator's camera button opens PhotoMathActivity. A capture there starts PhotoResultActivity,
 * which the test polls until it shows a result or an error. The result code is then passed back to
 * the camera screen, and the scan quota read through ScanQuota shows whether the scan was counted:
 * 9 after a solved photo, 10 after a blank one. A third test checks that the camera entry points
 * are hidden when no camera feature is declared.
 */
package com.tool.calculator.casio.fx991.es.plus.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import math.editor.ExprFormatter;
import ocr.ScanQuota;

import com.google.android.cameraview.CameraView;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.DisplayOutputView;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Native graphics mode makes Bitmap work on real pixels, so the blank test can encode a real JPEG
 * and the scan can read the photo bytes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PhotoMathActivityTest {

    private static PhotoMathActivity openCamera(byte[] picture) {
        // The frame is set through a static call before the camera screen exists, so it is already
        // in place when a capture runs.
        CameraView.setFrame(picture);
        // Both the camera permission and the any-camera feature are set before the calculator
        // starts; without the feature the camera button is hidden, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        calculator.findViewById(R.id.btn_math_camera).performClick();
        // The click only records the started intent in Robolectric, so the next screen is built by
        // hand from that intent.
        Intent open = shadowOf(calculator).getNextStartedActivity();
        assertEquals(PhotoMathActivity.class.getName(), open.getComponent().getClassName());
        PhotoMathActivity camera = Robolectric.buildActivity(PhotoMathActivity.class, open).setup().get();
        // Idling runs whatever the camera screen posted during setup before the caller touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /**
     * Sends a raw down and up pair at (1, 1) instead of performClick, so the button receives real
     * touch events; both events use time 0.
     */
    private static void capture(PhotoMathActivity camera) {
        View button = camera.findViewById(R.id.btn_capture);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opens the result screen and waits until the scan is answered and, when read, solved. */
    private static PhotoResultActivity scan(Intent scan, int shownId) throws InterruptedException {
        PhotoResultActivity result = Robolectric.buildActivity(PhotoResultActivity.class, scan).setup().get();
        // Uses real sleeps for up to 60 seconds and idles the main looper each round, so results
        // posted from other threads reach the views. On timeout it returns anyway, and the
        // caller's assertions report what was shown.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            // The wait ends only when the awaited view is visible and the progress bar is not, so
            // a view shown while still loading does not end it early.
            if (result.findViewById(shownId).getVisibility() == View.VISIBLE
                    && result.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE) break;
        }
        return result;
    }

    @Test
    public void aPhotographedEquationIsReadAndSolvedStepByStep() throws Exception {
        PhotoMathActivity camera;
        // The photo is read from the root of the test classpath.
        try (InputStream picture = PhotoMathActivityTest.class.getResourceAsStream("/photo/expression.jpg")) {
            camera = openCamera(picture.readAllBytes());
        }
        capture(camera);
        Intent scan = shadowOf(camera).getNextStartedActivity();
        assertEquals(PhotoResultActivity.class.getName(), scan.getComponent().getClassName());

        PhotoResultActivity result = scan(scan, R.id.container_scan_result);
        RecyclerView steps = result.findViewById(R.id.recycler_view);
        // The recognised expression is rendered back to text, so this check covers both the
        // reading and the display.
        assertEquals("2×x+3=7", ExprFormatter.toText(((DisplayOutputView) result.findViewById(R.id.display_output)).getExpression()));
        StringBuilder shown = new StringBuilder();
        // Only rows the RecyclerView has laid out are its children, so this gathers the visible
        // steps as "name: expression" lines.
        for (int i = 0; i < steps.getChildCount(); i++) {
            View step = steps.getChildAt(i);
            shown.append(((TextView) step.findViewById(R.id.txt_name)).getText()).append(": ")
                    .append(ExprFormatter.toText(((FormulaExpressionView) step.findViewById(R.id.display_output)).getExpression())).append('\n');
        }
        // The gathered text is the failure message, so a failing run prints every step that was
        // shown.
        assertTrue(shown.toString(), shown.toString().contains("x=2"));
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());

        // The result is delivered to the camera screen by hand; after that the quota reads 9, one
        // less than the 10 left after the blank scan in the last test.
        shadowOf(camera).receiveResult(scan, Activity.RESULT_OK, null);
        assertEquals(9, new ScanQuota(camera).readQuota());
    }

    @Test
    public void withoutACameraTheCalculatorOffersNoPhotoMath() {
        // No permission or camera feature is set in this test, and each test starts from fresh
        // Robolectric state, so the calculator sees no camera.
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        assertEquals(View.GONE, calculator.findViewById(R.id.btn_math_camera).getVisibility());
        assertFalse(((NavigationView) calculator.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_math_camera).isVisible());
    }

    @Test
    public void aBlankPictureShowsItsErrorAndCostsNoScan() throws Exception {
        ByteArrayOutputStream blank = new ByteArrayOutputStream();
        // A uniform light-grey 480×640 page gives the scan nothing to read.
        Bitmap page = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.LTGRAY);
        page.compress(Bitmap.CompressFormat.JPEG, 85, blank);
        PhotoMathActivity camera = openCamera(blank.toByteArray());
        capture(camera);
        Intent scan = shadowOf(camera).getNextStartedActivity();

        PhotoResultActivity result = scan(scan, R.id.txt_error);
        assertEquals(result.getString(R.string.no_content_found), ((TextView) result.findViewById(R.id.txt_error)).getText().toString());
        // A blank page ends with RESULT_CANCELED, and passing that back leaves the quota at 10, so
        // only a read scan is charged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(result).getResultCode());
        shadowOf(camera).receiveResult(scan, shadowOf(result).getResultCode(), null);
        assertEquals(10, new ScanQuota(camera).readQuota());

        // With the quota at zero, a capture starts no result screen at all.
        new ScanQuota(camera).writeQuota(0);
        capture(camera);
        assertEquals(null, shadowOf(camera).getNextStartedActivity());
    }
}
