package com.tool.calculator.casio.fx991.es.plus.main;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.chooseMode;
import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppPreferences;
import app.calc.result.ExactResult;
import calc.tokens.ConstantNode;
import calculator.presenter.dialog.MathJaxFragment;
import expressions.ExpressionList;
import math.editor.ExprFormatter;
import math.expr.FunctionRegistry;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.document.DocumentActivity;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Exercises the COMPUTE screen key by key, as a user would, and checks what the input and output
 * lines show as plain text. Results arrive after the click, so the helpers click and then poll,
 * sleeping in real time and advancing the paused main looper until the expected text appears or
 * about 5 s pass. In that text form a fraction's numerator and denominator, and a base and its
 * exponent, are written with nothing between them: 14 can be 1/4, and 22×3 is 2²×3. The engine's
 * variables are static, so they are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputeScreenTest {

    /**
     * Records the output before the clicks, then polls at most 100 rounds until it differs and is
     * not empty. If the right answer equals the old text, the loop runs its full 5 s and returns
     * it anyway.
     */
    private static String press(CalculatorActivity activity, int... ids) throws InterruptedException {
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        String before = ExprFormatter.toText(output.getExpression());
        for (int id : ids) activity.findViewById(id).performClick();
        for (int i = 0; i < 100 && (ExprFormatter.toText(output.getExpression()).equals(before)
                || ExprFormatter.toText(output.getExpression()).isEmpty()); i++) {
            Thread.sleep(50);
            // idleFor moves the paused looper's clock 50 ms each round so delayed posts run, while
            // the real sleep gives work off the main thread time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ExprFormatter.toText(output.getExpression());
    }

    /** Shows what the display view holds once it equals the expected text, or after 5 s. */
    private static String await(CalculatorActivity activity, int view, String expected) throws InterruptedException {
        LinearDisplayView display = activity.findViewById(view);
        // Returns whatever is shown even on timeout, so a failing assertEquals reports the actual
        // text; callers that ignore the return use it only to wait.
        for (int i = 0; i < 100 && !ExprFormatter.toText(display.getExpression()).equals(expected); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ExprFormatter.toText(display.getExpression());
    }

    private static void click(CalculatorActivity activity, int... ids) {
        // Clicks without waiting for any result; tests pair it with await.
        for (int id : ids) activity.findViewById(id).performClick();
    }

    /** The variables are the process's own: each test starts with them empty. */
    @After
    public void clearVariables() {
        // Every name in FunctionRegistry.NAMES gets an empty ExpressionList, so a value one test
        // stored cannot reach the next.
        for (String name : FunctionRegistry.NAMES) FunctionRegistry.getVariable(name).assign(new ExpressionList());
    }

    @Test
    public void equalsEvaluatesWithPrecedence() throws InterruptedException {
        // 2+3×4 must give 14, not 20, so × binds before +.
        assertEquals("14", press(launch(), R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_multiply, R.id.btn_four, R.id.btn_equals));
    }

    @Test
    public void divisionByZeroShowsTheMathError() throws InterruptedException {
        CalculatorActivity activity = launch();
        String shown = press(activity, R.id.btn_one, R.id.btn_divied, R.id.btn_zero, R.id.btn_equals);
        // The text is the localised math error followed by the engine's own message for 1/0.
        assertEquals(activity.getString(R.string.math_error) + ": Infinite expression 1/0", shown);
    }

    @Test
    public void aSyntaxErrorLeavesNoHiddenInput() throws InterruptedException {
        CalculatorActivity activity = launch();
        String syntaxError = activity.getString(R.string.syntax_error);
        // 3+×= is a syntax error; the next 2 = must then give 2, so no part of the failed input is
        // kept out of sight in the line.
        click(activity, R.id.btn_three, R.id.btn_add, R.id.btn_multiply, R.id.btn_equals);
        assertEquals(syntaxError, await(activity, R.id.display_output, syntaxError));
        click(activity, R.id.btn_two, R.id.btn_equals);
        assertEquals("2", await(activity, R.id.display_output, "2"));
        // DEL right after sin must remove all that sin put in, for 9 = to give 9.
        click(activity, R.id.btn_clear, R.id.btn_sin, R.id.btn_delete, R.id.btn_nine, R.id.btn_equals);
        assertEquals("9", await(activity, R.id.display_output, "9"));
    }

    @Test
    public void anOperatorAfterAResultGoesOnFromAnsAndAnArrowEditsTheInput() throws InterruptedException {
        CalculatorActivity activity = launch();
        // 12+3 = 15 becomes the Ans that the next + starts from.
        click(activity, R.id.btn_one, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_equals);
        await(activity, R.id.display_output, "15");
        click(activity, R.id.btn_add);
        assertEquals("Ans+", await(activity, R.id.display_input, "Ans+"));
        click(activity, R.id.btn_one, R.id.btn_equals);
        assertEquals("16", await(activity, R.id.display_output, "16"));
        click(activity, R.id.btn_multiply, R.id.btn_two, R.id.btn_equals);
        assertEquals("32", await(activity, R.id.display_output, "32"));
        // Left then DEL removes the × before the cursor, leaving Ans followed by 2.
        click(activity, R.id.btn_left, R.id.btn_delete);
        assertEquals("Ans2", await(activity, R.id.display_input, "Ans2"));
        click(activity, R.id.btn_clear, R.id.btn_three, R.id.btn_equals);
        await(activity, R.id.display_output, "3");
        click(activity, R.id.btn_shift, R.id.btn_reciprocal, R.id.btn_equals);
        assertEquals("6", await(activity, R.id.display_output, "6"));
    }

    @Test
    public void shiftLightsItsIndicatorUntilTheNextKey() {
        CalculatorActivity activity = launch();
        activity.findViewById(R.id.btn_shift).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_status_shift).getVisibility());
        activity.findViewById(R.id.btn_sin).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.txt_status_shift).getVisibility());
    }

    @Test
    public void tappingTheResultListsItsOtherForms() throws InterruptedException {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_one, R.id.btn_divied, R.id.btn_four, R.id.btn_equals);
        // Tapping the output opens a popup whose list of the other forms of 1/4 is filled later;
        // the loop waits for its adapter.
        activity.findViewById(R.id.display_output).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(list.getAdapter().getItemCount() > 1);
    }

    /** The dialog of an exact result, shown as the presenter shows it, keeps its line when the screen is recreated. */
    @Test
    public void theDialogOfAnExactResultKeepsItsLineWhenTheScreenIsRecreated() {
        ActivityController<CalculatorActivity> controller = CalculatorLauncher.start();
        ExpressionList value = new ExpressionList(new ConstantNode("2"));
        // Shown as the presenter shows it, with both constructor arguments the same one-node
        // expression 2.
        MathJaxFragment.newInstance(new ExactResult(value, value)).show(controller.get().getSupportFragmentManager(), "MathJaxFragment");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the dialog is then found again under its
        // tag in the new fragment manager.
        DialogFragment dialog = (DialogFragment) controller.recreate().get().getSupportFragmentManager().findFragmentByTag("MathJaxFragment");
        ViewGroup custom = dialog.getDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        // custom is the AppCompat alert dialog's custom-view frame; after the rebuild its first
        // child must hold exactly one line, neither none nor a duplicate.
        assertEquals(1, ((ViewGroup) custom.getChildAt(0)).getChildCount());
    }

    @Test
    public void theDisplayToolbarZoomsAndOpensTheFormulas() {
        CalculatorActivity activity = launch();
        // Zoom is checked by the display font size it stores in preferences, read before and
        // after.
        int size = new AppPreferences(activity).getDisplayFontSize();
        activity.findViewById(R.id.btn_zoom_in).performClick();
        assertTrue(new AppPreferences(activity).getDisplayFontSize() > size);
        activity.findViewById(R.id.btn_math_formulas).performClick();
        assertEquals(FormulasActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sToDShowsTheResultAsADecimalAndBackAgain() throws InterruptedException {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_one, R.id.btn_divied, R.id.btn_four, R.id.btn_equals);
        // S⇔D on 1/4 shows 0.25, and pressing it again goes back to the fraction, shown as 14.
        assertEquals("0.25", press(activity, R.id.btn_s_to_d));
        assertEquals("14", press(activity, R.id.btn_s_to_d));
        press(activity, R.id.btn_clear, R.id.btn_sqrt, R.id.btn_eight, R.id.btn_equals);
        // √8 stays exact as 2√2, whose text form 2×2 drops the root sign; S⇔D switches to the
        // ten-digit decimal and back.
        assertEquals("2.828427125", press(activity, R.id.btn_s_to_d));
        assertEquals("2×2", press(activity, R.id.btn_s_to_d));
    }

    @Test
    public void factShowsThePrimeFactors() throws InterruptedException {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_one, R.id.btn_two, R.id.btn_equals);
        // SHIFT with the degree key factors 12 into 2²×3, written 22×3.
        assertEquals("22×3", press(activity, R.id.btn_shift, R.id.btn_degree));
    }

    @Test
    public void mPlusAndMMinusAddToMAndLightItsIndicator() throws InterruptedException {
        CalculatorActivity activity = launch();
        click(activity, R.id.btn_three, R.id.btn_m_plus);
        // M+ shows the new content of M in the input and lights the M indicator.
        assertEquals("3→M", await(activity, R.id.display_input, "3→M"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_m_value).getVisibility());
        click(activity, R.id.btn_clear, R.id.btn_five, R.id.btn_shift, R.id.btn_m_plus);
        // SHIFT M+ subtracts the input from M: 3 − 5 leaves −2.
        assertEquals("-2→M", await(activity, R.id.display_input, "-2→M"));
    }

    @Test
    public void theDmsKeyTypesItsMarksAndConvertsTheResult() throws InterruptedException {
        CalculatorActivity activity = launch();
        // The degree key types ° after the first number and ' after one that already has °, so 1,
        // °, 3, 0, ° gives 1°30'.
        click(activity, R.id.btn_one, R.id.btn_degree, R.id.btn_three, R.id.btn_zero, R.id.btn_degree, R.id.btn_equals);
        assertEquals("1°30'", await(activity, R.id.display_input, "1°30'"));
        // The output spells out all three fields, seconds included.
        assertEquals("1°30'0\"", await(activity, R.id.display_output, "1°30'0\""));
        click(activity, R.id.btn_degree);
        // Pressing the key on a sexagesimal result converts it to 1.5, shown as the fraction 3/2.
        assertEquals("32", await(activity, R.id.display_output, "32"));
        click(activity, R.id.btn_clear, R.id.btn_five, R.id.btn_left, R.id.btn_degree);
        // After moving left of 5, the key puts ° before it with a 0 in front, giving 0°5.
        assertEquals("0°5", await(activity, R.id.display_input, "0°5"));
    }

    @Test
    public void theDerivativeAndIntegralTemplatesRunOverX() throws InterruptedException {
        CalculatorActivity activity = launch();
        // ALPHA ) types x, so the SHIFT template of x² evaluates to the derivative 2×x.
        click(activity, R.id.btn_shift, R.id.btn_defined_integrate, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square, R.id.btn_equals);
        assertEquals("2×x", await(activity, R.id.display_output, "2×x"));
        click(activity, R.id.btn_clear, R.id.btn_defined_integrate, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_equals);
        // The plain integral key over x gives x²/2, written x22.
        assertEquals("x22", await(activity, R.id.display_output, "x22"));
    }

    @Test
    public void calcRunsTheAssignmentsOfTheInput() throws InterruptedException {
        CalculatorActivity activity = launch();
        // ALPHA (−) types A, ALPHA CALC types =, and ALPHA with the integral key types the :
        // separator, building A=5:A+1.
        click(activity, R.id.btn_alpha, R.id.btn_neg, R.id.btn_alpha, R.id.btn_calc, R.id.btn_five,
                R.id.btn_alpha, R.id.btn_defined_integrate, R.id.btn_alpha, R.id.btn_neg, R.id.btn_add, R.id.btn_one);
        assertEquals("A=5:A+1", await(activity, R.id.display_input, "A=5:A+1"));
        // CALC runs the assignments; after AC, ALPHA A = reads back the 5 that A=5 stored.
        click(activity, R.id.btn_calc, R.id.btn_clear, R.id.btn_alpha, R.id.btn_neg, R.id.btn_equals);
        assertEquals("5", await(activity, R.id.display_output, "5"));
    }

    /** After CALC, = on a calculation stepped to with the arrows evaluates it (it went back to CALC until the stack overflowed). */
    @Test
    public void equalsOnACalculationSteppedToAfterCalcEvaluatesIt() throws InterruptedException {
        CalculatorActivity activity = launch();
        click(activity, R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_equals);
        await(activity, R.id.display_output, "3");
        // A=5, entered through CALC and finished with a second CALC and =, becomes the newest
        // history step.
        click(activity, R.id.btn_alpha, R.id.btn_neg, R.id.btn_alpha, R.id.btn_calc, R.id.btn_five, R.id.btn_calc, R.id.btn_equals);
        await(activity, R.id.display_output, "5");
        // Two steps up land on 1+2, the calculation before the CALC one.
        click(activity, R.id.btn_up, R.id.btn_up);
        assertEquals("1+2", await(activity, R.id.display_input, "1+2"));
        click(activity, R.id.btn_equals);
        assertEquals("3", await(activity, R.id.display_output, "3"));
    }

    @Test
    public void solveStoresTheRootInXAndSolvesAgainForX() throws InterruptedException {
        CalculatorActivity activity = launch();
        // X²−4 with SHIFT CALC solves for X; the test only waits for the output text [2×1] and
        // does not check it.
        click(activity, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square, R.id.btn_subtract, R.id.btn_four,
                R.id.btn_shift, R.id.btn_calc);
        await(activity, R.id.display_output, "[2×1]");
        // 2X=8, solved the same way with ALPHA CALC typing =, leaves 4 in X, which X = then shows.
        click(activity, R.id.btn_clear, R.id.btn_two, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_alpha, R.id.btn_calc,
                R.id.btn_eight, R.id.btn_shift, R.id.btn_calc);
        await(activity, R.id.display_output, "[1×1]");
        click(activity, R.id.btn_clear, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("4", await(activity, R.id.display_output, "4"));
    }

    @Test
    public void alphaAndStoLightTheirIndicators() {
        CalculatorActivity activity = launch();
        click(activity, R.id.btn_alpha);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_status_alpha).getVisibility());
        click(activity, R.id.btn_neg);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_status_alpha).getVisibility());
        // SHIFT RCL lights the STO indicator, and ALPHA's light went off once (−) used it.
        click(activity, R.id.btn_shift, R.id.btn_rcl);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_status_store).getVisibility());
    }

    @Test
    public void theOutputTypeKeySwitchesItsIndicator() {
        CalculatorActivity activity = launch();
        TextView outputType = activity.findViewById(R.id.txt_output_type);
        // The output type starts as Math, and the indicator itself is the key that switches it.
        assertEquals("Math", outputType.getText().toString());
        click(activity, R.id.txt_output_type);
        assertEquals("Decimal", outputType.getText().toString());
    }

    /** The angle key steps D, R, G; ENG; RCL; the history arrows; SHIFT 6 opens the help. */
    @Test
    public void theAngleEngRclHistoryAndHelpKeysDoWhatTheirLabelsSay() throws InterruptedException {
        CalculatorActivity activity = launch();
        TextView angle = activity.findViewById(R.id.txt_angle_mode);
        // The angle key moves D to R, so sin(π/2), with SHIFT EXP typing π, gives 1.
        click(activity, R.id.txt_angle_mode, R.id.btn_sin, R.id.btn_shift, R.id.btn_exp, R.id.btn_divied, R.id.btn_two,
                R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("R", angle.getText().toString());
        assertEquals("1", await(activity, R.id.display_output, "1"));
        // Two more taps step R to G and G back to D, so sin 30 gives 1/2.
        click(activity, R.id.txt_angle_mode, R.id.txt_angle_mode, R.id.btn_sin, R.id.btn_three, R.id.btn_zero, R.id.btn_equals);
        assertEquals("D", angle.getText().toString());
        assertEquals("12", await(activity, R.id.display_output, "12")); // the fraction 1/2
        // ENG on 0.5 writes it with an exponent that is a multiple of 3: 500×10⁻³.
        assertEquals("500×10-3", press(activity, R.id.btn_eng));
        click(activity, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_five, R.id.btn_equals);
        await(activity, R.id.display_output, "12345");
        assertEquals("12.345×103", press(activity, R.id.btn_eng));
        // Each further ENG press raises the exponent by 3 and moves the point three places left:
        // 12.345×10³ becomes 0.012345×10⁶.
        assertEquals("0.012345×106", press(activity, R.id.btn_eng));
        click(activity, R.id.btn_two, R.id.btn_one, R.id.btn_equals);
        await(activity, R.id.display_output, "21");
        // SHIFT RCL, then (−), stores Ans 21 in the variable on the (−) key; 5 = then replaces
        // Ans.
        click(activity, R.id.btn_shift, R.id.btn_rcl, R.id.btn_neg, R.id.btn_five, R.id.btn_equals);
        await(activity, R.id.display_output, "5");
        click(activity, R.id.btn_rcl);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_status_rcl).getVisibility());
        // RCL then (−) recalls the stored 21, and the RCL indicator goes off once a variable is
        // chosen.
        assertEquals("21", press(activity, R.id.btn_neg));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_status_rcl).getVisibility());
        click(activity, R.id.btn_add, R.id.btn_one, R.id.btn_equals);
        assertEquals("22", await(activity, R.id.display_output, "22"));
        click(activity, R.id.btn_one, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_equals);
        await(activity, R.id.display_output, "15");
        click(activity, R.id.btn_seven, R.id.btn_multiply, R.id.btn_six, R.id.btn_equals);
        await(activity, R.id.display_output, "42");
        // The up arrow walks back through history newest first, 7×6 then 12+3, and shows each
        // step's stored result with it.
        click(activity, R.id.btn_up);
        assertEquals("7×6", await(activity, R.id.display_input, "7×6"));
        click(activity, R.id.btn_up);
        assertEquals("12+3", await(activity, R.id.display_input, "12+3"));
        assertEquals("15", await(activity, R.id.display_output, "15"));
        // ENG on 15 keeps exponent 0, written 15×100.
        assertEquals("15×100", press(activity, R.id.btn_eng));
        click(activity, R.id.btn_shift, R.id.btn_six);
        assertEquals(DocumentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** e (ALPHA EXP, SHIFT ln), ∞ (ALPHA 9) and i (SHIFT ENG) are the engine's constants, in COMPUTE and COMPLEX. */
    @Test
    public void eInfinityAndIAreTheEnginesConstants() throws InterruptedException {
        CalculatorActivity activity = launch();
        // ln e = 1, with ALPHA EXP typing e.
        click(activity, R.id.btn_ln, R.id.btn_alpha, R.id.btn_exp, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("1", await(activity, R.id.display_output, "1"));
        // ln of e² is 2.
        click(activity, R.id.btn_ln, R.id.btn_shift, R.id.btn_ln, R.id.btn_two, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("2", await(activity, R.id.display_output, "2"));
        // 1/∞ = 0.
        click(activity, R.id.btn_one, R.id.btn_divied, R.id.btn_alpha, R.id.btn_nine, R.id.btn_equals);
        assertEquals("0", await(activity, R.id.display_output, "0"));
        // i² = −1 works already in COMPUTE.
        click(activity, R.id.btn_shift, R.id.btn_eng, R.id.btn_square, R.id.btn_equals);
        assertEquals("-1", await(activity, R.id.display_output, "-1"));
        // Row 1 of the mode dialog is taken here as the complex mode.
        chooseMode(activity, 1);
        click(activity, R.id.btn_open_parentheses, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_shift, R.id.btn_eng,
                R.id.btn_closed_parentheses, R.id.btn_open_parentheses, R.id.btn_one, R.id.btn_subtract, R.id.btn_shift, R.id.btn_eng,
                R.id.btn_closed_parentheses, R.id.btn_equals);
        // (2+3i)(1−i) = 2 − 2i + 3i + 3 = 5+i.
        assertEquals("5+i", await(activity, R.id.display_output, "5+i"));
        click(activity, R.id.btn_clear, R.id.btn_open_parentheses, R.id.btn_three, R.id.btn_add, R.id.btn_four, R.id.btn_shift, R.id.btn_eng,
                R.id.btn_closed_parentheses, R.id.btn_divied, R.id.btn_open_parentheses, R.id.btn_one, R.id.btn_add, R.id.btn_two,
                R.id.btn_shift, R.id.btn_eng, R.id.btn_closed_parentheses, R.id.btn_equals);
        // (3+4i)/(1+2i) = (3+4i)(1−2i)/5 = (11−2i)/5, shown as 11/5 – 2/5×i with the fractions
        // flattened.
        assertEquals("115–25×i", await(activity, R.id.display_output, "115–25×i"));
    }

    /** The mode label shows the mode as soon as it is set; BASE-N's keys refresh it with the base and bit size. */
    @Test
    public void theModeLabelShowsTheModeAsSoonAsItIsSet() {
        CalculatorActivity activity = launch();
        TextView mode = activity.findViewById(R.id.txt_mode);
        assertEquals("MATH", mode.getText().toString());
        // The label changes as soon as the dialog closes, before any key is pressed.
        chooseMode(activity, 2);
        assertEquals("STAT", mode.getText().toString());
        chooseMode(activity, 3);
        assertEquals("BASE", mode.getText().toString());
        click(activity, R.id.btn_one, R.id.btn_add, R.id.btn_two, R.id.btn_equals);
        // An evaluation in BASE-N rewrites the label with the current base and bit size.
        assertEquals("DECIMAL(32 bits)", mode.getText().toString());
    }

    /** RCL of an empty variable leaves Ans, ENG acts on a recalled value, AC clears an error, the pocket M− subtracts a shown result. */
    @Test
    public void rclEngAcAndThePocketMMinusActOnWhatIsShown() throws InterruptedException {
        CalculatorActivity activity = launch();
        click(activity, R.id.btn_five, R.id.btn_equals);
        await(activity, R.id.display_output, "5");
        // RCL on the hyp key's empty variable leaves Ans 5, so +1 = gives 6.
        click(activity, R.id.btn_rcl, R.id.btn_hyp, R.id.btn_add, R.id.btn_one, R.id.btn_equals);
        assertEquals("6", await(activity, R.id.display_output, "6"));
        // A is set straight in the registry, with no keys; RCL (−) then recalls 8.
        FunctionRegistry.getVariable("A").assign(ExprFormatter.parse("8"));
        click(activity, R.id.btn_three, R.id.btn_zero, R.id.btn_zero, R.id.btn_zero, R.id.btn_equals);
        await(activity, R.id.display_output, "3000");
        click(activity, R.id.btn_rcl, R.id.btn_neg);
        // ENG acts on the recalled 8, not on the last result 3000.
        assertEquals("8×100", press(activity, R.id.btn_eng));
        // startsWith is used because the engine's message follows the localised prefix.
        assertTrue(press(activity, R.id.btn_one, R.id.btn_divied, R.id.btn_zero, R.id.btn_equals).startsWith(activity.getString(R.string.math_error)));
        click(activity, R.id.btn_clear);
        // AC must empty the output that held the math error.
        assertEquals("", await(activity, R.id.display_output, ""));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_pocket_keyboard, 0);
        // The pocket keyboard entry starts another CalculatorActivity, which is built from that
        // intent and replaces the local variable.
        activity = Robolectric.buildActivity(CalculatorActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(activity, R.id.btn_seven, R.id.btn_m_plus);
        await(activity, R.id.display_input, "7→M");
        click(activity, R.id.btn_clear, R.id.btn_five, R.id.btn_add, R.id.btn_five, R.id.btn_equals);
        await(activity, R.id.display_output, "10");
        click(activity, R.id.btn_m_minus);
        // M− subtracts the shown result from M: 7 − 10 = −3.
        assertEquals("-3→M", await(activity, R.id.display_input, "-3→M"));
        click(activity, R.id.btn_clear, R.id.btn_m_recall, R.id.btn_equals);
        // Recalling M and pressing = shows its −3.
        assertEquals("-3", await(activity, R.id.display_output, "-3"));
    }
}
