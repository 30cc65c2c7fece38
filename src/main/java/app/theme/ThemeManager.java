/*
 * Stores the chosen ThemeOption by its enum name in the default shared preferences and reads it
 * back by matching that name against every option. Locking is decided only by an option's position
 * in the enum.
 */
package app.theme;

import android.content.Context;
import android.preference.PreferenceManager;

/** The theme the user picked, kept in the default preferences; free users may pick the first five. */
public class ThemeManager {
    /**
     * Key of the stored option name; setCurrentTheme writes it and getCurrentTheme reads it.
     */
    private static final String KEY_THEME = "pref_key_theme";
    private static final int FREE_THEMES = 5;

    public static ThemeOption getCurrentTheme(Context context) {
        String name = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_THEME, null);
        for (ThemeOption option : ThemeOption.values()) {
            if (option.name().equals(name)) return option;
        }
        // When nothing is stored, or the stored name matches no option, the first option is used.
        return ThemeOption.values()[0];
    }

    public static String getCurrentThemeName(Context context) {
        return getCurrentTheme(context).getLabel();
    }

    public static void setCurrentTheme(Context context, ThemeOption option) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_THEME, option.name()).apply();
    }

    public static boolean isLocked(ThemeOption option) {
        // With FREE_THEMES at 5, ordinals 0 to 4 are free and ordinal 5 is the first locked one.
        return option.ordinal() >= FREE_THEMES;
    }
}
