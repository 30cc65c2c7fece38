/*
 * Sets the line thickness, colour and angle unit on ProtractorSettingsActivity and ends its
 * lifecycle. It then checks the SETTINGS_INFO preferences and a fresh instance of the screen. The
 * stored values are read after pause, stop and destroy, and a reopened screen must restore each
 * control from them.
 */
package com.tool.calculator.casio.fx991.es.plus.tools.protractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProtractorSettingsActivityTest {

    @Test
    public void savesThicknessColourAndUnit() {
        ActivityController<ProtractorSettingsActivity> controller =
                Robolectric.buildActivity(ProtractorSettingsActivity.class).setup();
        ProtractorSettingsActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.thickness_bar)).setProgress(12);
        ((Spinner) activity.findViewById(R.id.color_img)).setSelection(2);
        // Spinner selection callbacks are posted, so the looper is idled for the colour choice to
        // take effect.
        ShadowLooper.idleMainLooper();
        ((RadioButton) activity.findViewById(R.id.rad_radian)).setChecked(true);
        // The thickness label follows the seek bar's progress.
        assertEquals("12", ((TextView) activity.findViewById(R.id.thickness_text)).getText().toString());
        // Storage is checked only after the lifecycle ends, so the values must be written by then.
        controller.pause().stop().destroy();

        SharedPreferences prefs = activity.getSharedPreferences("SETTINGS_INFO", 0);
        assertEquals(12, prefs.getInt("THICKNESS_DATA", -1));
        // Spinner position 2 is stored as the colour value Color.RED, not as the index.
        assertEquals(Color.RED, prefs.getInt("COLOR_DATA", 0));
        assertTrue(prefs.getBoolean("ANGLE_DEGREE", false));

        // A new instance reads the same preferences, so its controls must show progress 12,
        // spinner position 2 and radians checked.
        ProtractorSettingsActivity reopened = Robolectric.buildActivity(ProtractorSettingsActivity.class).setup().get();
        assertEquals(12, ((SeekBar) reopened.findViewById(R.id.thickness_bar)).getProgress());
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.color_img)).getSelectedItemPosition());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rad_radian)).isChecked());
    }
}
