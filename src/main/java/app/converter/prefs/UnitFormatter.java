/*
 * Thin static wrappers over the app's default SharedPreferences, plus a short toast. Favorites,
 * UnitSorting and the currency settings use this same store, so their keys must not collide.
 */
package app.converter.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * The converter's preference store (the app's default preferences) and its messages.
 */
public class UnitFormatter {

    /**
     * Looked up on every call rather than cached, so this class holds no Context.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isEnabled(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static long getLong(Context context, String key) {
        // 0 when the key is absent, so a stored 0 can't be told apart from none.
        return prefs(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
