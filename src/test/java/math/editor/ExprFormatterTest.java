package math.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.format.radix.NumberBase;
import app.error.SyntaxException;
import expressions.ExpressionList;

@RunWith(RobolectricTestRunner.class)
public class ExprFormatterTest {

    @Test
    public void keypadTextIsReadIntoTokensAndAMissingOperandIsASyntaxError() {
        ExpressionList tokens = ExprFormatter.parse("2+3×4");
        assertEquals("NUMBER OPERATOR_PLUS NUMBER OPERATOR_MUL NUMBER ", ExprFormatter.debugString(tokens));
        assertEquals("2+3×4", ExprFormatter.toText(tokens));

        assertThrows(SyntaxException.class, () -> ExprFormatter.parse("2+", NumberBase.DECIMAL, true));
    }
}
