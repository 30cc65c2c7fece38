/*
 * Builds the display preferences screen from an XML resource and attaches behaviour to its
 * entries. There is a translation-help link that opens a web page, and theme and font pickers that
 * start activities for result with request codes 1003 and 1004. Summaries are bound to stored
 * values, and the ads toggle is disabled for premium users. onCreatePreferences writes the
 * defaults, inflates the XML and then calls initPreferences. It must set formatHelper first,
 * because initPreferences reads the font summary from it. The pickers are started from the hosting
 * activity, so their results reach that activity and not this fragment.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.widget.Toast;

import app.AppPreferences;
import app.theme.ThemeManager;

import com.soltavik.common.preferences.PreferenceUtils;
import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.UiUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.FontSelectActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;

import java.io.ObjectOutputStream;
import java.nio.DoubleBuffer;

/**
 * Display, language && theme setting
 */
public class DisplaySettingsFragment extends BaseSettingsFragment {
    public ObjectOutputStream debugStream;
    public CharSequence summary;
    /**
     * Source of the stored font name shown as a summary; created in onCreatePreferences before
     * initPreferences reads it.
     */
    private AppPreferences formatHelper;
    private IndexOutOfBoundsException pendingError;
    private Class entryClass;

    public static DisplaySettingsFragment newInstance() {
        Bundle args = new Bundle();
        DisplaySettingsFragment fragment = new DisplaySettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each entry except the orientation one is looked up and null-checked, so an entry missing
     * from the XML simply gets no listener or summary.
     */
    private void initPreferences() {
        Preference prefHelpTranslate = findPreference(getString(R.string.key_help_translate));
        if (prefHelpTranslate != null) {
            prefHelpTranslate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    openTranslationPage();
                    // Returning false leaves the preference's own click handling to run as well.
                    return false;
                }
            });
        }

        Preference pref = findPreference(getString(R.string.key_pref_change_theme));
        if (pref != null) {
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentActivity activity = getActivity();
                    Intent intent = new Intent(activity, ThemeActivity.class);
                    // Started through the activity, so the result for code 1003 arrives in the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 1003);
                    return false;
                }
            });
            // The summary is set once here. It shows the theme active when the screen was built.
            pref.setSummary(ThemeManager.getCurrentThemeName(getContext()));
        }

        // Font picker entry. It follows the theme pattern with request code 1004, and its summary
        // is the stored font name.
        Preference orientationPref = findPreference(getString(R.string.key_pref_change_font));
        if (orientationPref != null) {
            orientationPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FragmentActivity activity = getActivity();
                    Intent intent = new Intent(activity, FontSelectActivity.class);
                    activity.startActivityForResult(intent, 1004);
                    return false;
                }
            });
            orientationPref.setSummary(formatHelper.getFontName());
        }


        PreferenceUtils.bindSummary(findPreference(getString(R.string.pref_key_screen_orientation)));


        Preference prefShowAds = findPreference(getString(R.string.key_pref_show_ads));
        if (prefShowAds != null) {
            // Non-premium users can still toggle ads; premium users see the entry greyed out.
            prefShowAds.setEnabled(!CommaUtils.isPremium(getContext()));
        }
    }


    /**
     * Any failure to start the view intent, for example when no app can handle the URL, is shown
     * as a long toast with the exception message.
     */
    private void openTranslationPage() {
        try {
            String url = "http://translate.example/collaboration/project/PROJECT_ID";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            UiUtils.toast(getActivity(), e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    private NumberFormatException getEmptyNumberError() {
        return null;
    }

    @Override
    protected void onCreatePreferences() {
        formatHelper = new AppPreferences(getContext());
        // With readAgain false, XML defaults are written only if they were never applied before,
        // so earlier user choices are kept.
        PreferenceManager.setDefaultValues(getContext(), R.xml.preferences_display, false);
        addPreferencesFromResource(R.xml.preferences_display);

        PreferenceUtils.bindSummary(findPreference(getString(R.string.key_pref_language)));

        // Runs after the XML is inflated, because the lookups in initPreferences need the entries
        // to exist.
        initPreferences();
    }

    public DoubleBuffer getEmptyBuffer() {
        return null;
    }

    public Exception getEmptyException() {
        return null;
    }

}
