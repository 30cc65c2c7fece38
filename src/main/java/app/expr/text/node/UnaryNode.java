/*
 * Prints a postfix-operator node. Named operators become function calls or arithmetic over the
 * printed children, and unit and temperature conversions are written out as multiplication and
 * offsets. Any other operator prints its operand followed by the operator text, wrapped in
 * parentheses when it binds looser than its parent.
 */
package app.expr.text.node;

import math.editor.ExprFormatter;
import app.config.EvaluateConfig;
import calc.operator.PostfixOperator;
import calc.operator.UnitPrefix;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.nio.MappedByteBuffer;
import java.nio.ShortBuffer;

/**
 * Represents one element in the expression tree
 */
public class UnaryNode extends ExprNode<PostfixOperator> {

    public UnaryNode(PostfixOperator element) {
        super(element);
    }

    private MappedByteBuffer getMappedBuffer() {
        return null;
    }

    private ShortBuffer getLocalShortBuffer() {
        return null;
    }

    @Override
    public String print(EvaluateConfig config) {
        StringBuilder sb;
        switch (element.getTokenType()) {
            case OPERATOR_PERCENT:
                return "Percent(" + printChildren(config) + ")";
            case OPERATOR_FACTORIAL:
                return "Factorial(" + printChildren(config) + ")";
            case OPERATOR_ENGINEER: {
                UnitPrefix unitPrefix = (UnitPrefix) getFunction();
                // An engineering prefix multiplies the operand by the prefix's factor.
                return "((" + printChildren(config) + ")*(" + unitPrefix.getFactor() + "))";
            }
            case OPERATOR_METRIC_CONVERSION: {
                // The operator's own symbol is parsed and rendered again, so the conversion factor
                // appears as an expression under the same config.
                return "((" + printChildren(config) + ")*(" +
                        ExprFormatter.render(
                                ExprFormatter.parse(getFunction().operatorSymbol()),
                                config) + "))";
            }
            case OPERATOR_CONVERSION_F_TO_C:
                // Fahrenheit to Celsius: 212 gives ((212)-32)/(18/10), which is 100.
                return "(((" + printChildren(config) + ")-32)/(18/10))";
            case OPERATOR_CONVERSION_C_TO_F:
                // Celsius to Fahrenheit: 100 gives 100*18/10+32, which is 212.
                return "((" + printChildren(config) + ")*18/10+32)";
            case OPERATOR_ESTIMATE_Y:
                return "EstimateY(" + printChildren(config) + ")";
            case OPERATOR_ESTIMATE_X:
                return "EstimateX(" + printChildren(config) + ")";
            case OPERATOR_NORMALIZE_VARIATE:
                return "NormalizeVariate(" + printChildren(config) + ")";
            case OPERATOR_D:
                // Derivative with respect to x: the child is printed with a duplicate of config
                // that also lists x among the variables to keep.
                return "D(" + printChildren(config.duplicate().addVariablesToKeepArray(new String[]{"x"})) + ",x)";
        }

        sb = new StringBuilder();

        int pi = 0;
        if (getParent() != null) {
            pi = getParent().getPrecedence();
        }

        // Only strictly lower precedence wraps, so equal precedence does not, unlike FuncNode.
        if (getFunction().getPrecedence() < pi) {
            sb.append("(");
        }

        /* Els parametres */
        sb.append(getLeft().print(config));

        /* El nom */
        sb.append(getFunction().toString());

        if (getFunction().getPrecedence() < pi) {
            sb.append(")");
        }
        return sb.toString();
    }

    public IOException getIoException() {
        return null;
    }

    protected ObjectStreamException getStreamException() {
        return null;
    }
}
