/*
 * Finds bracket groups and cursor-marked term brackets by index in a token list. sublistForward
 * and sublistBackward count nesting depth over one pair of bracket types and ignore brackets of
 * other types. They return the group with both end brackets included. The two index searches look
 * for term brackets beside the cursor and return -1 when none qualifies.
 */
package math.editor;

import expressions.ExpressionList;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import formula.token.BracketToken;

import java.io.CharConversionException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.util.List;

public class GroupFinder {

    protected UnsupportedOperationException unsupported;

    protected PrintWriter writer() {return null;}

    protected CharConversionException conversionError() {
       return null;
    }

    private BigInteger bigValue() { return null;}

    /**
     * Scans forward from startIndex inclusive for the first term-opening bracket whose
     * cursor-after flag is set.
     */
    public static int indexOfTermOpen(ExpressionList expr, int startIndex) {

        for(int i = startIndex; i < expr.size(); i++) {
            Token item = expr.get(i);
            if (item.getTokenType().equals(TokenType.B_TERM_OPEN) && item.isCursorAfter()) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfTermClose(ExpressionList expr, int startIndex) {

        // startIndex must be a valid index. A term-closing bracket counts only when the token just
        // before it has its cursor-before flag set, so a closer at index 0 can never match.
        for(int i = startIndex; i >= 0; i--) {
            Token item = expr.get(i);
            if (item.getTokenType().equals(TokenType.B_TERM_CLOSE)) {
                if(i-1 >= 0 && (expr.get(i-1)).isCursorBefore())
                    return i;
            }
        }
        return -1;
    }

    /**
     * Collects the bracket group that ends at the given index, walking backwards
     * until the matching start bracket is reached.
     */
    public static ExpressionList sublistBackward(ExpressionList expr, int end, TokenType startToken, TokenType endToken) {

        // The token at end must be a bracket of endToken's type, or a RuntimeException is thrown.
        // Depth starts at 1 and the walk stops once it falls to 0; with no matching opener, the
        // group runs back to index 0.
        if (!(expr.get(end) instanceof BracketToken) || expr.get(end).getTokenType() != endToken) {
            throw new RuntimeException("The end index not given type = " + endToken + "; expression is " + expr);
        }
        ExpressionList group = new ExpressionList();
        group.prepend(expr.get(end));
        int parenCount = 1;
        for (int i = end - 1; parenCount != 0 && i > -1; i--) {
            if (expr.get(i) instanceof BracketToken && expr.get(i).getTokenType() == startToken) {
                parenCount--;
            } else if (expr.get(i) instanceof BracketToken && expr.get(i).getTokenType() == endToken) {
                parenCount++;
            }
            group.add(0, expr.get(i));
        }
        return group;
    }

    /**
     * Collects the bracket group that starts at the given index, walking forwards
     * until the matching end bracket is reached.
     */
    public static ExpressionList sublistForward(List<? extends Token> expr, int start, TokenType startToken, TokenType endToken) {

        // Depth is counted as in sublistBackward, going forward: for "( a ( b ) ) c" from 0, the
        // depth runs 1, 1, 2, 2, 1, 0, and the six tokens up to the second ")" are returned. With
        // no match, everything from start to the end of the list is returned.
        if (!(expr.get(start) instanceof BracketToken) || expr.get(start).getTokenType() != startToken) {
            throw new RuntimeException("the start index not given type = " + startToken + " current is " + expr.get(start).getTokenType() + "; expression is " + ExprFormatter.debugString(expr));
        }
        ExpressionList group = new ExpressionList();
        group.add(expr.get(start));
        int parenCount = 1;
        for (int i = start + 1; i < expr.size(); i++) {
            if (expr.get(i) instanceof BracketToken && expr.get(i).getTokenType() == startToken) {
                parenCount++;
            } else if (expr.get(i) instanceof BracketToken && expr.get(i).getTokenType() == endToken) {
                parenCount--;
            }
            group.add(expr.get(i));
            if (parenCount == 0) {
                return group;
            }
        }
        return group;
    }

}
