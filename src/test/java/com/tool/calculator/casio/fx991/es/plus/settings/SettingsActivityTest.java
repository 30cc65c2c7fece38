/*
 * Checks that choosing separators on the settings screen updates the decimal separator's summary
 * and the number-format example. The format preferences belong to the activity's second fragment,
 * at index 1.
 */
package com.tool.calculator.casio.fx991.es.plus.settings;

import static org.junit.Assert.assertEquals;

import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Mirrors a user's choice: the value is stored only when the change listener accepts it, so
     * whatever the listener updates runs as it would on a tap.
     */
    private static void choose(ListPreference preference, String value) {
        if (preference.callChangeListener(value)) preference.setValue(value);
    }

    @Test
    public void separatorChoicesShowInTheSample() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceFragmentCompat format = (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(1);
        ListPreference decimal = (ListPreference) format.findPreference(activity.getString(R.string.key_pref_decimal_separator));
        ListPreference thousand = (ListPreference) format.findPreference(activity.getString(R.string.key_pref_thousand_separator));

        // Value "1" for both: the decimal summary reads "Comma (,)", and the example then groups
        // thousands with "." and marks decimals with ",".
        choose(decimal, "1");
        choose(thousand, "1");

        assertEquals("Comma (,)", decimal.getSummary());
        assertEquals("123.456.789,123456789",
                format.findPreference(activity.getString(R.string.pref_key_number_format_example)).getSummary());
    }
}
