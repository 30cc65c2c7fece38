package calc.evaluator;

import app.calc.syntax.TokenType;
import app.config.EvaluateConfig;
import app.error.SyntaxException;
import app.math.token.Token;
import app.parser.shunting.ShuntingYard;
import calc.operator.OperatorFactory;
import calc.tokens.ConstantNode;
import calc.tokens.NumberItem;
import expr.matrix.MatrixToken;
import expressions.ExpressionList;
import formula.token.TokenFactory;
import math.expr.ValueNode;

import java.math.BigInteger;

/**
 * The steps that turn the keypad's tokens into tokens the shunting yard reads: typed digits become
 * numbers, adjacent operands get their implied product, and repeating decimals their value.
 */
public class ExpressionTransformer {

    private ExpressionTransformer() {
    }

    public static ExpressionList copy(ExpressionList expr) {
        return expr.copy();
    }

    /**
     * Replaces each run of typed digits and decimal points by one number, in place.
     */
    public static void normalize(ExpressionList expr) {
        for (int i = 0; i < expr.size(); i++) {
            if (!(expr.get(i) instanceof NumberItem)) {
                continue;
            }
            int end = i;
            StringBuilder text = new StringBuilder();
            while (end < expr.size() && expr.get(end) instanceof NumberItem) {
                text.append(expr.get(end).getDisplayText());
                end++;
            }
            ConstantNode number;
            try {
                number = new ConstantNode(text.toString());
            } catch (NumberFormatException e) {
                throw new SyntaxException("Invalid number " + text, expr.subList(i, end).toArray(new Token[0]));
            }
            expr.subList(i, end).clear();
            expr.add(i, number);
        }
    }

    /**
     * Puts a multiplication between an operand and a number, variable or matrix right after it;
     * with implicit multiplication first (debugEnabled) it binds tighter than × and ÷.
     */
    public static ExpressionList simplify(ExpressionList expr, EvaluateConfig config) {
        ExpressionList result = new ExpressionList(expr.size());
        Token previous = null;
        for (Token token : expr) {
            boolean startsOperand = token instanceof ConstantNode || token instanceof ValueNode
                    || token instanceof MatrixToken;
            if (startsOperand && ShuntingYard.isOperand(previous)) {
                result.add(config != null && config.isDebugEnabled()
                        ? OperatorFactory.createImplicitMultiply() : OperatorFactory.createMultiply());
            }
            result.add(token);
            previous = token;
        }
        return result;
    }

    /**
     * Writes a repeating decimal x(r) as (x+r/(10^k·(10^n−1))), k being the decimals of x and n
     * the digits of r; 0.1(6) gives 0.1+6/90.
     */
    public static ExpressionList postProcess(ExpressionList expr) {
        ExpressionList result = new ExpressionList(expr.size());
        for (int i = 0; i < expr.size(); i++) {
            Token token = expr.get(i);
            if (i + 3 < expr.size() && token instanceof ConstantNode
                    && expr.get(i + 1).getTokenType() == TokenType.B_REPEAT_DECIMAL_OPEN
                    && expr.get(i + 2) instanceof ConstantNode
                    && expr.get(i + 3).getTokenType() == TokenType.B_REPEAT_DECIMAL_CLOSE) {
                ConstantNode repeated = (ConstantNode) expr.get(i + 2);
                int decimals = Math.max(0, ((ConstantNode) token).toBigDecimal().scale());
                BigInteger denominator = BigInteger.TEN.pow(decimals)
                        .multiply(BigInteger.TEN.pow(repeated.getText().length()).subtract(BigInteger.ONE));
                result.add(TokenFactory.openParenthesis());
                result.add(token);
                result.add(OperatorFactory.createPlus());
                result.add(repeated);
                result.add(OperatorFactory.createDivide());
                result.add(new ConstantNode(denominator));
                result.add(TokenFactory.closeParenthesis());
                i += 3;
            } else {
                result.add(token);
            }
        }
        return result;
    }
}
