package app.converter.view.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The converter's currency settings: the rate cache and the set of currencies shown.
 */
public class DecimalMath {
    static final String SELECTED_KEY = "pref_selectedCurrencies";

    /**
     * Sets up the rate cache, seeded from the bundled rates on first use.
     */
    public static void initDefaults(Context context) {
        app.currency.DecimalMath.initialize(context);
    }

    /**
     * With no stored selection, every currency that has a rate is shown.
     */
    public static void initSelection(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).contains(SELECTED_KEY)) return;
        setSelectedCurrencies(context, app.currency.DecimalMath.getCurrencyCodes(context));
    }

    public static void setSelectedCurrencies(Context context, Set<String> codes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet(SELECTED_KEY, new HashSet<>(codes)).apply();
    }

    /**
     * The selected currency codes, in upper case.
     */
    public static Set<String> getSelectedCurrencies(Context context) {
        Set<String> codes = new HashSet<>();
        for (String code : PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(SELECTED_KEY, new HashSet<String>())) {
            codes.add(code.toUpperCase(Locale.US));
        }
        return codes;
    }
}
