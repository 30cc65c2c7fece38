/*
 * Wraps the app's default SharedPreferences and turns stored strings, ints, floats and booleans
 * into typed calculator, display and graph settings such as enums, separator characters and
 * clamped sizes. Most getters resolve their key from a string resource, then read through
 * getBooleanOrDefault, getStringOrDefault or getIntPref, which fall back to the given default when
 * the stored value has another type. Setters write either through the editor created in the
 * constructor or through a fresh editor per call, and every write here uses apply. resetDefaults
 * seeds values from the preference XML files. The sound path and font choices also depend on
 * CommaUtils.isUnlocked.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.soltavik.common.license.CommaUtils;
import com.soltavik.common.utils.StringUtils;
import com.soltavik.common.view.FontSizeUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import app.config.AngleUnit;
import app.config.OutputFormatType;
import app.config.EvaluateConfig;
import app.graph.theme.GraphTheme;
import app.graph.theme.LightGraphTheme;
import app.graph.style.PlotStyles;
import app.output.ConversionMode;
import app.serial.JsonTokenWriter;
import app.calc.format.radix.NumberBase.BitSize;
import expressions.ExpressionList;
import app.ui.font.FontUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class AppPreferences implements JsonTokenWriter, CalculatorSettings, GraphSettings {

    /**
     * Display font bounds are passed to FontSizeUtils.toPixels, and getDisplayFontSize clamps the
     * stored pixel size into the converted range.
     */
    public static final int MAX_DISPLAY_FONT_SIZE = 100;
    /**
     * getKeyFontScale clamps the stored float into [MIN_KEY_FONT_SCALE, MAX_KEY_FONT_SCALE], while
     * setKeyFontScale saves any value unchanged.
     */
    public static final float MAX_KEY_FONT_SCALE = 3;
    public static final int MIN_DISPLAY_FONT_SIZE = 15;
    public static final float MIN_KEY_FONT_SCALE = 0.3f;
    /**
     * Fallback digit count for the fixed, scientific and engineering precision getters, and the
     * upper bound that setPrecision clamps to.
     */
    public static final int DEFAULT_PRECISION = 10;
    public static final int DEFAULT_SCALE = 1;

    private static final float DEFAULT_KEY_FONT_SCALE = 1;
    /**
     * setFontName stores the encoded font name under this key and getFontName reads it from there.
     * The separator getters also pass it as their default string.
     */
    private static final String EMPTY_KEY = "";
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Created once and shared. setKeyFontScale, setDisplayFontSize, setDecimalFormatType,
     * setFractionOutput, setFontName and callers of getEditor all add to it, and each apply saves
     * every pending edit on it, not only the caller's own.
     */
    private final SharedPreferences.Editor editor;

    /**
     * Lint is suppressed because the editor is opened here without a commit; each write applies it
     * later.
     */
    @SuppressLint("CommitPrefEdits")
    public AppPreferences(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = preferences.edit();
    }

    /**
     * Reads an int that may have been saved either as an int or as a numeric string, as
     * setStringObject and setStringPref write it. getInt throws ClassCastException for a stored
     * string, so the value is re-read with getString and parsed. For example, "12" gives 12, while
     * "abc", a float or a boolean gives defaultValue.
     */
    private int getIntPref(String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (Exception ignored) {
            //chuyen tu String sang int
            try {
                String s = preferences.getString(key, String.valueOf(defaultValue));
                return Integer.parseInt(s);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    public static AppPreferences create(Context context) {
        return new AppPreferences(context);
    }

    /**
     * Restores defaults from each preference XML. With reset true, everything stored is cleared
     * first and each file is read again. setDefaultValues never overwrites a value already stored,
     * and with reset false it may skip reading once defaults have been applied before.
     */
    public static void resetDefaults(Context context, boolean reset) {
        if (reset) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // apply updates the in-memory map at once, so the setDefaultValues calls below already
            // see the cleared preferences.
            preferences.edit().clear().apply();
        }
        // Each file has its own try, so a ClassCastException from one does not stop the remaining
        // files from being applied.
        try {
            PreferenceManager.setDefaultValues(context, R.xml.preferences_display, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.htzokvvbls_pmeagdvtplzszfalmmhseobjtyaeggv_xasvfzppzq, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.ly_gxibaypywviaxgrfrmrsvthruariefcfrzeuvcemalrhjnkdny, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.preferences_format, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.knvedwibpsmeaceejufimsretggkidrqtssc_cbv_yxzzspgtzagw, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.prefercences_ruler, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.tcsofjmpwmlwjvvkkvyxmlttrcjtugsexoezebmaqedhygglcbhix, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.preference_editor, reset);
        } catch (ClassCastException ignored) {
        }
        try {
            PreferenceManager.setDefaultValues(context, R.xml.preferences_graph, reset);
        } catch (ClassCastException ignored) {
        }
    }

    private float getDefaultTextSize() {
        return context.getResources().getDimensionPixelSize(R.dimen.default_display_text_size);
    }

    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * Maps a stored separator option to the character to insert. It returns null for the none
     * value and for any unrecognised string.
     */
    private Character parseThousandSeparator(String stringPref) {
        if (stringPref.equals(getString(R.string.value_thousand_sep_none))) {
            return null;
        } else if (stringPref.equals(getString(R.string.value_thousand_sep_point))
                || stringPref.equals(getString(R.string.value_thousand_sep_comma))) {
            // The point and comma options both resolve here to one character chosen by
            // isCommaDecimal: ',' when it is true and '.' otherwise. For example, with nothing
            // stored under the decimal separator key isCommaDecimal is true, so either option
            // yields ','.
            return isCommaDecimal() ? ',' : '.';
        } else if (stringPref.equals(getString(R.string.value_thousand_sep_space))) {
            return ' ';
        } else if (stringPref.equals(getString(R.string.value_thousand_sep_apostrophe))) {
            return '\'';
        } else {
            return null;
        }
    }

    @Override
    public boolean isExactCalculationEnabled() {
        return getBooleanOrDefault(getString(R.string.pref_key_calculate_exp_exactly), false);
    }


    @Override
    public boolean isRelaxedSyntax() {
        return getBooleanOrDefault(getString(R.string.pref_key_programming_relaxed_syntax), true);
    }

    @Override
    public boolean isKeyboardScrollEnabled() {
        return getBooleanOrDefault(getString(R.string.key_keyboard_scroll), true);
    }

    @Override
    public boolean isPageScrollEnabled() {
        return getBooleanOrDefault(getString(R.string.key_page_scroll), false);
    }

    @Override
    public boolean isVibrateEnabled() {
        return getBooleanOrDefault(getString(R.string.key_vibrate), true);
    }

    @Override
    public boolean isPlaySoundEnabled() {
        return getBooleanOrDefault(getString(R.string.key_play_sound), true);
    }


    public boolean isStatusBarShown() {
        return getBooleanOrDefault(getString(R.string.key_show_status_bar), false);
    }

    /**
     * @return font size scale
     */
    public float getKeyFontScale() {
        String key = getString(R.string.key_key_font_size);
        // For example, a stored 5 returns 3, a stored 0.1 returns 0.3, and a missing value returns
        // 1.
        return Math.min(MAX_KEY_FONT_SCALE, Math.max(MIN_KEY_FONT_SCALE, preferences.getFloat(key, DEFAULT_KEY_FONT_SCALE)));
    }

    /**
     * @return vibration strength
     */
    public int getVibrateStrength() {
        return getIntPref(getString(R.string.key_vibrate_strength), 30);
    }

    /**
     * @return true if user want to use default keyboard size
     */
    public boolean isDefaultKeyboardSize() {
        return getBooleanOrDefault("use_default_keyboard_size", true);
    }


    public String getSoundPath() {
        String def = "sounds/multimedia_button_click_030.mp3";
        String path = getStringOrDefault(getString(R.string.key_sound_path), def);
        // A custom path is used only while CommaUtils.isUnlocked reports true. Otherwise the
        // bundled default is returned, although the custom path stays stored. The comparison with
        // the default ignores case.
        if (path.equalsIgnoreCase(def) || CommaUtils.isUnlocked(context)) {
            return path;
        } else {
            return def;
        }
    }

    /**
     * Edits made through this editor are saved only when the caller, or one of the setters sharing
     * it, calls apply or commit.
     */
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public boolean isFirstLaunch() {
        return getBooleanOrDefault("first_launcher", true);
    }

    @Override
    public boolean isMultiLinesDisplay() {
        return getBooleanOrDefault(getString(R.string.pref_key_multi_lines_display), false);
    }

    public boolean isClearAllEnabled() {
        return getBooleanOrDefault(getString(R.string.key_clear_all), false);
    }

    @Override
    public boolean isDecimalClearScreen() {
        return getBooleanOrDefault(getString(R.string.key_decimal_clear_screen), false);
    }

    /**
     * @return display font size
     */
    @Override
    public int getDisplayFontSize() {
        // The stored value, the fallback and both bounds are all compared as pixels, and
        // setDisplayFontSize saves values without clamping.
        int value = getIntPref(getString(R.string.key_display_font_size), (int) getDefaultTextSize());
        int minPx = FontSizeUtils.toPixels(context, MIN_DISPLAY_FONT_SIZE);
        int maxPx = FontSizeUtils.toPixels(context, MAX_DISPLAY_FONT_SIZE);
        // For example, if the bounds convert to 45 and 300 pixels, a stored 20 returns 45, a
        // stored 500 returns 300 and a stored 120 is returned as it is.
        return Math.min(maxPx, Math.max(minPx, value));
    }

    @Override
    public Typeface getTypeface() {
        String name = getFontName();
        // The typeface follows getFontName, so a locked font without unlock falls back to the
        // default here too.
        return FontUtils.getTypeface(context, name);
    }

    @Override
    public boolean isBlinkCursor() {
        return getBooleanOrDefault(getString(R.string.key_blink_cursor), true);
    }

    @Override
    public String getDivisionSign() {
        String defaultValue = getString(R.string.keyboard_operator_divide);
        String value = getStringOrDefault(getString(R.string.pref_key_division_sign), defaultValue);
        // An empty stored string, a missing key and a non-string value all give the keyboard
        // divide symbol.
        if (value.isEmpty()) {
            return defaultValue;
        }
        return value;
    }

    /**
     * get selected font name, return default if user isn't change font
     *
     * @return font name
     */
    public String getFontName() {
        /* get default font for app from strings (values-language)*/
        String def = context.getString(R.string.default_font);
        if (def.isEmpty()) {
            def = "monospace";
        }
        // setFontName stores the name encoded with StringUtils.encode under EMPTY_KEY. If nothing
        // is stored, or the stored string is empty, the default is returned.
        String value = preferences.getString(EMPTY_KEY, null);
        if (value != null && !value.isEmpty()) {
            value = StringUtils.decode(value, "");
            boolean commaDecimal = CommaUtils.isUnlocked(context);
            boolean exist = FontUtils.isLockedFont(context, value);
            // The stored font is returned when CommaUtils.isUnlocked is true or when
            // FontUtils.isLockedFont reports false for it. A locked font without unlock falls
            // through to the default while it stays stored.
            if (commaDecimal || !exist) {
                return value;
            }
        }
        return def;
    }

    @Override
    public double getGraphXMin() {
        // Graph bounds are constants, not preferences. x always spans -Math.PI to Math.PI and y
        // always spans -20 to 20.
        return -Math.PI;
    }

    @Override
    public double getGraphXMax() {
        return Math.PI;
    }

    @Override
    public double getGraphYMin() {
        return -20;
    }

    @Override
    public double getGraphYMax() {
        return 20;
    }

    @Override
    public boolean isCartesianCoordinate() {
        String defCoord = getString(R.string.graph_cartesian_coordinate_value);
        String value = getStringOrDefault(getString(R.string.pref_graph_coordinate), defCoord);
        // Returns true when nothing is stored, because the default is the cartesian value. Any
        // other stored string gives false.
        return value.equals(defCoord);
    }

    @Override
    public boolean isShowAxes() {
        return getBooleanOrDefault(getString(R.string.pref_key_graph_show_axes), true);
    }

    @Override
    public boolean isShowGrid() {
        return getBooleanOrDefault(getString(R.string.pref_key_graph_show_grid), true);
    }

    @Override
    public ConversionMode getDecimalFormatType() {
        // setDecimalFormatType stores the value as an ordinal. Reordering ConversionMode changes
        // what saved values mean, and an ordinal outside values() throws
        // ArrayIndexOutOfBoundsException here.
        int type = getIntPref(getString(R.string.key_pref_decimal_format_type), ConversionMode.NORMAL.ordinal());
        return ConversionMode.values()[type];
    }


    /**
     * @return string value of the preference, <b>not recommend to use this method</b>
     */
    public String getStringPref(int key, String def) {
        // The resource id is resolved to the key first; a value of another type yields def.
        try {
            return preferences.getString(context.getString(key), def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void setKeyFontScale(float scale) {
        String key = getString(R.string.key_key_font_size);
        editor.putFloat(key, scale).apply();
    }

    @Override
    public void setDisplayFontSize(int size) {
        editor.putInt(getString(R.string.key_display_font_size), size).apply();
    }


    @Override
    public void writeTo(ExpressionList stream, JSONObject jsonObject) throws JSONException {
        // Copies every stored entry into jsonObject under its own key with its stored value. A
        // JSONException from put propagates to the caller.
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void setBitSize(BitSize bitSize) {
        String key;
        String value;
        switch (bitSize) {
            case BIT_8:
                key = getString(R.string.pref_key_bit_size);
                value = "";
                break;
            case BIT_16:
                key = getString(R.string.pref_key_bit_size);
                value = "";
                break;
            case BIT_32:
                key = getString(R.string.pref_key_bit_size);
                value = "";
                break;
            case BIT_64:
                key = getString(R.string.pref_key_bit_size);
                value = "";
                break;
            default:
                return;
        }
        setStringPref(key, value);
    }

    @Override
    public void setAngleUnit(AngleUnit angleUnit) {
        String key;
        String value;
        // Writes the same resource strings that getAngleUnit compares against, so each of the
        // three units reads back unchanged. A null unit throws NullPointerException at the switch.
        switch (angleUnit) {
            case DEGREE:
                key = getString(R.string.pref_key_angle_unit);
                value = getString(R.string.value_angle_mode_degree);
                break;
            case RADIAN:
                key = getString(R.string.pref_key_angle_unit);
                value = getString(R.string.value_angle_mode_radian);
                break;
            case GRADIAN:
                key = getString(R.string.pref_key_angle_unit);
                value = getString(R.string.value_angle_mode_gradian);
                break;
            default:
                return;
        }
        setStringPref(key, value);
    }

    public void setComplexOutput(OutputFormatType complexFormat) {
        // Any format other than POLAR_COORDINATES is saved as the complex value under the key that
        // getComplexOutput reads.
        String key = getString(R.string.key_def_output_complex);
        String value;
        switch (complexFormat) {
            case POLAR_COORDINATES:
                value = getString(R.string.value_complex_output_polar);
                break;
            default:
                value = getString(R.string.value_complex_output_complex);
                break;
        }
        setStringObject(key, value);
    }

    @Override
    public void setDecimalFormatType(ConversionMode decimalFormat) {
        editor.putInt(getString(R.string.key_pref_decimal_format_type), decimalFormat.ordinal()).apply();
    }

    @Override
    public void setPrecision(ConversionMode decimalFormat, int rightDigits) {
        // Clamps to 1..DEFAULT_PRECISION, so 15 becomes 10, 0 or -3 becomes 1, and 7 stays 7. The
        // result is saved as a string such as "7", which getIntPref reads back through its string
        // fallback.
        int precision = Math.max(1, Math.min(rightDigits, DEFAULT_PRECISION));
        String key;
        switch (decimalFormat) {
            // NORMAL saves nothing; getPrecisionFor returns a fixed 30 for it.
            case NORMAL:

                break;
            case FIXED:
                key = getString(R.string.key_precision_fix_mode);
                setStringObject(key, precision);
                break;
            case ENG:
                key = getString(R.string.key_precision_eng_mode);
                setStringObject(key, precision);
                break;
            // ENG_SI writes the ENG key, so setting either mode changes both.
            case ENG_SI:
                key = getString(R.string.key_precision_eng_mode);
                setStringObject(key, precision);
                break;
            case SCI:
                key = getString(R.string.key_precision_science_mode);
                setStringObject(key, precision);
                break;
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void setThousandSeparator(String sep) {
        setStringPref(getString(R.string.key_pref_thousand_separator), sep);
    }

    @SuppressLint("ApplySharedPref")
    public void setStringObject(String key, Object o) {
        // Each call opens its own editor and stores o.toString(), so numbers are kept as strings.
        // A null o throws NullPointerException.
        preferences.edit().putString(key, o.toString()).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setStringPref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void setBooleanPref(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void readFrom(JSONObject stream) {
        //do nothing
    }

    @Override
    public void setInstantResult(boolean b) {
        // isInstantResult reads this back and gives true when nothing is stored.
        setBooleanPref(getString(R.string.key_instant_result), b);
    }

    @Override
    public boolean isGraphShowLabel() {
        return getBooleanOrDefault(getString(R.string.pref_key_graph_show_label), true);
    }

    @Override
    public GraphTheme getGraphTheme() {
        // The light theme is the default. Each call builds a new object: LightGraphTheme when the
        // flag is true and PlotStyles otherwise.
        boolean isLightTheme = getBooleanOrDefault(getString(R.string.pref_key_graph_light_theme), true);
        if (isLightTheme) {
            return new LightGraphTheme();
        } else {
            return new PlotStyles();
        }
    }

    @Override
    public int getEngPrecision() {
        try {
            String defPre = DEFAULT_PRECISION + "";
            // Reads the value as a string and parses it, so "6" gives 6 and a missing key gives
            // 10. Any failure gives DEFAULT_PRECISION, including an int stored under this key, for
            // which getString throws.
            String value = preferences.getString(getString(R.string.key_precision_eng_mode), defPre);
            return Integer.parseInt(value);
        } catch (Exception e) {
            return DEFAULT_PRECISION;
        }
    }

    /**
     * Uses the same keys that setPrecision writes, and ENG and ENG_SI share one key. NORMAL is a
     * fixed 30 and is never read from storage.
     */
    public int getPrecisionFor(ConversionMode mode) {
        try {
            String key;
            switch (mode) {
                case NORMAL:
                    return 30;
                case FIXED:
                    key = getString(R.string.key_precision_fix_mode);
                    return getIntPref(key, DEFAULT_PRECISION);
                case ENG:
                    key = getString(R.string.key_precision_eng_mode);
                    return getIntPref(key, DEFAULT_PRECISION);
                case ENG_SI:
                    key = getString(R.string.key_precision_eng_mode);
                    return getIntPref(key, DEFAULT_PRECISION);
                case SCI:
                    key = getString(R.string.key_precision_science_mode);
                    return getIntPref(key, DEFAULT_PRECISION);
            }
        } catch (Exception e) {
            // Any exception in the switch lands here. For example, a null mode throws
            // NullPointerException and returns DEFAULT_PRECISION.
            return DEFAULT_PRECISION;
        }
        return DEFAULT_PRECISION;
    }

    /**
     * Only a type mismatch is caught; for a missing key, SharedPreferences itself returns
     * defaultValue.
     */
    public String getStringOrDefault(String preference, String defaultValue) {
        try {
            return preferences.getString(preference, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }


    @Override
    public void setDecimalSeparator(String sep) {
        // Saved as a string, but isCommaDecimal reads it with getIntPref, which parses it: "0"
        // gives true and "1" gives false.
        setStringPref(getString(R.string.key_decimal_separator), sep);
    }

    @Override
    public void setFractionOutput(boolean fraction) {
        String key = getString(R.string.key_fraction);
        if (fraction) {
            // Stores the fraction or the decimal resource value. isFractionOutput is true only
            // when the stored value equals the fraction value, or when nothing is stored.
            editor.putString(key, getString(R.string.output_fraction_value)).apply();
        } else {
            editor.putString(key, getString(R.string.output_decimal_value)).apply();
        }
    }

    /**
     * A boolean saved as the string "true" is not parsed: getBoolean throws ClassCastException and
     * defaultValue is returned.
     */
    public boolean getBooleanOrDefault(String preference, boolean defaultValue) {
        try {
            return preferences.getBoolean(preference, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public int getFixPrecision() {
        // getIntPref already handles type and parse failures, and the outer catch also covers a
        // failure while resolving the key resource. Unlike getEngPrecision, this method accepts an
        // int stored under the key.
        try {
            String key = getString(R.string.key_precision_fix_mode);
            return getIntPref(key, DEFAULT_PRECISION);
        } catch (Exception e) {
            return DEFAULT_PRECISION;
        }
    }

    @Override
    public void setThousandthSeparator(String separator) {
        setStringPref(getString(R.string.key_pref_thousandth_separator), separator);
    }

    @Override
    public int getSciPrecision() {
        try {
            String defPre = DEFAULT_PRECISION + "";
            // Uses the same string-only read as getEngPrecision, so a stored int or a non-numeric
            // string gives DEFAULT_PRECISION.
            String value = preferences.getString(getString(R.string.key_precision_science_mode), defPre);
            return Integer.parseInt(value);
        } catch (Exception e) {
            return DEFAULT_PRECISION;
        }
    }

    @Override
    public void setFontName(String fontName) {
        // Stores the name encoded with StringUtils.encode through the shared editor; getFontName
        // decodes it.
        editor.putString(EMPTY_KEY, StringUtils.encode(fontName, "")).apply();
    }

    @Override
    public boolean isCommaDecimal() {
        // Returns true when the stored value is 0, when nothing is stored, and when a string
        // cannot be parsed, since getIntPref then returns 0. A stored "1" or 1 gives false.
        int decimal = getIntPref(getString(R.string.key_decimal_separator), 0);
        return decimal == 0;
    }

    @Override
    public Character getThousandSeparator() {
        String stringPref = getStringOrDefault(getString(R.string.key_pref_thousand_separator), EMPTY_KEY);
        return parseThousandSeparator(stringPref);
    }

    @Override
    public char getDecimalSeparatorChar() {
        // Returns '.' when isCommaDecimal is true and ',' when it is false, so with nothing stored
        // the decimal separator is '.'.
        return isCommaDecimal() ? '.' : ',';
    }

    @Override
    public Character getThousandthSeparator() {
        String stringPref = getStringOrDefault(getString(R.string.key_pref_thousandth_separator), EMPTY_KEY);
        return parseThousandSeparator(stringPref);
    }

    @Override
    public boolean isIndianDigitGrouping() {
        return getBooleanOrDefault(getString(R.string.pref_key_use_indian_digit_grouping_style), false);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public boolean isInstantResult() {
        return getBooleanOrDefault(getString(R.string.key_instant_result), true);
    }


    @Override
    public boolean isHistorySorted() {
        return getBooleanOrDefault(getString(R.string.key_pref_history_sort), true);
    }

    @Override
    public boolean isScreenOn() {
        return getBooleanOrDefault(getString(R.string.key_screen_on), true);
    }


    @Override
    public boolean isAutoAddZero() {
        return getBooleanOrDefault(getString(R.string.key_pref_auto_add_zero), true);
    }

    @Override
    public boolean isAutoAddCloseBracket() {
        return getBooleanOrDefault(getString(R.string.key_pref_auto_add_close_bracket), false);
    }

    @Override
    public boolean isAutoRemoveUnnecessaryOp() {
        return getBooleanOrDefault(getString(R.string.key_pref_auto_remove_unnecessary_op), true);
    }

    @Override
    public boolean isAutoAddMultiplyBeforeFraction() {
        return getBooleanOrDefault(getString(R.string.pref_key_auto_add_multiply_before_fraction), true);
    }

    @Override
    public boolean isFractionOutput() {
        String defValue = getString(R.string.output_fraction_value);
        String value = getStringOrDefault(getString(R.string.key_fraction), defValue);
        return value.equals(defValue);
    }

    @Override
    public AngleUnit getAngleUnit() {
        String value = getStringOrDefault(getString(R.string.pref_key_angle_unit), getString(R.string.value_angle_mode_degree));
        // Returns DEGREE when nothing is stored. Any stored string that is neither the degree
        // value nor the radian value falls through to GRADIAN.
        if (getString(R.string.value_angle_mode_degree).equals(value)) {
            return AngleUnit.DEGREE;
        } else if (getString(R.string.value_angle_mode_radian).equals(value)) {
            return AngleUnit.RADIAN;
        } else {
            return AngleUnit.GRADIAN;
        }
    }

    @Override
    public OutputFormatType getComplexOutput() {
        String value = getStringOrDefault(getString(R.string.key_def_output_complex), getString(R.string.value_complex_output_complex));
        if (getString(R.string.value_complex_output_polar).equals(value)) {
            return OutputFormatType.POLAR_COORDINATES;
        } else {
            return OutputFormatType.COMPLEX;
        }
    }

    @Override
    public boolean isAutoDetectDms() {
        return getBooleanOrDefault(getString(R.string.pref_key_auto_detect_dms), true);
    }

    @Override
    public boolean isImplicitMultiplication() {
        return getBooleanOrDefault(getString(R.string.pref_key_implicit_multiplication), true);
    }

    @Override
    @EvaluateConfig.PrecisionHint
    public int getPercentCalculateType() {
        String key = getString(R.string.pref_key_percent_calculate_type);
        String defValue = getString(R.string.percent_calculate_type_rpn_value);
        // Returns 1 when the stored value equals the RPN resource value, including when nothing is
        // stored. Any other string gives 0.
        if (getStringOrDefault(key, defValue).equals(defValue)) {
            return 1;

        } else {
            return 0;
        }
    }

    @Override
    public BitSize getBitSize() {
        String def = "32";
        String value = getStringOrDefault(getString(R.string.pref_key_bit_size), def);
        // Returns BIT_32 when nothing is stored. "8", "16" and "32" map directly, and any other
        // string, such as "64", gives BIT_64.
        switch (value) {
            case "8":
                return BitSize.BIT_8;
            case "16":
                return BitSize.BIT_16;
            case "32":
                return BitSize.BIT_32;
            default:
                return BitSize.BIT_64;
        }
    }


    @Override
    public boolean isTableUseGx() {
        return getBooleanOrDefault(getString(R.string.pref_key_table_use_gx), true);
    }

    @Override
    public boolean isStatFrequency() {
        return getBooleanOrDefault(getString(R.string.key_pref_stat_frequency), true);
    }


}
