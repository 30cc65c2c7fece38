/*
 * Opens ProtractorActivity with camera permission and feature granted, moves its arms by touches
 * and reads the angle from the activity title. It then opens the settings screen from the menu and
 * switches to radians. That screen is destroyed and its result passed back, after which the title
 * shows the same angle in radians.
 */
package com.tool.calculator.casio.fx991.es.plus.tools.protractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProtractorActivityTest {

    private static void touch(ProtractorView view, double degrees) {
        // Places the touch 100 pixels from the view centre at the given angle. y is subtracted
        // because screen y grows downward, so 30 degrees lands up and to the right of the centre.
        float x = view.getWidth() / 2f + (float) (100 * Math.cos(Math.toRadians(degrees)));
        float y = view.getHeight() / 2f - (float) (100 * Math.sin(Math.toRadians(degrees)));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void measuresAngleAndAppliesTheUnitChosenInSettings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The package's launch intent is retargeted to ProtractorActivity, keeping the launcher
        // action and category it carries.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.setClassName(app, ProtractorActivity.class.getName());
        ProtractorActivity activity = Robolectric.buildActivity(ProtractorActivity.class, launch).setup().get();
        ProtractorView protractor = activity.findViewById(R.id.draw_line);
        // The camera preview container has a child, showing that the preview is added once
        // permission and feature are present.
        assertNotNull(((android.view.ViewGroup) activity.findViewById(R.id.camera_preview)).getChildAt(0));

        // With the arms at 0 and 90 degrees, the touch at 30 moves the first one, and 90 − 30
        // gives 60.
        touch(protractor, 30);   // the arm at 0 degrees follows
        assertEquals("60.0 degree", activity.getTitle().toString());
        // The second arm moves from 90 to 150 while the first stays at 30, and 150 − 30 gives 120.
        touch(protractor, 150);  // the arm at 90 degrees follows
        assertEquals("120.0 degree", activity.getTitle().toString());

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_setting);
        ShadowActivity.IntentForResult settingsIntent = shadow.getNextStartedActivityForResult();
        assertEquals(1001, settingsIntent.requestCode);
        ActivityController<ProtractorSettingsActivity> settings =
                Robolectric.buildActivity(ProtractorSettingsActivity.class, settingsIntent.intent).setup();
        ((RadioButton) settings.get().findViewById(R.id.rad_radian)).setChecked(true);
        // The settings screen is destroyed before its result is delivered, so the unit choice is
        // already stored when the protractor reacts.
        settings.pause().stop().destroy();
        shadow.receiveResult(settingsIntent.intent, Activity.RESULT_OK, null);

        // 120 degrees is 2π/3 ≈ 2.09440 radians, shown to four decimals.
        assertEquals("2.0944 radian", activity.getTitle().toString());
    }
}
