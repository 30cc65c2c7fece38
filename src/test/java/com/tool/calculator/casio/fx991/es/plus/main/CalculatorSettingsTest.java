package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.math.view.builder.context.LayoutContext;
import app.theme.ThemeOption;
import app.ui.font.FontUtils;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.font.FontSelectActivity;
import com.tool.calculator.casio.fx991.es.plus.font.FontSizeActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseExpressionView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Follows each appearance setting on its full round trip. The drawer starts the setting's screen
 * for a result, and the calculator is paused and stopped as when it is covered. The setting is
 * changed on that screen, and the result is handed back. open must run before back, because it
 * stores the sent intent and moves the controller into the stopped state that back resumes from.
 * Some settings make the calculator start a fresh copy of itself, so back returns whichever
 * calculator is current. The display's layout context, a private field read by reflection, shows
 * what the display really uses.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorSettingsTest {
    /**
     * Rebuilt before every test; open and back drive its lifecycle, and get() always gives this
     * first calculator, never a copy started by a restart.
     */
    private ActivityController<CalculatorActivity> calculator;
    /**
     * The intent the calculator sent, kept so receiveResult can match the result to the request it
     * belongs to.
     */
    private Intent sent;

    @Before
    public void launch() {
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup();
    }

    private <T extends Activity> T open(int item, Class<T> screen, int request) {
        ((NavigationView) calculator.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowActivity.IntentForResult started = shadowOf(calculator.get()).getNextStartedActivityForResult();
        sent = started.intent;
        // The expected request codes are fixed per screen; settings and font size both use 1001.
        assertEquals(request, started.requestCode);
        // The calculator is stopped before the new screen is built, the order Android follows when
        // one activity covers another.
        calculator.pause().stop();
        return Robolectric.buildActivity(screen, sent).setup().get();
    }

    /** Hands the screen's result back to the calculator; a restart gives the new calculator. */
    private CalculatorActivity back(Activity screen) {
        // Emptied so that the only started intent left afterwards is one the calculator starts
        // while it handles the result.
        shadowOf(calculator.get()).clearNextStartedActivities();
        // Brings the stopped calculator back to the resumed state before its result is delivered.
        calculator.restart().start().resume();
        // The screen's own result code and intent are passed, so whatever the screen set, or
        // failed to set, is what the calculator sees.
        shadowOf(calculator.get()).receiveResult(sent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(calculator.get()).getNextStartedActivity();
        // A started intent here means the calculator launched a fresh copy of itself, so that copy
        // is built and returned; otherwise the same calculator is returned.
        return restart == null ? calculator.get() : Robolectric.buildActivity(CalculatorActivity.class, restart).setup().get();
    }

    private static LayoutContext layout(Activity calculator) throws ReflectiveOperationException {
        // The field is looked up by name, so renaming layoutContext in BaseExpressionView breaks
        // these tests at run time, not at compile time.
        Field field = BaseExpressionView.class.getDeclaredField("layoutContext");
        field.setAccessible(true);
        return (LayoutContext) field.get(calculator.findViewById(R.id.display_input));
    }

    private static TextPaint paint(Activity calculator) throws ReflectiveOperationException {
        return layout(calculator).getPaints().getMeasurePaint();
    }

    @Test
    public void aDecimalSeparatorChosenInSettingsReachesTheDisplay() throws Exception {
        SettingsActivity settings = open(R.id.action_setting, SettingsActivity.class, 1001);
        // The format preferences are taken as the second fragment the settings screen holds; the
        // index depends on which fragments that screen adds, and in what order.
        PreferenceFragmentCompat format = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(1);
        ListPreference decimal = (ListPreference) format.findPreference(settings.getString(R.string.key_pref_decimal_separator));
        // Calling the change listener first copies what a tap does: the value is stored only when
        // the listener accepts it.
        if (decimal.callChangeListener("1")) decimal.setValue("1");
        settings.finish();

        CalculatorActivity after = back(settings);
        // Keys typed on the returned calculator put a decimal number into the input before its
        // options are read.
        for (int id : new int[]{R.id.btn_one, R.id.btn_decimal_separator, R.id.btn_five}) after.findViewById(id).performClick();
        // The list value set above must come out as a comma separator in the display's options.
        assertEquals(',', layout(after).getOptions().getDecimalSeparator());
    }

    @Test
    public void aChosenThemeRestartsTheCalculatorInIt() {
        ThemeActivity themes = open(R.id.action_change_theme, ThemeActivity.class, 1003);
        ListView list = (ListView) ((ViewGroup) themes.findViewById(android.R.id.content)).getChildAt(0);
        // Passing the ordinal as the position assumes the list rows follow ThemeOption's order.
        list.performItemClick(null, ThemeOption.ThemeAmoled.ordinal(), ThemeOption.ThemeAmoled.ordinal());

        CalculatorActivity after = back(themes);
        TypedValue primary = new TypedValue();
        // colorPrimary is resolved through the returned calculator's theme, so the check fails
        // unless the new activity was started in the chosen theme.
        after.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(0xFFA36F28, primary.data);
    }

    @Test
    public void aChosenFontIsTheDisplaysAfterTheRestart() throws Exception {
        FontSelectActivity fonts = open(R.id.action_change_font, FontSelectActivity.class, 1004);
        RecyclerView list = fonts.findViewById(R.id.recycler_view);
        // measure with 0, 0 passes unspecified specs, and the layout call makes the RecyclerView
        // create and attach its item views; without it there are no children to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Items are TextViews labelled with the font family name; the one reading serif is
            // tapped.
            if (((TextView) item).getText().toString().equals("serif")) item.performClick();
        }

        CalculatorActivity after = back(fonts);
        // A different object shows the font change restarted the calculator.
        assertNotEquals(calculator.get(), after);
        Typeface shown = layout(after).getPaints().getTextPaint(0, false).getTypeface();
        // Both checks compare against the typeface FontUtils gives for a family name, so the
        // display must use exactly what FontUtils returns for serif.
        assertNotEquals(FontUtils.getTypeface(after, "monospace"), shown);
        assertEquals(FontUtils.getTypeface(after, "serif"), shown);
    }

    @Test
    public void theDisplayFontSizeSetOnItsScreenIsTheDisplaysOnReturn() throws Exception {
        // Measured on the first calculator before any change, to show later that the size moved.
        float before = paint(calculator.get()).getTextSize();
        FontSizeActivity sizes = open(R.id.action_change_font_size, FontSizeActivity.class, 1001);
        ((SeekBar) sizes.findViewById(R.id.display_size)).setProgress(60);
        // Per the last assertion, the seek bar at 60 must mean a display size of 75 dp; finishing
        // ends the screen before back reads its result.
        sizes.finish();

        CalculatorActivity after = back(sizes);
        // A size change needs no restart: the same calculator must show the new size.
        assertEquals(calculator.get(), after);
        assertNotEquals(before, paint(after).getTextSize(), 0.5f);
        // Converted with the returned calculator's display metrics, with a 1 px tolerance for
        // rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, after.getResources().getDisplayMetrics()), paint(after).getTextSize(), 1f);
    }
}
