/*
 * Checks the definitions from DefaultRules by evaluating each one into a fresh matheclipse
 * evaluator and then calling the functions they define. Each test builds its own engine through
 * engineWithRules, so no definition carries over from one test to the next.
 */
package calc.evaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.matheclipse.core.eval.EvalEngine;
import org.matheclipse.core.eval.ExprEvaluator;

/**
 * The engine's own rules, loaded into matheclipse as MathEvaluator loads them.
 */
public class DefaultRulesTest {
    private static ExprEvaluator engineWithRules() {
        ExprEvaluator engine = new ExprEvaluator(new EvalEngine(true), true, (short) 0);
        for (String definition : DefaultRules.defaultRules()) {
            engine.eval(definition);
        }
        return engine;
    }

    @Test
    public void degreeGradianAndPercentRulesAreDefined() {
        ExprEvaluator engine = engineWithRules();
        // A symbolic argument stays unevaluated inside Sin, which shows that the degree rule
        // rewrites x as x·Pi/180 instead of computing a number.
        assertEquals("Sin(1/180*Pi*x)", engine.eval("SinDegree(x)").toString());
        assertEquals("1/2", engine.eval("SinDegree(30)").toString());
        assertEquals("0", engine.eval("CosGradian(100)").toString());
        assertEquals("30", engine.eval("ArcSinDegree(1/2)").toString());
        assertEquals("1/2", engine.eval("Percent(50)").toString());
        assertEquals("20", engine.eval("Permutation(5,2)").toString());
    }

    @Test
    public void randomIntStaysWithinItsBounds() {
        ExprEvaluator engine = engineWithRules();
        // Each call draws a new value, so 200 draws make any out-of-range result likely to appear.
        // toIntDefault(-1) turns a non-integer result into -1, which then fails the bounds check.
        for (int i = 0; i < 200; i++) {
            int value = engine.eval("RandomInt(3,7)").toIntDefault(-1);
            assertTrue("RandomInt(3,7) gave " + value, value >= 3 && value <= 7);
        }
    }
}
