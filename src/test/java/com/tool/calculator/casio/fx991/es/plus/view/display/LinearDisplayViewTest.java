/*
 * Tests LinearDisplayView in two settings: bare, inflated from fragment_display into a plain
 * activity, and inside the full calculator started by CalculatorLauncher. The bare cases cover
 * measuring, cursor moves, deletion and the long-press popup with copy and paste. The calculator
 * cases cover image export, premium-only exports and the program editor, and how thousand and
 * decimal separators show in the drawn output. One test turns premium on through CommaUtils, and
 * it is turned off again after every test.
 */
package com.tool.calculator.casio.fx991.es.plus.view.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.TwoStatePreference;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.soltavik.common.license.CommaUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher;
import com.tool.calculator.casio.fx991.es.plus.programming.ProgrammingActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;

import app.AppPreferences;

import calc.operator.OperatorFactory;
import calc.tokens.DigitFactory;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The compute screen's input view lays out, edits at its cursor and offers its long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LinearDisplayViewTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Premium stays unpaid for the next test. */
    @After
    public void unpaid() throws Exception {
        // Both the CommaUtils switch and PurchaseChecker's static purchased flag are cleared,
        // since a static field can carry over to later tests in the same run.
        CommaUtils.setEnabled(null, false);
        Field purchased = Class.forName("com.soltavik.common.license.PurchaseChecker").getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.set(null, false);
    }

    private LinearDisplayView inputView() {
        // Setting the content view on each call replaces the previous layout, so the returned view
        // is freshly inflated.
        activity.setContentView(R.layout.fragment_display);
        return activity.findViewById(R.id.display_input);
    }

    private static int measuredHeight(View view) {
        // An unspecified spec lets the view report the height its content needs, so heights of
        // different expressions can be compared.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }

    private static ListView longPressMenu(View view) {
        // The long press must be handled. The menu is then read from the most recent popup window,
        // whose content is a ListView of MenuItem rows.
        assertTrue(view.performLongClick());
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Returns -1 when no row has that id, which is how a missing entry is detected.
     */
    private static int position(ListView menu, int id) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) return i;
        }
        return -1;
    }

    private static MenuItem item(ListView menu, int id) {
        return (MenuItem) menu.getAdapter().getItem(position(menu, id));
    }

    private static void click(ListView menu, int id) {
        // Clicks by adapter position, passing the menu id as the row id.
        menu.performItemClick(null, position(menu, id), id);
    }

    @Test
    public void fractionIsTallerAndTheCursorMovesAndDeletesInTheList() {
        LinearDisplayView view = inputView();
        view.displayExpression(new ExpressionList(DigitFactory.digitOne(), DigitFactory.digitTwo(),
                OperatorFactory.createPlus(), DigitFactory.digitThree()));
        int plain = measuredHeight(view);
        assertTrue(plain > 0);
        // After two moves left the index is 3. deleteAtCursor then removes the token before it,
        // the "+", leaving "123" with the cursor at 2.
        view.moveCursorLeft();
        view.moveCursorLeft();
        assertEquals(3, view.getCursorIndex());
        // The flag is cleared first, so the later check proves that the deletion itself asked for
        // a redraw.
        shadowOf(view).clearWasInvalidated();
        view.deleteAtCursor();
        assertEquals("123", ExprFormatter.render(view.getExpression()));
        assertEquals(2, view.getCursorIndex());
        assertTrue(shadowOf(view).wasInvalidated());
        view.displayExpression(ExprFormatter.parse("1÷2"));
        // The fraction must measure more than one and a half times the one-line height.
        assertTrue(measuredHeight(view) > plain * 3 / 2);
    }

    @Test
    public void longPressCopiesAndPastesTextWhileExportsWaitForPremium() {
        LinearDisplayView view = inputView();
        view.displayExpression(ExprFormatter.parse("1÷2+sqrt(3)"));
        ListView menu = longPressMenu(view);
        // A view built without displayCanPaste has no paste entry, while the three premium-only
        // entries are listed but disabled.
        assertEquals(-1, position(menu, R.id.action_paste));
        assertFalse(item(menu, R.id.action_export_latex).isEnabled());
        assertFalse(item(menu, R.id.action_export_mathml).isEnabled());
        assertFalse(item(menu, R.id.action_open_in_program_editor).isEnabled());
        click(menu, R.id.action_export_plain_text);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain-text export writes "1/2+Sqrt(3)" to the clipboard: ÷ becomes "/" and sqrt becomes
        // "Sqrt".
        assertEquals("1/2+Sqrt(3)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second view is built with displayCanPaste set to true, which adds the paste entry;
        // pasting parses the text the export above left on the clipboard.
        LinearDisplayView pasteTarget = new LinearDisplayView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.displayCanPaste, "true").build());
        click(longPressMenu(pasteTarget), R.id.action_paste);
        assertEquals("1/2+Sqrt(3)", ExprFormatter.render(pasteTarget.getExpression()));
    }

    @Test
    public void theMenuSavesAnImageAndWithPremiumCopiesTexMathmlAndOpensTheProgramEditor() throws InterruptedException {
        CalculatorActivity calculator = CalculatorLauncher.launch();
        // Pressing 1, ÷, 2 puts 1÷2 in the input, which the exports below turn into "\frac{1}{2}"
        // and "1/2".
        CalculatorLauncher.pressAndWait(calculator, R.id.btn_one, R.id.btn_divied, R.id.btn_two);
        LinearDisplayView input = calculator.findViewById(R.id.display_input);
        click(longPressMenu(input), R.id.action_export_to_image);
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does. The PNG
        // is written to the cache directory as expression.png.
        Intent share = shadowOf(calculator).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(new File(calculator.getCacheDir(), "expression.png").length() > 0);

        // Premium stays on for the rest of this test.
        CommaUtils.setEnabled(calculator, true);
        ClipboardManager clipboard = (ClipboardManager) calculator.getSystemService(Context.CLIPBOARD_SERVICE);
        click(longPressMenu(input), R.id.action_export_latex);
        assertEquals("\\frac{1}{2}", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(longPressMenu(input), R.id.action_export_mathml);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("<mfrac>"));
        click(longPressMenu(input), R.id.action_open_in_program_editor);
        Intent editor = shadowOf(calculator).getNextStartedActivity();
        assertEquals(ProgrammingActivity.class.getName(), editor.getComponent().getClassName());
        // The program editor receives the expression as plain text in EXTRA_INPUT.
        assertEquals("1/2", editor.getStringExtra(ProgrammingActivity.EXTRA_INPUT));
        // With an empty expression the LaTeX export still writes to the clipboard, replacing its
        // text with an empty string.
        input.setExpression(new ExpressionList());
        click(longPressMenu(input), R.id.action_export_latex);
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The output as drawn once it is the expected text, or after 5 s. */
    private static String drawnOutput(CalculatorActivity calculator, String expected) throws InterruptedException {
        LinearDisplayView output = calculator.findViewById(R.id.display_output);
        // Up to 100 rounds, each sleeping 50 ms of real time and then advancing the looper by 50
        // ms. String.valueOf also copes with a null formulaView.
        for (int i = 0; i < 100 && !String.valueOf(output.formulaView).equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Returned even when it never matched, so the caller's assertion shows what was actually
        // drawn.
        return String.valueOf(output.formulaView);
    }

    @Test
    public void numbersAreGroupedAndTheDecimalKeyShowsTheChosenSeparator() throws InterruptedException {
        AppPreferences settings = new AppPreferences(RuntimeEnvironment.getApplication());
        // Both separators are stored before the calculator is launched.
        settings.setThousandSeparator(RuntimeEnvironment.getApplication().getString(R.string.value_thousand_sep_space));
        // Decimal value "1" makes the decimal key show ",".
        settings.setDecimalSeparator("1");
        CalculatorActivity calculator = CalculatorLauncher.launch();
        CalculatorLauncher.pressAndWait(calculator, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
                R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_equals);
        // 1234567 with space grouping is split into threes from the right.
        assertEquals("1 234 567", drawnOutput(calculator, "1 234 567"));
        assertEquals(",", ((TextView) calculator.findViewById(R.id.btn_decimal_separator)).getText().toString());
        CalculatorLauncher.pressAndWait(calculator, R.id.btn_divied, R.id.btn_one, R.id.btn_zero, R.id.btn_equals);
        assertEquals("1 234 56710", drawnOutput(calculator, "1 234 56710"));
        // Set back to "0" through AppPreferences, after which the decimal key shows "." again.
        settings.setDecimalSeparator("0");
        SettingsActivity settingsScreen = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceFragmentCompat format = (PreferenceFragmentCompat) settingsScreen.getSupportFragmentManager().getFragments().get(1);
        ((TwoStatePreference) format.findPreference(calculator.getString(R.string.pref_key_use_indian_digit_grouping_style))).setChecked(true);
        CalculatorLauncher.pressAndWait(calculator, R.id.btn_multiply, R.id.btn_one, R.id.btn_zero, R.id.btn_equals);
        assertEquals("12 34 567", drawnOutput(calculator, "12 34 567"));
        assertEquals(".", ((TextView) calculator.findViewById(R.id.btn_decimal_separator)).getText().toString());
    }
}
