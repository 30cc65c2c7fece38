/*
 * Builds the display tokens of a two-part result by joining the formatted real part, a comma token
 * and the formatted imaginary part, while the input expression is kept as given for getExpression.
 */
package app.calc.result;

import app.EvalContext;
import app.math.token.CharToken;
import expressions.ExpressionList;

/**
 * The rectangular coordinates of a Rec(r,θ) input, shown as "x,y".
 */
public class SymbolicResult extends AbstractResult {
    private final ExpressionList input;
    private final ExpressionList real;
    private final ExpressionList imaginary;

    public SymbolicResult(final ExpressionList input, final ExpressionList real, final ExpressionList imaginary) {
        this.input = input;
        this.real = real;
        this.imaginary = imaginary;
    }

    @Override
    public ExpressionList getExpression() {
        return input;
    }

    @Override
    public ExpressionList getDisplay() {
        return toTokens(null);
    }

    @Override
    public ExpressionList toTokens(final EvalContext evalContext) {
        final ExpressionList tokens = new ExpressionList(formatTokens(real, evalContext));
        // For example, a real part 3 and an imaginary part 4 give the tokens 3 , 4.
        tokens.add(new CharToken(","));
        tokens.addAll(formatTokens(imaginary, evalContext));
        return tokens;
    }
}
