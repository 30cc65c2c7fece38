/*
 * Gives list preferences one shared listener that sets the summary to the entry label matching the
 * value, both on each change and once at bind time.
 */
package com.soltavik.common.preferences;

import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

/** Keeps a list preference's summary on its chosen entry. */
public class PreferenceUtils {
    private static final Preference.OnPreferenceChangeListener SUMMARY = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            ListPreference list = (ListPreference) preference;
            int index = list.findIndexOfValue(String.valueOf(value));
            // An unknown value gives index -1, so the summary is cleared instead of indexing out
            // of range.
            list.setSummary(index >= 0 ? list.getEntries()[index] : null);
            // Returning true lets the new value be stored.
            return true;
        }
    };

    public static void bindSummary(Preference preference) {
        if (!(preference instanceof ListPreference)) return;
        preference.setOnPreferenceChangeListener(SUMMARY);
        // Runs the listener once with the current value so the summary is right before any change.
        SUMMARY.onPreferenceChange(preference, ((ListPreference) preference).getValue());
    }
}
