/*
 * Starts CalculatorActivity through the package's launch intent and drives it with clicks, long
 * clicks, raw touch events, popup listeners and drawer actions. The input display is read at once
 * as formatted text, while output that arrives later is polled with await. Several tests store
 * into variables of the static FunctionRegistry and reset them to an empty list at their end, so
 * later tests do not inherit the values. Preference-based tests write their settings with commit
 * before the step that reads them.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import expressions.ExpressionList;
import math.editor.ExprFormatter;
import math.expr.FunctionRegistry;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The keyboard's jobs from the calculator's start: keys, SHIFT/ALPHA/STO and long press, pages, popups, pocket keyboard, feedback and labels. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardFromStartTest {

    /**
     * setup() runs the activity through create, start and resume to a visible state, so the
     * keyboard views exist when this returns.
     */
    private static CalculatorActivity start(Intent intent) {
        return Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
    }

    private static CalculatorActivity launch() {
        // Uses the launcher intent of the app's own package, so the activity starts as it would
        // from the home screen.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /**
     * This does not idle the looper, so tests that need computed results wait through output or
     * await.
     */
    private static void press(CalculatorActivity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
    }

    private static String input(CalculatorActivity activity) {
        return ExprFormatter.toText(((LinearDisplayView) activity.findViewById(R.id.display_input)).getExpression());
    }

    private static String output(CalculatorActivity activity, String expected) throws InterruptedException {
        return await(activity.findViewById(R.id.display_output), expected);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so posted
     * results land. It returns whatever is shown, matching or not, so on timeout the caller's
     * assertEquals reports the actual text.
     */
    private static String await(LinearDisplayView output, String expected) throws InterruptedException {
        for (int i = 0; i < 100 && !ExprFormatter.toText(output.getExpression()).equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ExprFormatter.toText(output.getExpression());
    }

    @Test
    public void delTakesBackOneKeyAndAcClears() throws InterruptedException {
        CalculatorActivity activity = launch();
        // DEL removes the 4, so the 3 typed after it gives 2+3.
        press(activity, R.id.btn_two, R.id.btn_add, R.id.btn_four, R.id.btn_delete, R.id.btn_three);
        assertEquals("2+3", input(activity));
        press(activity, R.id.btn_clear);
        assertEquals("", input(activity));
    }

    @Test
    public void holdingDelRepeatsIt() {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four);
        long now = SystemClock.uptimeMillis();
        View del = activity.findViewById(R.id.btn_delete);
        // Holding the key for 450 ms of looper time deletes two characters, taking 1234 to 12, so
        // the repeat runs on delays posted to the main looper.
        del.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        del.dispatchTouchEvent(MotionEvent.obtain(now, now + 450, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("12", input(activity));
    }

    @Test
    public void shiftChangesTheNextKeyAndItsLabel() {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_shift);
        // SHIFT relabels the sin key to its inverse before the key is pressed.
        assertEquals("sin⁻¹", ((TextView) activity.findViewById(R.id.btn_sin)).getText().toString());
        // Only the first sin after SHIFT types the inverse; the second types plain Sin(, so SHIFT
        // is used up by one key.
        press(activity, R.id.btn_sin, R.id.btn_sin);
        assertEquals("Sin⁻¹(Sin(", input(activity));
    }

    @Test
    public void aLongPressIsShiftAndTheKey() {
        CalculatorActivity activity = launch();
        // A long press acts as SHIFT followed by the key, giving the inverse cosine with no SHIFT
        // press.
        activity.findViewById(R.id.btn_cos).performLongClick();
        assertEquals("Cos⁻¹(", input(activity));
    }

    @Test
    public void thePageKeysSwitchPagesAndBackReturnsToTheFirst() {
        CalculatorActivity activity = launch();
        // The keyboard is a fragment, and its ViewPager holds the key pages, with page 0 first.
        ViewPager pager = ((Fragment) activity.getKeyboard()).getView().findViewById(R.id.container_keyboard);
        press(activity, R.id.btn_secondary_keyboard);
        assertEquals(1, pager.getCurrentItem());
        // Back on the second page returns to page 0 instead of leaving the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aFunctionPopupInsertsTheChosenFunction() {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_combinatorics_functions);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's item listener is called directly with the first menu item, as a tap on it
        // would be.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals("Binomial(", input(activity));
    }

    @Test
    public void thePocketKeyboardComputesAndKeepsM() throws InterruptedException {
        CalculatorActivity activity = launch();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_pocket_keyboard, 0);
        activity = start(shadowOf(activity).getNextStartedActivity());
        press(activity, R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_equals);
        assertEquals("3", output(activity, "3"));
        // M+ stores the last result, 3, into M, and the input shows 3→M.
        press(activity, R.id.btn_m_plus);
        assertEquals("3→M", await(activity.findViewById(R.id.display_input), "3→M"));
        // The input keeps the symbol M while the output evaluates M+1 to 4, which shows M still
        // holds 3.
        press(activity, R.id.btn_clear, R.id.btn_m_recall, R.id.btn_add, R.id.btn_one, R.id.btn_equals);
        assertEquals("M+1", input(activity));
        assertEquals("4", output(activity, "4"));
    }

    /** True and false are the boolean constants; the pocket keyboard's MC sets M to 0 and puts out its indicator. */
    @Test
    public void trueFalseAreBooleansAndThePocketMcClearsM() throws InterruptedException {
        CalculatorActivity activity = launch();
        // And(true, false) evaluates to the boolean false.
        press(activity, R.id.btn_logic_and, R.id.btn_logic_true, R.id.btn_shift, R.id.btn_closed_parentheses,
                R.id.btn_logic_false, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("false", output(activity, "false"));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_pocket_keyboard, 0);
        activity = start(shadowOf(activity).getNextStartedActivity());
        press(activity, R.id.btn_seven, R.id.btn_m_plus);
        await(activity.findViewById(R.id.display_input), "7→M");
        // Storing into M shows the M indicator, and MC hides it again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_m_value).getVisibility());
        press(activity, R.id.btn_m_clear);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_m_value).getVisibility());
        press(activity, R.id.btn_clear, R.id.btn_m_recall, R.id.btn_equals);
        assertEquals("0", output(activity, "0"));
        // Resets M to an empty expression so the shared registry does not carry the value into
        // other tests.
        FunctionRegistry.getVariable("M").assign(new ExpressionList());
    }

    @Test
    public void theDecimalAndDivideLabelsFollowTheSettings() {
        // The settings are written before launch so the keys are labeled from them at start. The
        // separator value "1" gives the comma, per the assertion.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_division_sign", "/").putString("key_decimal_separator", "1").commit();
        CalculatorActivity activity = launch();
        assertEquals("/", ((TextView) activity.findViewById(R.id.btn_divied)).getText().toString());
        assertEquals(",", ((TextView) activity.findViewById(R.id.btn_decimal_separator)).getText().toString());
    }

    @Test
    public void aKeyVibratesOnlyWhenTheSettingsSaySo() {
        CalculatorActivity activity = launch();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit() writes at once, so the next touch sees the setting.
        prefs.edit().putBoolean("key_vibrate", false).commit();
        touch(activity, R.id.btn_one);
        assertFalse(shadowOf(vibrator).isVibrating());
        prefs.edit().putBoolean("key_vibrate", true).commit();
        touch(activity, R.id.btn_one);
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    /**
     * Sends only ACTION_DOWN, so the vibration check covers touch down alone, before any click
     * would fire.
     */
    private static void touch(CalculatorActivity activity, int id) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void shiftRclStoresTheResultInTheNextVariableKeyAndAlphaTypesIt() throws InterruptedException {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_five, R.id.btn_equals);
        output(activity, "5");
        // SHIFT+RCL, then the key that reads A on the ALPHA layer, stores the last result, 5, into
        // A.
        press(activity, R.id.btn_shift, R.id.btn_rcl, R.id.btn_neg);
        assertEquals("5", ExprFormatter.toText(FunctionRegistry.getVariable("A").compile()));
        press(activity, R.id.btn_clear, R.id.btn_alpha);
        // ALPHA relabels the neg key as variable A.
        assertEquals(activity.getString(R.string.keyboard_variable_a), ((TextView) activity.findViewById(R.id.btn_neg)).getText().toString());
        press(activity, R.id.btn_neg, R.id.btn_add, R.id.btn_one);
        assertEquals("A+1", input(activity));
        FunctionRegistry.getVariable("A").assign(new ExpressionList());
    }

    /** The stop saves the variables and the next start restores them. */
    @Test
    public void aStoredVariableComesBackAfterARestart() throws InterruptedException {
        // The first activity is run through pause, stop and destroy so its stop-time saving
        // happens.
        ActivityController<CalculatorActivity> first = Robolectric.buildActivity(CalculatorActivity.class).setup();
        press(first.get(), R.id.btn_five, R.id.btn_equals);
        output(first.get(), "5");
        press(first.get(), R.id.btn_shift, R.id.btn_rcl, R.id.btn_neg);
        first.pause().stop().destroy();
        // A is cleared in memory before the second start, so the 5 read afterwards can only come
        // from what was saved.
        FunctionRegistry.getVariable("A").assign(new ExpressionList());
        Robolectric.buildActivity(CalculatorActivity.class).setup();
        assertEquals("5", ExprFormatter.toText(FunctionRegistry.getVariable("A").compile()));
        FunctionRegistry.getVariable("A").assign(new ExpressionList());
    }

    @Test
    public void theSecondPadIsLockedForFreeUsersAndATapOpensThePremiumScreen() {
        CalculatorActivity activity = launch();
        // Without a purchase, a tap on the right pad starts PremiumActivity, as the started
        // intent's class name shows.
        activity.findViewById(R.id.pad_right).performClick();
        assertEquals("com.tool.calculator.casio.fx991.es.plus.premium.PremiumActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
