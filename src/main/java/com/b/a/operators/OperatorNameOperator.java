/*
 * Resolves operatorname. When the argument is a ParseStack, its text is matched ignoring case,
 * first against AST2Expr's function-name list and then its alias map, and the result names an
 * ExponentOp. Any other argument is converted normally. In both cases a following GroupParser
 * group becomes the exponent, but only if the result is a single ExponentOp.
 */
package com.b.a.operators;

import app.math.token.op.ExponentOp;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

import java.util.Map;

public class OperatorNameOperator extends Command {
    public OperatorNameOperator() {
        super("operatorname");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return typesetInto(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        ExpressionList expr;
        ParseNode arg = callerStack.nextArg(parser);
        if (arg instanceof ParseStack) {
            String value = arg.toText(parser);
            boolean isSpecialFunction = false;
            String[] specialFunctions = org.matheclipse.core.convert.AST2Expr.FUNCTION_STRINGS;
            int i = 0;
            // The linear scan stops at the first match ignoring case and adopts the listed
            // spelling; with no match the text stays as typed.
            while (true) {
                if (i < specialFunctions.length) {
                    // known function names take their listed spelling
                    if (specialFunctions[i].equalsIgnoreCase(value)) {
                        value = specialFunctions[i];
                        isSpecialFunction = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            if (!isSpecialFunction) {
                // Aliases are tried only when no function name matched. The first key equal
                // ignoring case wins, so the map's iteration order decides between keys that
                // differ only in case.
                for (Map.Entry<String, String> entry : org.matheclipse.core.convert.AST2Expr.PREDEFINED_ALIASES_MAP.entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(value)) {
                        value = entry.getValue();
                        break;
                    }
                }
            }
            expr = ExpressionList.ofTerms(new ExponentOp(value));
        } else {
            expr = arg.typesetInto(parser, callerStack);
        }
        // Multi-token or non-ExponentOp results take no exponent, and the group is left for the
        // caller.
        if (expr.size() == 1 && expr.get(0) instanceof ExponentOp && callerStack.peek(Parser.ARGUMENT) instanceof GroupParser) {
            ExpressionList exponent = ((GroupParser) callerStack.nextArg(parser)).buildGroup(parser, callerStack, false);
            ((ExponentOp) expr.get(0)).setExponent(exponent);
        }
        return expr;
    }

    @Override
    public Object clone() {
        return new OperatorNameOperator();
    }
}
