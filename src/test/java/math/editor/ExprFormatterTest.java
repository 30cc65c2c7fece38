/*
 * Covers three text forms of an expression: keypad text parsed into tokens, engine text produced
 * by render, and MathEvaluator output parsed back into tokens. debugString writes each token type
 * name followed by a space, which is why the expected strings end in one. ArgValidator.prepare
 * marks bracket errors on the tokens themselves, so the test keeps the close-bracket token to
 * watch its flag.
 */
package math.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.format.radix.NumberBase;
import app.error.UnbalancedException;
import app.math.token.Token;
import calc.evaluator.MathEvaluator;
import calc.operator.OperatorFactory;
import calc.tokens.DigitFactory;
import formula.token.TokenFactory;
import app.error.SyntaxException;
import expressions.ExpressionList;

@RunWith(RobolectricTestRunner.class)
public class ExprFormatterTest {

    @Test
    public void keypadTextIsReadIntoTokensAndAMissingOperandIsASyntaxError() {
        ExpressionList tokens = ExprFormatter.parse("2+3×4");
        assertEquals("NUMBER OPERATOR_PLUS NUMBER OPERATOR_MUL NUMBER ", ExprFormatter.debugString(tokens));
        assertEquals("2+3×4", ExprFormatter.toText(tokens));

        // Both inputs throw SyntaxException: "2+" has no right operand, and "1E2.5" has a
        // fractional exponent.
        assertThrows(SyntaxException.class, () -> ExprFormatter.parse("2+", NumberBase.DECIMAL, true));
        assertThrows(SyntaxException.class, () -> ExprFormatter.parse("1E2.5"));
    }

    @Test
    public void tokensBecomeEngineTextAndTheEngineOutputBecomesTokens() {
        // render turns the keypad's ÷ into / and writes function names as the engine's Sin and
        // Sqrt. Parsing the engine's raw form of that text and rendering it again must give the
        // same string.
        String text = ExprFormatter.render(ExprFormatter.parse("sin(x)^2+1÷2+sqrt(3)"));
        assertEquals("Sin(x)^2+1/2+Sqrt(3)", text);
        ExpressionList back = ExprFormatter.parse(MathEvaluator.getInstance().parseRaw(text));
        assertEquals(text, ExprFormatter.render(back));
        // The engine's 2^3 comes back with its exponent wrapped in superscript brackets, not as a
        // bare NUMBER after the operator.
        assertEquals("NUMBER OPERATOR_POWER B_SUPERSCRIPT_OPEN NUMBER B_SUPERSCRIPT_CLOSE ",
                ExprFormatter.debugString(ExprFormatter.parse(MathEvaluator.getInstance().parseRaw("2^3"))));
    }

    @Test
    public void unbalancedBracketIsMarkedAndTheMarkClearsOnTheNextCheck() {
        Token close = TokenFactory.closeParenthesis();
        ExpressionList typed = new ExpressionList(DigitFactory.digitTwo(), OperatorFactory.createPlus(),
                DigitFactory.digitThree(), close);
        UnbalancedException error = assertThrows(UnbalancedException.class, () -> ArgValidator.prepare(typed));
        assertTrue(close.isError());
        assertSame(close, error.getTokens()[0]);
        // With the open bracket added in front, the next prepare passes and clears the flag on the
        // same token, so each check resets the marks.
        typed.add(0, TokenFactory.openParenthesis());
        ArgValidator.prepare(typed);
        assertFalse(close.isError());
    }
}
