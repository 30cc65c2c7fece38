/*
 * Exercises token serialisation, the matrix key's template and stored variables. Each token writes
 * its fields into an Attributes map whose "type" entry names a TokenType. That map is then offered
 * to seven factories, and the first non-null result is kept.
 */
package expressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.calc.syntax.TokenType;
import app.calc.syntax.token.SeparatorFactory;
import app.math.token.Token;
import calc.operator.ComparisonOperators;
import calc.tokens.ConstantNode;
import calc.tokens.DigitFactory;
import expr.functions.FunctionFactory;
import formula.token.TokenFactory;
import math.expr.BooleanLabels;
import math.expr.FunctionRegistry;
import math.expr.Variable;
import org.junit.Test;

public class TokenModelTest {

    /** Each token writes itself, and the factory that TokenParser asks rebuilds an equal token. */
    @Test
    public void tokensRoundTripThroughAttributes() {
        // Eight samples: seven come from the factories that are asked below, and one is a
        // ConstantNode, whose rebuild must also come from one of those factories.
        Token[] tokens = {DigitFactory.digitSeven(), new ConstantNode("2.5"), TokenFactory.termOpen(true),
                FunctionFactory.createSin(), ComparisonOperators.lessEqualToken(), BooleanLabels.pi(),
                FunctionRegistry.variableX(), SeparatorFactory.createMinute()};
        for (Token token : tokens) {
            Attributes attrs = new Attributes();
            token.writeTo(attrs);
            // The "type" entry holds an enum constant name, and valueOf throws if the written name
            // is not a TokenType constant.
            TokenType type = TokenType.valueOf(attrs.get("type"));
            // Java evaluates all the varargs before firstNonNull runs, so every factory is called.
            // The test needs each factory to return null, not throw, for a type it does not build,
            // and it takes the first match in this order.
            Token back = firstNonNull(DigitFactory.fromDescriptor(type, attrs), TokenFactory.create(type, attrs),
                    FunctionFactory.createToken(type, attrs), ComparisonOperators.fromDescriptor(type, attrs),
                    BooleanLabels.create(type, attrs), FunctionRegistry.create(type, attrs),
                    SeparatorFactory.create(type, attrs));
            // The rebuilt token must be a new object of the same class that compares equal, with
            // compareToken giving 0, and that shows the same text. The token's toString is the
            // failure message.
            assertNotSame(token, back);
            assertSame(token.getClass(), back.getClass());
            assertEquals(token.toString(), 0, token.compareToken(back));
            assertEquals(token.getDisplayText(), back.getDisplayText());
        }
    }

    @Test(expected = app.serial.TokenParseException.class)
    public void missingAttributeIsAParseError() {
        Attributes attrs = new Attributes();
        DigitFactory.digitOne().writeTo(attrs);
        // The test relies on toMap returning the live map rather than a copy, so this removal
        // leaves the descriptor incomplete and fromDescriptor is expected to reject it.
        attrs.toMap().remove("machineDigit");
        DigitFactory.fromDescriptor(TokenType.DIGIT_1, attrs);
    }

    /** The matrix key inserts a template: n rows of m empty cells between hidden brackets. */
    @Test
    public void matrixKeyInsertsTemplateOfEmptyCells() {
        ExpressionList template = FunctionFactory.createMatrix(2, 2);
        assertEquals(TokenType.FUN_MATRIX, template.first().getTokenType());
        // For the 2x2 template the counts below are four EMPTY_BLOCK cells and three
        // TERM_SEPARATORs. The template opens with FUN_MATRIX and ends with B_INT_CLOSE.
        int empty = 0, separators = 0;
        for (Token token : template) {
            if (token.getTokenType() == TokenType.EMPTY_BLOCK) empty++;
            if (token.getTokenType() == TokenType.TERM_SEPARATOR) separators++;
        }
        assertEquals(4, empty);
        assertEquals(3, separators);
        assertEquals(TokenType.B_INT_CLOSE, template.last().getTokenType());
        // The token at index 3 must list every token of the template among its children, including
        // the opening FUN_MATRIX and itself.
        assertTrue(template.get(3).getChildren().containsAll(template));
    }

    /** Storing an answer keeps the one before as PreAns; every copy of a variable reads its value. */
    @Test
    public void storingAnsMovesTheOldAnswerToPreAns() {
        Variable ans = FunctionRegistry.getVariable("Ans");
        ans.store(new ExpressionList(new ConstantNode("3")));
        // This stores through a fresh lookup, yet the earlier ans object must read 4 afterwards,
        // so getVariable does not hand out independent variables. The replaced value, 3, is read
        // back through PreAns.
        FunctionRegistry.getVariable("Ans").store(new ExpressionList(new ConstantNode("4")));
        assertEquals("4", ans.compile().first().toString());
        assertEquals("3", FunctionRegistry.getVariable("PreAns").compile().first().toString());
        // Clearing the list that compile returns must not empty the stored value, because the next
        // compile still yields one token.
        ans.compile().clear();
        assertEquals(1, ans.compile().size());
    }

    /**
     * Returns the first rebuilt token in argument order. If every factory gave null, an
     * AssertionError names the problem instead of a later NullPointerException.
     */
    private static Token firstNonNull(Token... tokens) {
        for (Token token : tokens) {
            if (token != null) return token;
        }
        throw new AssertionError("no factory rebuilt the token");
    }
}
