/*
 * Manages number-format settings: decimal, thousand and thousandth separators, precision per
 * display mode, and a preview string. The fragment listens to the default shared preferences. A
 * change to any of the three separator keys re-runs updateFormatPreferences, which rebuilds the
 * separator choices around the decimal separator and refreshes the sample. The listener is
 * registered in onCreatePreferences and removed in onDestroy. Another entry opens a decimal format
 * dialog for a fixed sample number.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;

import app.AppPreferences;
import calc.tokens.ConstantNode;
import calculator.presenter.dialog.DecimalFormatDialog;

import com.soltavik.common.preferences.PreferenceUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.OutputStreamWriter;

/**
 * Custom number format
 */
public class FormatSettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Reads the separators back for the preview. It is set in onCreatePreferences before the first
     * updateFormatPreferences call.
     */
    private AppPreferences formatHelper;

    public static FormatSettingsFragment newInstance() {
        Bundle args = new Bundle();
        FormatSettingsFragment fragment = new FormatSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects all three separator keys to exist as ListPreference entries in preferences_format,
     * since the lookups are cast and used without null checks.
     */
    private void updateFormatPreferences() {
        ListPreference fragDecSep = (ListPreference) findPreference(getString(R.string.key_pref_decimal_separator));
        ListPreference fragThoSep = (ListPreference) findPreference(getString(R.string.key_pref_thousand_separator));
        ListPreference fragThouthSep = (ListPreference) findPreference(getString(R.string.key_pref_thousandth_separator));

        String decSep = fragDecSep.getValue();
        String[] thoseps = {
                getString(R.string.thousand_sep_none), getString(R.string.thousand_sep_point),
                getString(R.string.thousand_sep_space), getString(R.string.thousand_sep_apostrophe)};
        // Values skip either "1" or "2". By default the second slot is the point entry with value
        // "1", and "2" is the value no longer offered.
        String[] thosepsValues = {"0", "1", "3", "4"};
        // value no longer offered, replaced by thosepsValues[1]
        String replacedValue = "2";
        // Trace: a decimal value of "0" or unset gives values 0, 2, 3, 4 with comma second, and a
        // stored "1" is moved to "2". Any other decimal value keeps point as "1", and a stored "2"
        // becomes "1".
        if (decSep == null || decSep.equals("0")) {
            thoseps[1] = getString(R.string.thousand_sep_comma);
            thosepsValues[1] = "2";
            replacedValue = "1";
        }
        fragThoSep.setEntries(thoseps);
        fragThoSep.setEntryValues(thosepsValues);
        // Remapping keeps a saved value inside the new entry list. setValue persists it, which
        // fires onSharedPreferenceChanged and runs this method again, and the nested run finds
        // nothing to replace.
        if (replacedValue.equals(fragThoSep.getValue())) fragThoSep.setValue(thosepsValues[1]);
        fragThouthSep.setEntries(thoseps);
        fragThouthSep.setEntryValues(thosepsValues);
        if (replacedValue.equals(fragThouthSep.getValue())) fragThouthSep.setValue(thosepsValues[1]);

        // Rebound after the entries change, so the summaries show labels from the current list.
        PreferenceUtils.bindSummary(fragThoSep);
        PreferenceUtils.bindSummary(fragThouthSep);

        String sample = "";
        // A null separator drops grouping. With a space thousand separator, a point decimal and no
        // thousandth separator, the sample reads 123 456 789.123456789.
        Character thousandSep = formatHelper.getThousandSeparator();
        if (thousandSep != null) {
            sample += "123" + thousandSep + "456" + thousandSep + "789";
        } else {
            sample += "" + "123456789";
        }
        sample += formatHelper.getDecimalSeparatorChar();
        Character thousandthSep = formatHelper.getThousandthSeparator();
        if (thousandthSep != null) {
            sample += "123" + thousandthSep + "456" + thousandthSep + "789";
        } else {
            sample += "123456789";
        }

        // The example entry is optional and is skipped when absent.
        Preference prefFormatExample = findPreference(getString(R.string.pref_key_number_format_example));
        if (prefFormatExample != null) {
            prefFormatExample.setSummary(sample);
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreatePreferences. Without it, the preference store would
        // keep calling a destroyed fragment.
        PreferenceManager.getDefaultSharedPreferences(getContext()).
                unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onCreatePreferences() {
        // Defaults are written before inflating, so list values read in updateFormatPreferences
        // are filled on first launch.
        PreferenceManager.setDefaultValues(getContext(), R.xml.preferences_format, false);
        addPreferencesFromResource(R.xml.preferences_format);

        // Must exist before updateFormatPreferences, which builds the sample from it.
        formatHelper = new AppPreferences(getContext());
        ListPreference fragDecSep = (ListPreference) findPreference(getString(R.string.key_pref_decimal_separator));
        ListPreference fragThoSep = (ListPreference) findPreference(getString(R.string.key_pref_thousand_separator));
        updateFormatPreferences();
        PreferenceUtils.bindSummary(fragDecSep);
        PreferenceUtils.bindSummary(fragThoSep);

        PreferenceUtils.bindSummary(findPreference(getString(R.string.key_precision_fix_mode)));
        PreferenceUtils.bindSummary(findPreference(getString(R.string.key_precision_science_mode)));
        PreferenceUtils.bindSummary(findPreference(getString(R.string.key_precision_eng_mode)));

        // Because registration follows the first update, a value remapped in that update doesn't
        // trigger a second pass.
        PreferenceManager.getDefaultSharedPreferences(getContext()).
                registerOnSharedPreferenceChangeListener(this);

        Preference prefSelectExpressionType = findPreference(getString(R.string.pref_key_select_decimal_format_mode));
        prefSelectExpressionType.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Fixed sample number handed to the dialog for previewing format choices.
                ConstantNode element = new ConstantNode(1231.1234567891124);
                DecimalFormatDialog.newInstance(element).show(getFragmentManager(), "DecimalFormatDialog");
                return false;
            }
        });
    }

    protected OutputStreamWriter getEmptyWriter() {
        return null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the separator keys trigger a rebuild. Other keys, such as the precision ones, are
        // ignored here.
        if (key.equals(getString(R.string.key_pref_decimal_separator))
                || key.equals(getString(R.string.key_pref_thousand_separator))
                || key.equals(getString(R.string.key_pref_thousandth_separator))) {
            updateFormatPreferences();
        }
    }
}
