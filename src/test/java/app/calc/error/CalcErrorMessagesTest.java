/*
 * Checks under Robolectric that CalcErrorMessages.resolveMessage maps three specific error codes
 * to their own string resources, and maps GENERIC to the cannot-convert message.
 */
package app.calc.error;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tool.calculator.casio.fx991.es.plus.R;

@RunWith(RobolectricTestRunner.class)
public class CalcErrorMessagesTest {
    @Test
    public void eachCodeGivesItsMessageAndOthersCannotConvert() {
        // The application context loads the real string resources, so the expected texts come from
        // the same R ids and are not written out.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.msg_no_currency),
                CalcErrorMessages.resolveMessage(new EvalError(EvalError.ErrorCodes.NO_CURRENCY), context));
        assertEquals(context.getString(R.string.msg_roman_numerals_exceed_length),
                CalcErrorMessages.resolveMessage(new EvalError(EvalError.ErrorCodes.ROMAN_OVERFLOW), context));
        assertEquals(context.getString(R.string.msg_temperature_exceeded_low_value),
                CalcErrorMessages.resolveMessage(new EvalError(EvalError.ErrorCodes.TEMP_LOW), context));
        // GENERIC stands for the codes without a message of their own and must resolve to
        // msg_cannot_convert.
        assertEquals(context.getString(R.string.msg_cannot_convert),
                CalcErrorMessages.resolveMessage(new EvalError(EvalError.ErrorCodes.GENERIC), context));
    }
}
