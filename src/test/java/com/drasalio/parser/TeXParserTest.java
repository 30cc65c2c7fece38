/*
 * Parses LaTeX text with TeXParser into the calculator's token list. It checks both the tokens,
 * rendered with ExprFormatter, and what MathEvaluator makes of them under a default
 * EvaluateConfig.
 */
package com.drasalio.parser;

import static org.junit.Assert.assertEquals;

import app.config.EvaluateConfig;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeXParserTest {

    @Test
    public void fractionAndRootBecomeTokensThatEvaluate() throws Exception {
        ExpressionList list = new TeXParser().parse("\\frac{1}{2}+\\sqrt{9}");
        assertEquals("1/2+Sqrt(9)", ExprFormatter.render(list));
        // 1/2 + √9 = 1/2 + 3 = 7/2, kept as an exact fraction.
        assertEquals("7/2", ExprFormatter.render(
                MathEvaluator.evaluateWithDefaults(list, EvaluateConfig.create()).getDisplay()));
    }

    @Test
    public void aNamedFunctionBeforeABracketAndACommandInsideAGroupConvert() throws Exception {
        // \log followed by a round bracket is read as a function call. log(100) evaluates to 2, so
        // the logarithm is base 10.
        ExpressionList log = new TeXParser().parse("\\log(100)");
        assertEquals("2", ExprFormatter.render(
                MathEvaluator.evaluateWithDefaults(log, EvaluateConfig.create()).getDisplay()));
        // A \frac inside braces is still converted, and the parser itself turns 2 to the power 1/2
        // into a Sqrt token instead of a power.
        assertEquals("Sqrt(2)", ExprFormatter.render(new TeXParser().parse("{2^\\frac{1}{2}}")));
    }
}
