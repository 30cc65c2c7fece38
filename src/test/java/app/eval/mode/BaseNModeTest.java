/*
 * Drives the calculator in BASE-N mode through real key clicks and reads the input and output
 * displays back as token symbols. The cases cover typing hex digits through ALPHA, converting the
 * entered value between bases, the live result, bitwise NOT, division by zero, hex results and
 * negative results in two's complement. The And, Or and Xor function keys are also tested with
 * decimal and hex arguments.
 */
package app.eval.mode;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launchInMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import app.mode.ModeType;
import app.math.token.Token;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseNModeTest {

    /**
     * Clicks each key in order. It then advances the main looper by one second so delayed UI work,
     * such as the live result, has run before a display is read.
     */
    private static void press(CalculatorActivity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Joins each token's symbol in order, so two F digit tokens read as "FF".
     */
    private static String shown(CalculatorActivity activity, int id) {
        StringBuilder text = new StringBuilder();
        for (Token token : ((LinearDisplayView) activity.findViewById(id)).getExpression()) text.append(token.getSymbol());
        return text.toString();
    }

    @Test
    public void hexFfConvertsToDecimalAndBinaryAndTheResultShowsLive() {
        CalculatorActivity activity = launchInMode(ModeType.BASE_N.ordinal());

        // The keys after btn_power type two F digits, each through ALPHA then tan, as the next
        // assertion shows.
        press(activity, R.id.btn_power, R.id.btn_alpha, R.id.btn_tan, R.id.btn_alpha, R.id.btn_tan);
        assertEquals("FF", shown(activity, R.id.display_input));
        // The same FF converts to decimal 255 on the square key and then to binary 11111111 on
        // log10, since 0xFF = 255 = 2^8 − 1, which is eight ones.
        press(activity, R.id.btn_square);
        assertEquals("255", shown(activity, R.id.display_input));
        press(activity, R.id.btn_log10);
        assertEquals("11111111", shown(activity, R.id.display_input));
        // After clearing, the square key again selects decimal, and 6+3 shows as 9 in the output
        // with no equals press; this is the live result being checked.
        press(activity, R.id.btn_clear, R.id.btn_square, R.id.btn_six, R.id.btn_add, R.id.btn_three);
        assertEquals("9", shown(activity, R.id.display_output));
    }

    @Test
    public void resultsShowInTheirBaseNotIsBitwiseAndDivisionByZeroIsAMathError() {
        CalculatorActivity activity = launchInMode(ModeType.BASE_N.ordinal());

        // NOT flips every bit, and ~x equals −x−1 in two's complement, so NOT 5 is −6.
        press(activity, R.id.btn_logic_not, R.id.btn_five, R.id.btn_equals);
        assertEquals("-6", shown(activity, R.id.display_output));
        press(activity, R.id.btn_clear, R.id.btn_one, R.id.btn_five, R.id.btn_divied, R.id.btn_zero, R.id.btn_equals);
        assertTrue(shown(activity, R.id.display_output).startsWith(activity.getString(R.string.math_error)));
        // The result 3e means the operand typed here is hex 1F: 31 × 2 = 62 = 0x3e, shown in
        // lowercase.
        press(activity, R.id.btn_clear, R.id.btn_power, R.id.btn_one, R.id.btn_tan, R.id.btn_multiply, R.id.btn_two, R.id.btn_equals);
        assertEquals("3e", shown(activity, R.id.display_output));
        // −5+1 = −4 appears as fffffffc, the 32-bit two's complement of 4 in hex, so negative hex
        // results carry no minus sign.
        press(activity, R.id.btn_clear, R.id.btn_subtract, R.id.btn_five, R.id.btn_add, R.id.btn_one, R.id.btn_equals);
        assertEquals("fffffffc", shown(activity, R.id.display_output));
    }

    /** The second pad's and, or and xor keys type And(, Or(, Xor(, the bitwise operation of their arguments. */
    @Test
    public void andOrXorKeysGiveTheBitwiseOperationOfTheirArguments() {
        CalculatorActivity activity = launchInMode(ModeType.BASE_N.ordinal());
        // keys and results line up by index: And(12,10) = 1100&1010 = 1000 = 8, Or = 1110 = 14,
        // Xor = 0110 = 6.
        int[] keys = {R.id.btn_logic_and, R.id.btn_logic_or, R.id.btn_logic_xor};
        String[] results = {"8", "14", "6"};
        for (int i = 0; i < keys.length; i++) {
            // SHIFT then close-parenthesis stands between 12 and 10 as the argument separator, and
            // the final close-parenthesis ends the call.
            press(activity, R.id.btn_clear, keys[i], R.id.btn_one, R.id.btn_two, R.id.btn_shift, R.id.btn_closed_parentheses,
                    R.id.btn_one, R.id.btn_zero, R.id.btn_closed_parentheses, R.id.btn_equals);
            assertEquals(results[i], shown(activity, R.id.display_output));
        }
        // ANDing with F keeps the other operand, so for the result c the key pair ALPHA then hyp
        // must type the hex digit C.
        press(activity, R.id.btn_clear, R.id.btn_power, R.id.btn_logic_and, R.id.btn_alpha, R.id.btn_tan, R.id.btn_shift,
                R.id.btn_closed_parentheses, R.id.btn_alpha, R.id.btn_hyp, R.id.btn_closed_parentheses, R.id.btn_equals);
        assertEquals("c", shown(activity, R.id.display_output));
    }
}
