package com.drasalio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import expressions.ExpressionList;
import math.editor.ExprFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeXParserTest {

    @Test
    public void fractionAndRootBecomeCalculatorTokens() throws Exception {
        ExpressionList list = new TeXParser().parse("\\frac{1}{2}+\\sqrt{9}");
        assertEquals("1/2+Sqrt(9)", ExprFormatter.render(list));
        assertTrue(ExprFormatter.debugString(list).startsWith("B_FRACTION_OPEN B_TERM_OPEN NUMBER"));
    }
}
