/*
 * Prints a prefix-operator node as the operator text followed by its single operand. The result is
 * wrapped in parentheses when the parent binds at least as tightly, or when some ancestor has the
 * same operator. Nodes whose token is an ExponentOp skip this and are rendered by printSpecial.
 */
package app.expr.text.node;

import math.editor.ExprFormatter;
import app.config.EvaluateConfig;
import app.error.SyntaxException;
import app.expr.text.AstParser;
import app.calc.syntax.TokenType;
import calc.operator.Operator;
import calc.operator.PrefixOperator;
import app.math.token.op.CustomOp;
import app.math.token.op.ExponentOp;
import com.soltavik.function.Function2;
import java.io.StringWriter;

/**
 * Represents one element in the expression tree
 */
public class FuncNode extends ExprNode<PrefixOperator> {

    private StringWriter writer;

    public FuncNode(PrefixOperator element) {
        super(element);
    }

    /**
     * A root uses 0 as its parent precedence. Wrapping also happens when any ancestor, not just
     * the parent, has the same token type, with subtraction and negation counted as one type, so a
     * negation anywhere beneath a subtraction is wrapped.
     */
    private boolean needsParentheses() {
        int pi = 0;
        if (getParent() != null) {
            pi = getParent().getPrecedence();
        }
        // Uses less than or equal, so equal precedence also wraps; UnaryNode wraps only on
        // strictly lower precedence.
        if (getFunction().getPrecedence() <= pi) {
            return true;
        }

        Function2<TokenType, TokenType, Boolean> equals = new Function2<TokenType, TokenType, Boolean>() {
            @Override
            public Boolean apply(TokenType tokenType, TokenType tokenType1) {
                //Resta i negació es consideren equivalents
                if (tokenType == TokenType.OPERATOR_SUBTRACT || tokenType == TokenType.OPERATOR_NEGATIVE) {
                    return (tokenType1 == TokenType.OPERATOR_SUBTRACT || tokenType1 == TokenType.OPERATOR_NEGATIVE);
                } else return tokenType == tokenType1;
            }
        };

        ExprNode parent = getParent();
        while (parent != null) {
            if (equals.apply(getElement().getTokenType(), parent.getElement().getTokenType())) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * For a CustomOp, builds name(value,{var,from,to}): var and from come from parsing the upper
     * text, which must give two children with a VarNodePrinter on the left, and to is the rendered
     * lower text. An ExponentOp renders itself, and any other operator gives an empty string.
     */
    private String printSpecial(EvaluateConfig config) {
        StringBuilder sb = new StringBuilder();

        Operator operator = getFunction();
        if (operator instanceof CustomOp) {
            CustomOp customOp = (CustomOp) operator;

            sb.append(customOp.getToken().getDisplayText()).append("(");
            //_value_
            sb.append(getLeft().print(config));
            sb.append(",");


            sb.append("{");
            ExprNode init = AstParser.parse(customOp.getUpper(), config);
            // Throws ArgumentCountException unless the parsed upper text has exactly two children.
            init.checkArgCount(2);
            //_i_
            ExprNode arg1 = init.getLeft();
            if (!(arg1 instanceof VarNodePrinter)) {
                throw new SyntaxException(1, "Not found variable");
            }
            sb.append(arg1.print(config)).append(",");
            //_1_
            sb.append(init.getRight().print(config));
            sb.append(",");
            //_n_
            sb.append(ExprFormatter.render(customOp.getLower(), config));
            sb.append("})");
        } else if (operator instanceof ExponentOp) {
            return ((ExponentOp) operator).renderWithExponent(config, this);
        }

        return sb.toString();
    }

    @Override
    public String print(EvaluateConfig config) {
        if (getElement() instanceof ExponentOp) {
            return printSpecial(config);
        }

        StringBuilder sb = new StringBuilder();

        if (needsParentheses()) {
            sb.append("(");
        }

        /* El nom */
        sb.append(getFunction().toString());

        /* Els paràmetres */
        sb.append(getLeft().print(config));

        if (needsParentheses()) {
            sb.append(")");
        }
        return sb.toString();
    }
}
