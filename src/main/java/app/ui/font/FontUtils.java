package app.ui.font;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;

/**
 * Fonts by name: a font shipped in assets/fonts (a paid font), else a system family.
 */
public class FontUtils {
    private static final String FONT_DIR = "fonts/";

    public static Typeface getTypeface(Context context, String name) {
        if (isLockedFont(context, name)) {
            return Typeface.createFromAsset(context.getAssets(), FONT_DIR + name);
        }
        return Typeface.create(name, Typeface.NORMAL);
    }

    public static boolean isLockedFont(Context context, String name) {
        try {
            context.getAssets().open(FONT_DIR + name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
