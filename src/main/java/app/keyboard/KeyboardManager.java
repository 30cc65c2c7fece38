/*
 * Chooses keyboard layout resources and button binders from the current theme and app preferences.
 * The theme attribute useKeyboardLayoutSeparator picks between layouts, and the keyboard style
 * preference picks between KeypadBinder and LinearKeypadBinder. The full or compact layout choice
 * is stored as a single boolean. FullKeyboardFragment creates one when leaving BASE_N mode to
 * rebuild its button listener.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.TypedArray;

import com.soltavik.common.debug.DLog;

import java.io.FilterOutputStream;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import app.AppPreferences;
import app.calculator.keypad.ButtonListener;
import app.calculator.keypad.KeypadBinder;
import app.keyboard.keypad.LinearKeypadBinder;

public class KeyboardManager implements LayoutProvider {
    private static final String TAG = "KeyboardManager";
    private static final String KEYBOARD_LAYOUT_KEY = "KEY_KEYBOARD_LAYOUT";
    private final AppPreferences settings;
    private final Context context;
    protected LineNumberReader r;
    private PrintWriter getWriter() {
        return null;
    }

    private RandomAccessFile raf;
    private FilterOutputStream fos;

    /**
     * Preferences are read through an AppPreferences built on this context, and the context's
     * theme decides the layout ids.
     */
    public KeyboardManager(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
    }

    @Override
    public int getKeyboardLayoutId() {
        int keyboardId;
        // The theme attribute counts as false when unset, and the TypedArray is recycled right
        // after the read.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[]{com.tool.calculator.casio.fx991.es.plus.R.attr.useKeyboardLayoutSeparator});
        boolean useSimpleKeyboard = a.getBoolean(0, false);
        a.recycle();
        // True picks the first layout and false the second; the else branch also logs an error.
        if (useSimpleKeyboard) {
            keyboardId = com.tool.calculator.casio.fx991.es.plus.R.layout.ddkhrnem_lcmyjqywujzargnseqbqspjzjgquqn_ypbszpcblwanj;
        } else {
            DLog.e(TAG, "getSimpleKeyboardId: keyboard not found");
            keyboardId = com.tool.calculator.casio.fx991.es.plus.R.layout.hbyimnlsjxq_wrrpyywdl_njrcolxxmawwovvjuvnneldufqbhizb;
        }
        return keyboardId;
    }

    @Override
    public ButtonListener createKeyboardView(BaseKeyboardFragment inputViewController) {
        // With the style preference unset, the default equals the natural textbook value, so
        // KeypadBinder is used; any other stored value gives LinearKeypadBinder.
        final String keyKeyboardStyle = context.getString(com.tool.calculator.casio.fx991.es.plus.R.string.pref_key_keyboard_style);
        final String keyNaturalDisplay = context.getString(com.tool.calculator.casio.fx991.es.plus.R.string.value_keyboard_natural_textbook_display);
        boolean fullKeyboard = settings.getStringOrDefault(keyKeyboardStyle, keyNaturalDisplay).equals(keyNaturalDisplay);
        return fullKeyboard ? new KeypadBinder(inputViewController) : new LinearKeypadBinder(inputViewController);
    }

    public void saveKeyboardLayout(KeyboardLayout.Kind keyboardLayout) {
        // FULL_KEYBOARD is stored as true and any other kind as false; apply writes
        // asynchronously.
        settings.getEditor().putBoolean(KEYBOARD_LAYOUT_KEY,
                keyboardLayout == KeyboardLayout.Kind.FULL_KEYBOARD).apply();
    }

    @Override
    public int getKeyboardLayoutResId() {
        // Reads the same theme attribute as getKeyboardLayoutId, mapped to a second pair of
        // layouts.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[]{com.tool.calculator.casio.fx991.es.plus.R.attr.useKeyboardLayoutSeparator});
        boolean useSimpleKeyboard = a.getBoolean(0, false);
        a.recycle();
        if (useSimpleKeyboard) {
            return (com.tool.calculator.casio.fx991.es.plus.R.layout.qbvsncktuwaoljucwonvhw_wukhigyzqbsbbnmezxqyfgrrpenew_);
        } else {
            return (com.tool.calculator.casio.fx991.es.plus.R.layout.yqsabmoomsfdysuslmaljtqqkpheyjwswlzwd_faqt_lev_pishrg);
        }
    }

    public boolean hasLayoutSeparator() {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                new int[]{com.tool.calculator.casio.fx991.es.plus.R.attr.useKeyboardLayoutSeparator});
        boolean hasSeparator = a.getBoolean(0, false);
        a.recycle();
        return hasSeparator;
    }

    public KeyboardLayout.Kind loadKeyboardLayout() {
        // An unset key defaults to true, so a fresh install loads FULL_KEYBOARD; a saved
        // COMPACT_KEYBOARD reads back as false and maps back to COMPACT_KEYBOARD.
        boolean simpleKeyboard = settings.getBooleanOrDefault(KEYBOARD_LAYOUT_KEY, true);
        return simpleKeyboard ? KeyboardLayout.Kind.FULL_KEYBOARD : KeyboardLayout.Kind.COMPACT_KEYBOARD;
    }
}
