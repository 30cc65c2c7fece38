/*
 * Turns LaTeX source into the token list the calculator understands, in two stages. convertLatex
 * rewrites the raw string with regular expressions: it tags single-letter function calls,
 * normalises operator names, brackets, absolute values and matrices, and turns decimal commas and
 * lone i into forms the parser accepts. parseTokens runs on the ExpressionList built from that
 * text. It trims stray edge tokens, swaps dot products, e and i for calculator tokens, and
 * rebuilds the list through an AstParser round trip.
 */
package com.drasalio;

import expressions.ExpressionList;
import android.util.Pair;
import app.expr.text.AstParser;
import app.expr.text.node.ExprNode;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import calc.operator.OperatorFactory;
import math.expr.BooleanLabels;
import math.expr.ValueNode;
import app.math.util.TokenChecks;
import com.drasalio.exceptions.LatexException;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * This class is used to convert latex expression to ExpressionList object which can be understood by program
 */
public class LatexConverter {
    /**
     * Pattern and replacement pairs that convertLatex applies in list order, so the order is a
     * rule. The \left| and \right| entries come before the bar rule, so \left|x\right| becomes
     * (x). Only bars left over afterwards become abs: the bar rule is non-greedy and admits no bar
     * inside, so "|a|+|b|" gives two abs calls and spaces next to the bars are dropped.
     */
    public static final ArrayList<Pair<Pattern, String>> replacements;

    public final static String[] trigFunctions = new String[]{
            "sin", "cos", "tan", "cot", "sec", "csc",
    };
    public final static String[] hyperbolicFunctions = new String[]{
            "sinh", "cosh", "tanh", "coth", "sech", "csch",
    };

    static {
        replacements = new ArrayList<>();
        //replacing \operatorname{...} by the function command
        replacements.add(new Pair<>(Pattern.compile("\\\\operatorname\\s*\\{\\s*lim\\s*}"), "\\\\lim"));
        // The operatorname patterns allow optional whitespace around the braces and the name,
        // so a tightly written form is rewritten as well.
        replacements.add(new Pair<>(Pattern.compile("\\\\operatorname\\s*\\{\\s*log\\s*}"), "\\\\log"));
        for (String hyperbolicFunction : hyperbolicFunctions) {
            replacements.add(new Pair<>(Pattern.compile("\\\\operatorname\\s*\\{\\s*" + hyperbolicFunction + "\\s*}"),
                    "\\\\" + hyperbolicFunction));
        }
        for (String trigFunction : trigFunctions) {
            replacements.add(new Pair<>(Pattern.compile("\\\\operatorname\\s*" +
                    "\\{\\s*" + trigFunction + "\\s*}"), "\\\\" + trigFunction));
        }

        //replacing brackets:
        replacements.add(new Pair<>(Pattern.compile("\\\\left\\|"), "("));
        replacements.add(new Pair<>(Pattern.compile("\\\\left\\["), "("));
        replacements.add(new Pair<>(Pattern.compile("\\\\right\\|"), ")"));
        replacements.add(new Pair<>(Pattern.compile("\\\\right]"), ")"));

        //replace |...| by abs(...) to parse as function
        replacements.add(new Pair<>(Pattern.compile("\\|\\s*([^|]+?)\\s*\\|"),
                "\\\\operatorname{abs}($1)"));
        //replace longdiv by sqrt, let it draw sqrt symbol
        replacements.add(new Pair<>(Pattern.compile("\\\\longdiv"), "\\\\sqrt"));
        //remove unused characters
        replacements.add(new Pair<>(Pattern.compile("\\\\,"), " "));
    }

