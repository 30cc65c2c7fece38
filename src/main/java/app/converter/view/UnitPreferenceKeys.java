/*
 * Builds the preference key strings the converter uses: one set per category for the last source
 * unit, target unit and input text, and one key per unit for whether it is enabled. isUnitEnabled
 * and setUnitEnabled read and write that per-unit flag through UnitFormatter.
 */
package app.converter.view;

import android.content.Context;

import app.category.Category;
import app.category.Rule;
import app.converter.list.UnitRepository;
import app.converter.prefs.UnitFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.PrintStream;

/**
 * collection of unique keys in preferences
 */
public class UnitPreferenceKeys {
    public FileNotFoundException lastError;

    protected FileInputStream fileInput;
    private PrintStream stream;
    public ObjectInputStream objectInput;

    private Runnable createEmptyTask() {
        return null;
    }

    /**
     * The preference key of the last selected source unit of the category.
     */
    static String getSourceUnitKey(Category category) {
        // For a category code such as length the key is uc.sourceUnit.length; the value and target
        // keys follow the same pattern with sourceValue and targetUnit.
        return "uc.sourceUnit." + category.getCode();
    }

    /**
     * format unit preference key
     */
    public static String getUnitPreferenceKey(Rule predefinedRule) {
        return buildPreferenceKey(predefinedRule.getCategory().getCode(),
                predefinedRule.getCode());
    }

    public static String buildPreferenceKey(String categoryCode, String unitCode) {
        // For category length and unit m this gives pref__length_m.
        return "pref__" + categoryCode + "_" + unitCode;
    }

    public static boolean isUnitEnabled(Context context, String categoryCode,
                                        String unitCode) {
        // A unit with no stored flag counts as enabled.
        boolean isEnabled = UnitFormatter.getBoolean(context, buildPreferenceKey(categoryCode,
                unitCode), true);
        if (!isEnabled) {
            // A disabled unit shows a message; the category must be found through findFilteredUnit
            // and must contain the unit, since both results are used without null checks.
            UnitRepository un = UnitRepository.getInstance(context);
            Category predefinedCategory = un.findFilteredUnit(categoryCode);
            Rule unit = predefinedCategory.findItem(unitCode);

            UnitFormatter.showMessage(context, context.getResources()
                    .getString(unit.getNameRes()) + " "
                    + context.getResources().getString
                    (R.string.msg_unit_disabled_suffix));
        }
        return isEnabled;
    }

    /**
     * The preference key of the last input value of the category
     */
    static String getSourceValueKey(Category category) {
        return "uc.sourceValue." + category.getCode();
    }

    public static void setUnitEnabled(Context context, String categoryCode, String unitCode) {
        // Stores false for the unit, so isUnitEnabled reports it as disabled afterwards.
        UnitFormatter.putBoolean(context, buildPreferenceKey(categoryCode, unitCode), false);
    }

    static String getTargetUnitKey(Category category) {
        return "uc.targetUnit." + category.getCode();
    }

}
