/*
 * Copies a token list, inserting a plus token between each degree token and a constant that
 * directly follows it.
 */
package math.editor;

import app.math.token.DegreeToken;
import app.math.token.Token;
import calc.operator.OperatorFactory;
import calc.tokens.ConstantNode;
import expressions.ExpressionList;

/**
 * Joins the parts of a degrees-minutes-seconds value: 1°30' is read as 1° + 30'.
 */
public class TokenPreprocessor {

    public ExpressionList process(ExpressionList expr) {
        ExpressionList result = new ExpressionList(expr.size());
        Token previous = null;
        for (Token token : expr) {
            // Only a ConstantNode right after a DegreeToken gets the plus; the input list is left
            // unchanged.
            if (previous instanceof DegreeToken && token instanceof ConstantNode) {
                result.add(OperatorFactory.createPlus());
            }
            result.add(token);
            previous = token;
        }
        return result;
    }
}
