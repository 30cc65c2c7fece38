package app.math.token.op;

import app.calc.syntax.TokenType;
import app.config.EvaluateConfig;
import app.expr.text.node.FuncNode;
import calc.operator.PrefixOperator;
import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/**
 * A named function written before its operand, as read from typeset math (\sin x), with an
 * optional exponent (\sin^2 x). The other operators of this package add their own parts.
 */
public class ExponentOp extends PrefixOperator {
    private ExpressionList exponent;

    public ExponentOp(String name) {
        super(name, TokenType.FUNCTION, 160);
    }

    public ExpressionList getExponent() {
        return exponent;
    }

    public void setExponent(ExpressionList exponent) {
        this.exponent = exponent;
    }

    public ExpressionList getArguments() {
        return exponent;
    }

    /**
     * The engine call of the named function on the operand, raised to the exponent if there is one.
     */
    public String renderWithExponent(EvaluateConfig config, FuncNode node) {
        String call = FunctionFactory.parseFunction(getSymbol()).getDisplayText()
                + "(" + node.getLeft().print(config) + ")";
        return exponent == null ? call : "(" + call + ")^(" + ExprFormatter.render(exponent, config) + ")";
    }
}
