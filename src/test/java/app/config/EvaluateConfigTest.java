/*
 * Checks that EvaluateConfig.fromContext takes the angle unit from the default shared preferences,
 * and that copyOf carries settings over while variables kept on the copy stay off the original.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tool.calculator.casio.fx991.es.plus.R;

@RunWith(RobolectricTestRunner.class)
public class EvaluateConfigTest {
    @Test
    public void settingsComeFromPreferencesAndACopyKeepsItsOwnVariables() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the radian setting is already stored when fromContext
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_key_angle_unit), context.getString(R.string.value_angle_mode_radian))
                .commit();
        EvaluateConfig config = EvaluateConfig.fromContext(context);
        assertEquals(AngleUnit.RADIAN, config.getAngleUnit());
        EvaluateConfig copy = EvaluateConfig.copyOf(config).addVariablesToKeepArray("x");
        assertEquals(AngleUnit.RADIAN, copy.getAngleUnit());
        assertTrue(copy.isVariableKept("x"));
        // The original must not report x as kept, so adding kept variables to the copy cannot
        // change the original's set.
        assertFalse(config.isVariableKept("x"));
    }
}
