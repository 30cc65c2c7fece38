package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.f_2;
import android.support.v7.preference.Preference;
import android.support.v7.preference.j;
import android.widget.Toast;

import app.AppPreferences;
import app.theme.ThemeManager;

import com.soltavik.common.preferences.PreferenceUtils;
import com.soltavik.common.purchase.Premium;
import com.soltavik.common.utils.UIUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.FontActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;

import java.io.ObjectOutputStream;
import java.nio.DoubleBuffer;

/**
 * Display, language && theme setting
 */
public class DisplaySettingsFragment extends BaseSettingsFragment {
    public ObjectOutputStream debugStream;
    public CharSequence summary;
    private AppPreferences formatHelper;
    private IndexOutOfBoundsException pendingError;
    private Class entryClass;

    public static DisplaySettingsFragment newInstance() {
        Bundle args = new Bundle();
        DisplaySettingsFragment fragment = new DisplaySettingsFragment();
        fragment.g(args);
        return fragment;
    }

    private void initPreferences() {
        Preference prefHelpTranslate = a((CharSequence) b(R.string.key_help_translate));
        if (prefHelpTranslate != null) {
            prefHelpTranslate.a(new Preference.c_2() {
                @Override
                public boolean a(Preference preference) {
                    openTranslationPage();
                    return false;
                }
            });
        }

        Preference pref = a((CharSequence) b(R.string.key_pref_change_theme));
        if (pref != null) {
            pref.a(new Preference.c_2() {
                @Override
                public boolean a(Preference preference) {
                    f_2 activity = x();
                    Intent intent = new Intent(activity, ThemeActivity.class);
                    // Request code 1003 marks the theme result and 1004 marks the font result.
                    // Whatever reads the results must use the same codes.
                    activity.startActivityForResult(intent, 1003);
                    return false;
                }
            });
            // The summary shows the theme name as it is when the screen is built.
            pref.a(ThemeManager.getCurrentThemeName(v()));
        }

        Preference orientationPref = a((CharSequence) b(R.string.key_pref_change_font));
        if (orientationPref != null) {
            orientationPref.a(new Preference.c_2() {
                @Override
                public boolean a(Preference preference) {
                    f_2 activity = x();
                    Intent intent = new Intent(activity, FontActivity.class);
                    activity.startActivityForResult(intent, 1004);
                    return false;
                }
            });
            // This reads formatHelper, which onCreatePreferences creates before calling
            // initPreferences.
            orientationPref.a(formatHelper.getFontName());
        }


        PreferenceUtils.bindSummary(a((CharSequence) b(R.string.pref_key_screen_orientation)));


        Preference prefShowAds = a((CharSequence) b(R.string.key_pref_show_ads));
        if (prefShowAds != null) {
            // The ads preference gets the negated premium flag, so free and premium users get
            // opposite states.
            prefShowAds.b(!Premium.isPremium(v()));
        }
    }


    private void openTranslationPage() {
        // Any failure to open the page, such as no app to handle the link, is shown as a long
        // toast with the exception message.
        try {
            String url = "http://translate.example/collaboration/project/PROJECT_ID";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            a(intent);
        } catch (Exception e) {
            UIUtils.toast(x(), e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    private NumberFormatException getEmptyNumberError() {
        return null;
    }

    @Override
    protected void onCreatePreferences() {
        // This must come before initPreferences, which reads the font name from formatHelper.
        formatHelper = new AppPreferences(v());
        j.a(v(), R.xml.preferences_display, false);
        f(R.xml.preferences_display);

        PreferenceUtils.bindSummary(a((CharSequence) b(R.string.key_pref_language)));

        initPreferences();
    }

    public DoubleBuffer getEmptyBuffer() {
        return null;
    }

    public Exception getEmptyException() {
        return null;
    }

}
