/*
 * Prints a variable or constant either by name or by inlining its definition. print emits literal
 * constants directly, with E written as "(EULER)" under JSX; it leaves kept or undefined variables
 * as their name and otherwise checks the definition for cycles, parses it with AstParser and
 * prints it in parentheses. isComposite and isVariable classify the node through a single-token
 * definition unless the variable is kept.
 */
package app.expr.text.node;

import app.config.EvaluateConfig;
import app.calc.expr.errors.parse.CycleException;
import app.expr.text.AstParser;
import app.calc.syntax.TokenType;
import math.expr.ConstantValue;
import math.expr.ValueNode;
import app.math.token.Token;
import expressions.ExpressionList;

import java.util.Stack;

/**
 * Prints variable and constant nodes
 */

public class VarNodePrinter extends ExprNode<ValueNode> {
    /**
     * The name of this node type
     */
    private static final String NODE_NAME = "ConstVarNode";

    public NoSuchFieldException error;

    public VarNodePrinter(ValueNode node) {
        super(node);
    }

    // true if a definition refers back to a key that is already on the stack
    private boolean hasCycle(Stack<String> keys, ExpressionList list) {
        // Depth-first walk: each key is pushed while its own compiled definition is searched and
        // popped afterwards, so the stack holds the current reference path; e.g. a -> b -> a finds
        // a already on it.
        for (Token s : list) {
            if (s instanceof ValueNode) {
                ValueNode v = (ValueNode) s;
                String key = v.sortKey();
                if (keys.contains(key)) {
                    return true;
                }
                keys.push(key);
                if (hasCycle(keys, v.compile()))
                    return true;
                keys.pop();
            }
        }
        return false;
    }

    private void checkCycle() {
        ExpressionList list = element.compile();
        Stack<String> keys = new Stack<>();
        // Seeding the stack with the node's own key catches a definition that refers to itself at
        // the first level.
        keys.push(element.sortKey());
        if (hasCycle(keys, list)) {
            throw new CycleException(element);
        }
    }

    private String wrapOperand(EvaluateConfig config) {
        // The cycle check runs before parsing so a cyclic definition throws CycleException instead
        // of recursing without end through print.
        checkCycle();
        ExprNode ast = AstParser.parse(element.compile(), config);
        return "(" + ast.print(config) + ")";
    }

    @Override
    public String print(EvaluateConfig config) {
        if (element instanceof ConstantValue) {
            if (((ConstantValue) element).isLiteral2()) {
                // Only E has syntax-specific output; a null syntax or any other literal falls back
                // to the display text.
                if (element.getTokenType() == TokenType.CONST_E && config.getSyntax() != null) {
                    switch (config.getSyntax()) {
                        case JSX:
                            return "(EULER)";
                        case SYMJA:
                            return element.getDisplayText();
                    }
                }
                return element.getDisplayText();
            } else
                return wrapOperand(config);
        } else {
            ExpressionList list = element.compile();
            // A kept variable, or one with an empty definition, prints as its name; otherwise the
            // definition is inlined.
            if (config.isVariableKept(element.sortKey()) || list.isEmpty())
                return element.toString();
            else {
                return wrapOperand(config);
            }
        }
    }

    @Override
    public boolean isComposite(EvaluateConfig config) {
        if (config.isVariableKept(getElement().sortKey()))
            return false;
        ExpressionList list = getElement().compile();
        // Composite only when the definition is exactly one token and that token is primary.
        return (list.size() == 1) && list.first().isPrimary();
    }

    @Override
    public boolean isVariable(EvaluateConfig config) {
        if (config.isVariableKept(getElement().sortKey()))
            return false;
        ExpressionList list = getElement().compile();
        return (list.size() == 1) && list.first().isVariable();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
