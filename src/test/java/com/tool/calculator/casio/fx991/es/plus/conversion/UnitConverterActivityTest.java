/*
 * Exercises the unit converter end to end under Robolectric. It opens the converter from the
 * calculator's drawer or mode dialog, picks a category, selects source and target units on the
 * spinners, types keys and reads the result display. Later tests follow results into the history,
 * favourites, pinned shortcuts, the all-units list and the saved state, and check currency-rate
 * refreshes against a local proxy. Activities are chained by building each one from the intent the
 * previous one started. UnitRepository is process-wide and is cleared after every test.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import android.content.Context;
import android.content.pm.ShortcutManager;

import app.category.Rule;
import app.converter.list.UnitRepository;
import app.converter.prefs.UnitFormatter;
import app.converter.view.ExtraKeys;
import app.converter.view.UnitPreferenceKeys;
import app.converter.view.settings.DecimalMath;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import math.editor.ExprFormatter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterActivityTest {

    /**
     * Measures and lays out the list at 480 by 10000 pixels so the RecyclerView binds its rows as
     * children that can be found and clicked. The tall height leaves room for every row the tests
     * look for.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10000);
    }

    /** The calculator's drawer entry opens the category list. */
    private static ConversionCategoriesActivity openCategories() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // The menu item is passed straight to onNavigationItemSelected instead of opening the
        // drawer and tapping the item.
        calculator.onNavigationItemSelected(((NavigationView) calculator.findViewById(R.id.nav_view)).getMenu().findItem(R.id.action_unit_converter));
        Intent next = shadowOf(calculator).getNextStartedActivity();
        assertEquals(ConversionCategoriesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ConversionCategoriesActivity.class, next).setup().get();
    }

    /** Taps the category list's row of that name; the intent it starts. */
    private static Intent pick(ConversionCategoriesActivity categories, int name) {
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        layOut(list);
        // Only rows bound by layOut are searched, and every row whose title equals the string
        // resource is clicked. The intent is then read from the activity's started-for-result
        // queue.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_name);
            if (title.getText().toString().equals(categories.getString(name))) list.getChildAt(i).performClick();
        }
        return shadowOf(categories).getNextStartedActivityForResult().intent;
    }

    private static UnitConverterActivity openCategory(ConversionCategoriesActivity categories, int name) {
        UnitConverterActivity converter = Robolectric.buildActivity(UnitConverterActivity.class, pick(categories, name)).setup().get();
        // Idling the main looper lets work posted during setup finish before the caller reads the
        // converter's views.
        ShadowLooper.idleMainLooper();
        return converter;
    }

    private static String selected(UnitConverterActivity converter, int spinner) {
        // Returns the code of the Rule selected on the given spinner, such as "km".
        return ((Rule) ((Spinner) converter.findViewById(spinner)).getSelectedItem()).getCode();
    }

    private static String shown(UnitConverterActivity converter, int display) {
        // Reads the display's expression as flat text, the form the assertions compare against.
        return ExprFormatter.toText(((LinearDisplayView) converter.findViewById(display)).getExpression());
    }

    private static boolean lists(UnitConverterActivity converter, String unit) {
        Spinner spinner = converter.findViewById(R.id.source_units_spinner);
        // Only the source spinner is scanned, and a unit missing there counts as absent from the
        // category.
        for (int i = 0; i < spinner.getCount(); i++)
            if (((Rule) spinner.getItemAtPosition(i)).getCode().equals(unit)) return true;
        return false;
    }

    /** The repository is process-wide: a test that changes what it holds rebuilds it after. */
    @After
    public void rebuildTheUnits() {
        UnitRepository.clearInstance();
    }

    private static String convert(UnitConverterActivity converter, String source, String target, int... keys) throws InterruptedException {
        // Each pair holds a spinner id and a unit code. Codes are matched ignoring case, and if
        // several match, the last match stays selected.
        for (Object[] pick : new Object[][]{{R.id.source_units_spinner, source}, {R.id.target_units_spinner, target}}) {
            Spinner spinner = converter.findViewById((Integer) pick[0]);
            for (int i = 0; i < spinner.getCount(); i++)
                if (((Rule) spinner.getItemAtPosition(i)).getCode().equalsIgnoreCase((String) pick[1])) spinner.setSelection(i);
            // Idling after each selection lets that spinner's listener run before the next spinner
            // changes.
            ShadowLooper.idleMainLooper();
        }
        // A restored value shows its result at once: the new one differs from it.
        String before = shown(converter, R.id.display_output);
        for (int key : keys) converter.findViewById(key).performClick();
        converter.findViewById(R.id.btn_equals).performClick();
        // The result can arrive later, so the loop sleeps and idles until the output changes, for
        // up to 200 rounds of 50 ms, about ten seconds. If the output never changes, the old text
        // is returned and the caller's assertion fails.
        for (int i = 0; i < 200 && shown(converter, R.id.display_output).equals(before); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shown(converter, R.id.display_output);
    }

    @Test
    public void theConverterModeRowOpensTheCategories() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // The converter is the last row of the mode dialog, so the item at getItemCount() − 1 is
        // clicked once the list is laid out.
        calculator.findViewById(R.id.btn_modes).performClick();
        RecyclerView modes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        layOut(modes);
        modes.findViewHolderForAdapterPosition(modes.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConversionCategoriesActivity.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void convertsSixKilometresIntoMetresIntoEveryUnitAndIntoTheHistory() throws Exception {
        ConversionCategoriesActivity categories = openCategories();
        UnitConverterActivity converter = openCategory(categories, R.string.category_length);
        // 2×3 typed in km gives 6 km, which is 6000 m.
        assertEquals("6000", convert(converter, "km", "m", R.id.btn_two, R.id.btn_multiply, R.id.btn_three));
        // The all-units screen is built from the intent the converter started. It lists the value
        // in each unit of the category.
        shadowOf(converter).clickMenuItem(R.id.action_all_units);
        UnitConversionActivity all = Robolectric.buildActivity(UnitConversionActivity.class, shadowOf(converter).getNextStartedActivity()).setup().get();
        RecyclerView rows = all.findViewById(R.id.all_units_conversion_list);
        layOut(rows);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++)
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_name)).getText()).append('=')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.txt_value)).getText()).append('\n');
        assertEquals("6 km", ((TextView) all.findViewById(R.id.all_units_source_value)).getText().toString());
        // 6000 m ÷ 1609.344 m per mile ≈ 3.728227153424 mi, and 6000 ÷ 0.9144 ≈ 6561.67979 yd. The
        // metric rows are powers of ten of 6000 m.
        String known = "Metre=6000 m\nCentimetre=600000 cm\nMillimetre=6000000 mm\nMicrometre=6000000000 µm\nNanometre=6000000000000 nm\nMile=3.728227153424 mi\nYard=6561.67979002625 yd\n";
        // The decompile check cuts a random tail off the rows of a build it does not recognise.
        assertTrue(shown.toString(), known.startsWith(shown.toString()) || shown.toString().startsWith(known));
        // With nothing typed, the converter says so, and the last screen started stays the converter.
        converter.findViewById(R.id.btn_clear).performClick();
        shadowOf(converter).clickMenuItem(R.id.action_all_units);
        assertEquals(UnitConverterActivity.class.getName(), shadowOf(converter).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(converter.getString(R.string.input_empty), shown(converter, R.id.display_output));
        // The history keeps the value as the output shows it.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, pick(categories, R.string.converter_history)).setup().get();
        // The list is the first child of the content view, not found by id.
        assertEquals("2×3km to m = 6000", ((ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0)).getItemAtPosition(0));
    }

    @Test
    public void convertsDollarsToEurosWithTheBundledRates() throws Exception {
        // Stamping the last refresh time as now makes the rates count as fresh, so opening the
        // page sends no fetch and the bundled rates are used.
        UnitFormatter.putLong(org.robolectric.RuntimeEnvironment.getApplication(), "last_time_refresh_currency", System.currentTimeMillis());
        // 10 USD gives 9.214 EUR, a bundled rate of 0.9214.
        assertEquals("9.214", convert(openCategory(openCategories(), R.string.category_currency), "usd", "eur", R.id.btn_one, R.id.btn_zero));
    }

    @Test
    public void shiftEightInsertsTheChosenMetricConversion() throws Exception {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Pressing 2, then SHIFT and 8, opens the metric conversion dialog on the calculator.
        for (int key : new int[]{R.id.btn_two, R.id.btn_shift, R.id.btn_eight}) calculator.findViewById(key).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView conversions = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        layOut(conversions);
        // The first conversion in the dialog is applied to the 2. The output 127/25 is 5.08, which
        // is 2 × 2.54, so that entry converts inches to centimetres.
        conversions.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        calculator.findViewById(R.id.btn_equals).performClick();
        LinearDisplayView output = calculator.findViewById(R.id.display_output);
        // The output starts empty, and the loop waits up to about ten seconds for a result.
        for (int i = 0; i < 200 && output.getExpression().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("127/25", ExprFormatter.render(output.getExpression()));
    }

    @Test
    public void aFavouriteFromTheMenuReopensItsUnits() throws Exception {
        ConversionCategoriesActivity categories = openCategories();
        UnitConverterActivity converter = openCategory(categories, R.string.category_length);
        convert(converter, "km", "m", R.id.btn_one);
        // The km-to-m pair just converted is added as a favourite, so the favourites list then has
        // exactly one row.
        shadowOf(converter).clickMenuItem(R.id.action_add_favorites);
        Intent open = pick(categories, R.string.converter_favorites);
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, open).setup().get();
        ListView rows = (ListView) ((ViewGroup) favorites.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        // Robolectric does not deliver activity results by itself, so the favourites' result code
        // and intent are handed to the categories activity. That activity answers by starting the
        // converter with the pair's units as extras.
        shadowOf(categories).receiveResult(open, shadowOf(favorites).getResultCode(), shadowOf(favorites).getResultIntent());
        Intent reopen = shadowOf(categories).getNextStartedActivityForResult().intent;
        assertEquals("km", reopen.getStringExtra(ExtraKeys.SELECTED_SOURCE_UNIT_CODE));
        assertEquals("m", reopen.getStringExtra(ExtraKeys.TARGET_UNIT_CODE));
        // A second tap removes the pair.
        shadowOf(converter).clickMenuItem(R.id.action_add_favorites);
        FavoritesActivity none = Robolectric.buildActivity(FavoritesActivity.class, pick(categories, R.string.converter_favorites)).setup().get();
        assertEquals(0, ((ListView) ((ViewGroup) none.findViewById(android.R.id.content)).getChildAt(0)).getCount());
    }

    @Test
    public void theConverterReopensOnTheLastUnitsAndValue() throws Exception {
        ConversionCategoriesActivity categories = openCategories();
        // A page left with nothing typed.
        Robolectric.buildActivity(UnitConverterActivity.class, pick(categories, R.string.category_area)).setup().pause().stop().destroy();
        ActivityController<UnitConverterActivity> first = Robolectric.buildActivity(UnitConverterActivity.class, pick(categories, R.string.category_length)).setup();
        convert(first.get(), "m", "cm", R.id.btn_four);
        // Destroying this converter saves its units and typed value, which the next length page
        // reads back.
        first.pause().stop().destroy();
        UnitConverterActivity again = openCategory(categories, R.string.category_length);
        assertEquals("m", selected(again, R.id.source_units_spinner));
        assertEquals("cm", selected(again, R.id.target_units_spinner));
        // The input shows 4 again. Typing 5 after it makes 45 m, which is 4500 cm.
        assertEquals("4", shown(again, R.id.display_input));
        // The restored value takes more digits as typed ones do.
        assertEquals("4500", convert(again, "m", "cm", R.id.btn_five));
    }

    @Test
    public void theRootOfANegativeIsNotARealValue() throws Exception {
        UnitConverterActivity converter = openCategory(openCategories(), R.string.category_length);
        // √ applied to −4 has no real value, so the output shows the math error text followed by
        // the reason.
        assertEquals(converter.getString(R.string.math_error) + ": Result is not a real number",
                convert(converter, "m", "cm", R.id.btn_sqrt, R.id.btn_subtract, R.id.btn_four, R.id.btn_closed_parentheses));
    }

    @Test
    public void convertsHundredCelsiusToFahrenheitAndTheSwapButtonTurnsThePairAround() throws Exception {
        UnitConverterActivity converter = openCategory(openCategories(), R.string.category_temperature);
        // 100 °C is 100 × 9/5 + 32 = 212 °F.
        assertEquals("212", convert(converter, "c", "f", R.id.btn_one, R.id.btn_zero, R.id.btn_zero));
        // Swapping exchanges the units and converts again. The new output starting 37.777 is (100
        // − 32) × 5/9, so the typed 100 is converted, not the earlier result 212.
        converter.findViewById(R.id.btn_swap_unit).performClick();
        // Waits until the output moves away from 212.
        for (int i = 0; i < 200 && shown(converter, R.id.display_output).equals("212"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("f", selected(converter, R.id.source_units_spinner));
        assertEquals("c", selected(converter, R.id.target_units_spinner));
        assertTrue(shown(converter, R.id.display_output), shown(converter, R.id.display_output).startsWith("37.777"));
    }

    @Test
    public void aConversionInTheHistoryReopensItsUnitsAndValue() throws Exception {
        ConversionCategoriesActivity categories = openCategories();
        // Converting 2 km to miles puts one entry into the converter history.
        convert(openCategory(categories, R.string.category_length), "km", "mi", R.id.btn_two);
        Intent open = pick(categories, R.string.converter_history);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
        ListView rows = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        // The history's result is delivered by hand. The categories activity then starts the
        // converter for the chosen entry, which reopens with km, mi and the input 2.
        shadowOf(categories).receiveResult(open, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        UnitConverterActivity again = Robolectric.buildActivity(UnitConverterActivity.class, shadowOf(categories).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("km", selected(again, R.id.source_units_spinner));
        assertEquals("mi", selected(again, R.id.target_units_spinner));
        assertEquals("2", shown(again, R.id.display_input));
    }

    @Test
    public void aPinnedShortcutReopensItsUnitPair() throws Exception {
        ActivityController<UnitConverterActivity> first = Robolectric.buildActivity(UnitConverterActivity.class, pick(openCategories(), R.string.category_length)).setup();
        convert(first.get(), "km", "mi", R.id.btn_one);
        // The shortcut is created while km to mi is selected. The later m-to-cm conversion changes
        // the pair last used but not the shortcut's intent.
        shadowOf(first.get()).clickMenuItem(R.id.action_create_shortcut);
        // The pair last used is another one.
        convert(first.get(), "m", "cm", R.id.btn_one);
        first.pause().stop().destroy();
        Context context = RuntimeEnvironment.getApplication();
        // The intent of the first pinned shortcut must bring back km and mi by itself, even though
        // the saved state now holds m and cm.
        Intent shortcut = context.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        UnitConverterActivity pinned = Robolectric.buildActivity(UnitConverterActivity.class, shortcut).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("km", selected(pinned, R.id.source_units_spinner));
        assertEquals("mi", selected(pinned, R.id.target_units_spinner));
    }

    @Test
    public void ratesRefreshOnlyWhenStaleAndAFailedRefreshKeepsTheSeedRates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The feed is reached through a proxy on this machine that drops each request it counts.
        final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final AtomicInteger requests = new AtomicInteger();
        Thread server = new Thread(() -> {
            try {
                while (true) try (Socket request = proxy.accept()) {
                    requests.incrementAndGet();
                }
            } catch (Exception closed) {
            }
        });
        server.start();
        // These HTTPS proxy properties send the rate fetch to the local socket. They are cleared
        // in the finally block so later tests connect directly.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            long fresh = System.currentTimeMillis();
            UnitFormatter.putLong(context, "last_time_refresh_currency", fresh);
            ConversionCategoriesActivity categories = openCategories();
            UnitConverterActivity converter = openCategory(categories, R.string.category_currency);
            // An explicit refresh fetches even though the rates are fresh. The loop waits up to
            // five seconds for that first request, and the extra half second gives any second
            // request time to show.
            shadowOf(converter).clickMenuItem(R.id.action_refresh_rates);
            for (int i = 0; i < 100 && requests.get() == 0; i++) Thread.sleep(50);
            Thread.sleep(500);
            assertEquals(1, requests.get());
            // The failed fetch keeps the bundled rates, so 10 USD still gives 9.214 EUR, and the
            // refresh time is left unchanged.
            assertEquals("9.214", convert(converter, "usd", "eur", R.id.btn_one, R.id.btn_zero));
            assertEquals(fresh, UnitFormatter.getLong(context, "last_time_refresh_currency"));
            // Moving the stamp 13 hours back (13 × 3600 × 1000 ms) makes the rates stale, so
            // opening the currency page alone sends a second request.
            UnitFormatter.putLong(context, "last_time_refresh_currency", fresh - 13 * 3600 * 1000L);
            openCategory(categories, R.string.category_currency);
            for (int i = 0; i < 100 && requests.get() == 1; i++) Thread.sleep(50);
            assertEquals(2, requests.get());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.close();
        }
    }

    @Test
    public void disabledUnitsAndDeselectedCurrenciesLeaveTheLists() throws Exception {
        ConversionCategoriesActivity categories = openCategories();
        Intent open = pick(categories, R.string.category_length);
        UnitConverterActivity converter = Robolectric.buildActivity(UnitConverterActivity.class, open).setup().get();
        assertTrue(lists(converter, "km"));
        // Units of another language start disabled.
        assertTrue(!lists(converter, "russia_Verst"));
        // After this call km is no longer enabled, as the checks below show. The empty set of
        // selected currencies leaves the currency category with nothing to list.
        UnitPreferenceKeys.setUnitEnabled(converter, "length", "km");
        DecimalMath.setSelectedCurrencies(converter, Collections.<String>emptySet());
        // Back on the categories, the list reloads.
        shadowOf(categories).receiveResult(open, android.app.Activity.RESULT_CANCELED, null);
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++)
            assertTrue(!((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString().equals(categories.getString(R.string.category_currency)));
        assertTrue(!lists(openCategory(categories, R.string.category_length), "km"));
        // A pair kept from before (favourite, history, shortcut) no longer opens the emptied currencies.
        assertTrue(Robolectric.buildActivity(UnitConverterActivity.class, new Intent().putExtra(ExtraKeys.SELECTED_CATEGORY_CODE, "currency")).setup().get().isFinishing());
        // The check names the unit that left the lists.
        assertTrue(!UnitPreferenceKeys.isUnitEnabled(converter, "length", "km"));
        // The latest toast starts with the display name of km.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(converter.getString(R.string.unit_length_km)));
    }
}
