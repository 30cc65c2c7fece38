package app.settings;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/** A page of preferences, built by the page itself. */
public abstract class BaseSettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences();
    }

    protected abstract void onCreatePreferences();
}
