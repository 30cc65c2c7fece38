package calc.evaluator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import math.editor.ExprFormatter;

/**
 * Issue 4 job 1: tokens typed on the keypad evaluated through Symja.
 */
@RunWith(RobolectricTestRunner.class)
public class MathEvaluatorTest {

    @Test
    public void keypadTokensEvaluateWithOperatorPrecedence() {
        EvalResult result = MathEvaluator.evaluateWithDefaults(ExprFormatter.parse("2+3×4"), EvaluateConfig.create());
        assertEquals("14", ExprFormatter.toText(result.getDisplay()));
    }
}