    /**
     * Make the expression is valid format
     */
    public static ExpressionList parseTokens(ExpressionList expressionList) throws LatexException {
        // Drops leading tokens that are blank but not openers, and any leading closer, so the list
        // cannot start with a dangling ")". An empty list skips both loops.
        while (!expressionList.isEmpty() && (TokenChecks.isBlank(expressionList.first())
                && !TokenChecks.isOpener(expressionList.first())
                || TokenChecks.isCloser(expressionList.first()))) {
            expressionList.dropFirst();
        }

        // Mirror of the loop above for the tail: blank non-closers and dangling openers are
        // removed from the end.
        while (!expressionList.isEmpty() && (TokenChecks.isBlank(expressionList.last())
                && !TokenChecks.isCloser(expressionList.last())
                || TokenChecks.isOpener(expressionList.last()))) {
            expressionList.dropLast();
        }

        for (int i = 0; i < expressionList.size(); i++) {
            Token token = expressionList.get(i);
            Token replaceSubToken;
            // A dot product stays only when it sits between a list close and a list open.
            // Everywhere else it becomes ordinary multiplication, including at either end of the
            // list.
            if (token.getTokenType() == TokenType.OPERATOR_DOT_PRODUCT) {
                if (i >= 1 && i < expressionList.size() - 1
                        && expressionList.get(i - 1).getTokenType() == TokenType.B_LIST_CLOSE
                        && expressionList.get(i + 1).getTokenType() == TokenType.B_LIST_OPEN) {
                    // a dot product between two lists stays as it is
                } else {
                    replaceSubToken = OperatorFactory.createMultiply();
                    expressionList.set(i, replaceSubToken);
                }
            } else if (token instanceof ValueNode && ((ValueNode) token).sortKey().equals("e")) {
                // A value whose sort key is exactly "e" or "i" is replaced by the matching
                // BooleanLabels token; longer names such as "ei" are left as they are.
                replaceSubToken = BooleanLabels.euler();
                expressionList.set(i, replaceSubToken);
            } else if (token instanceof ValueNode && ((ValueNode) token).sortKey().equals("i")) {
                replaceSubToken = BooleanLabels.imaginaryUnit();
                expressionList.set(i, replaceSubToken);
            }
        }
        AstParser astParser;
        try {
            // Parses the list into a tree and turns it back into tokens. A root group with one
            // child is unwrapped first, so the output loses that outer grouping.
            ExprNode parsedNode = AstParser.parseTokens(expressionList);
            // unwrap a group holding a single child
            ExprNode astNode = parsedNode.isGroup() && parsedNode.childCount() == 1
                    ? (ExprNode) parsedNode.getChildren().get(0) : parsedNode;
            astParser = new AstParser();
            return astParser.toTokens(astNode);

        } catch (Exception e) {
            // Any failure in parsing or rebuilding, checked or runtime, reaches the caller only as
            // a LatexException.
            throw new LatexException(e);
        }
    }

    /**
     * Convert latex string to expression can be processed in java
     */
    public static String convertLatex(String text) {
        // Function names are tagged before any other rewrite, so the later patterns see \func{f}
        // instead of a bare f(.
        String result = replaceFunctionNames(text);
        for (Pair<Pattern, String> replacement : replacements) {
            Pattern pattern = replacement.first;
            // Each pattern is reapplied until it no longer matches, so rewrites that create new
            // matches are also caught. For example "||x||" first becomes
            // "|\operatorname{abs}(x)|", and the next pass wraps that in a second abs.
            do {
                result = result.replaceAll(pattern.pattern(), replacement.second);
            } while (pattern.matcher(result).find());
        }

        // Final plain rewrites. pmatrix becomes a three-column array, and \left. and \right. are
        // removed. A comma between digits becomes a point, so "3,5" gives "3.5"; for "1,2,3" the
        // matches cannot overlap, giving "1.2,3". Line breaks are removed. An i with no letter on
        // either side, or at either end, becomes I, so "2i+1" gives "2I+1" but "sin" is untouched.
        result = result
                //put 3 columns for matrix
                .replace("\\begin{pmatrix}", "\\begin{array}{ccc}")
                .replace("{pmatrix}", "{array}")
                .replace("\\left.", "")
                .replace("\\right.", "")
                //replace 1,000 by 1.000
                .replaceAll("([0-9]+),([0-9]+)", "$1.$2")
                .replaceAll("[\r\n]", "")
                //replace i by I
                .replaceAll("([^A-Za-z])i([^A-Za-z])", "$1I$2")
                .replaceAll("([^A-Za-z])i$", "$1I")
                .replaceAll("^i([^A-Za-z])", "I$1")
                .replaceAll("^i$", "I");

        return result;
    }

    /**
     * Replace function name in latex format to 'func{f}'
     */
    private static String replaceFunctionNames(String input) {
        // Rewrites f, g or h followed by "(" to \func{f}(. The first pattern handles a preceding
        // space, which it drops. The second needs its match not to start after a backslash or
        // letter, so "2f(x)" gives "2\func{f}(x)", while inside "\sinh (x)" every start is blocked
        // and nothing changes.
        return input
                .replaceAll(" ([fhg])\\s*\\(", "\\\\func{$1}(")
                .replaceAll("(?<![\\\\A-Za-z])([A-Za-z]*?)([fhg])\\s*\\(", "$1\\\\func{$2}(");
    }

}
