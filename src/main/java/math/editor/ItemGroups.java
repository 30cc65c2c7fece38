/*
 * Finds where an operand begins by walking left through a token list. startOfPrevious takes the
 * position just after the operand, and findGroupStart takes the operand's last token. Both skip
 * parenthesis, superscript, square-root, absolute-value and fraction groups, and both absorb a run
 * of tokens with precedence above 120. Both recurse leftward, so adjoining groups chain together,
 * and a fraction ends the search at its opening bracket.
 */
package math.editor;

import expressions.ExpressionList;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expr.functions.FunctionToken;
import formula.token.BracketToken;

import java.math.BigInteger;

public class ItemGroups {

    protected BigInteger bigNumber;

    public static int startOfPrevious(ExpressionList expr, int previousIndex) {
        
        if(previousIndex <= 0) {
            return 0;
        }
        
        int result = -1;
        Token prev = expr.get(previousIndex-1);

        if((prev instanceof BracketToken) && prev.getTokenType() == TokenType.B_PARENTHESES_CLOSE) {
            
            int parenCount = 1;
            int index;
            // The loop decrements once more after the depth reaches 0, so index ends one before
            // the opening parenthesis. For "f ( x )" with previousIndex 4, the opener is at 1 and
            // index ends at 0. The function token moves index to -1, and the call with 0 returns
            // 0.
            for(index = previousIndex - 2; index >= 0 && parenCount != 0; index--) {
                Token item = expr.get(index);
                if(item instanceof BracketToken) {
                    BracketToken paren = (BracketToken)item;
                    if (paren.getTokenType() == TokenType.B_PARENTHESES_OPEN)
                        parenCount--;
                    else if (paren.getTokenType() == TokenType.B_PARENTHESES_CLOSE)
                        parenCount++;
                }
            }
            
            if(index >= 0 && expr.get(index) instanceof FunctionToken)
                index--;
            
            return startOfPrevious(expr, index+1);
        }
        else if((prev instanceof BracketToken)) {
            int parenCount = 1;
            int index;
            
            
            if((prev).getTokenType() == TokenType.B_SUPERSCRIPT_CLOSE) {
                // This loop also leaves index one before the opening bracket, but the recursive
                // call receives that index itself, so the exponent's base token is included. For
                // "x, open, 2, close" with previousIndex 4, the result is 0.
                for(index = previousIndex - 2; index >= 0 && parenCount != 0; index--) {
                    Token item = expr.get(index);
                    if(item instanceof BracketToken) {
                        BracketToken paren = (BracketToken)item;
                        if (paren.getTokenType() == TokenType.B_SUPERSCRIPT_OPEN)
                            parenCount--;
                        else if (paren.getTokenType() == TokenType.B_SUPERSCRIPT_CLOSE)
                            parenCount++;
                    }
                }
               
                return startOfPrevious(expr, index);
            }
            else if(prev.getTokenType() == TokenType.B_SQRT_CLOSE) {
                ExpressionList sqrtExpr = GroupFinder.sublistBackward(expr, previousIndex-1, TokenType.B_SQRT_OPEN, TokenType.B_SQRT_CLOSE);
                // For a group at 2..5 with previousIndex 6, this gives 6-4 = 2, the opening
                // bracket.
                result = previousIndex - sqrtExpr.size();
                return startOfPrevious(expr, result);
            }
            else if(prev.getTokenType() == TokenType.B_ABS_CLOSE) {
                ExpressionList absExpr = GroupFinder.sublistBackward(expr, previousIndex-1, TokenType.B_ABS_OPEN, TokenType.B_ABS_CLOSE);
                result = previousIndex - absExpr.size();
                return startOfPrevious(expr, result);
            }
            else if(prev.getTokenType() == TokenType.B_FRACTION_CLOSE) {
                ExpressionList fracExpr = GroupFinder.sublistBackward(expr, previousIndex-1, TokenType.B_FRACTION_OPEN, TokenType.B_FRACTION_CLOSE);
                return  previousIndex - 1 - fracExpr.size() + 1;		  // a fraction stops at its opening bracket
            }
        }

        // A run of tokens with precedence above 120 directly before previousIndex is absorbed: if
        // 5 and 4 qualify and 3 does not, previousIndex 6 gives 4. A lower-precedence token, or a
        // bracket type not handled above, gives previousIndex unchanged.
        if(prev.getPrecedence() > 120) {
            for(int i = previousIndex - 1; i >= 0; i--) {
                if( expr.get(i).getPrecedence() > 120)
                    previousIndex--;
                else
                    break;

            }
            result = previousIndex;
        }
        else {
            result = previousIndex;
        }

        return result;
    }

    protected Character marker() {
        return null;
    }


    /**
     * A null result means the token at endIndex is neither the closing bracket of a handled group
     * nor of precedence above 120. The parenthesis, root and absolute-value branches then fall
     * back to their group's opening index.
     */
    public static Integer findGroupStart(ExpressionList expr, int endIndex) {

        if(endIndex <= 0)
            return 0;
        
        final Token prev = expr.get(endIndex);

        if((prev instanceof BracketToken) && prev.getTokenType() == TokenType.B_PARENTHESES_CLOSE) {
            ExpressionList exprL = GroupFinder.sublistBackward(expr, endIndex, TokenType.B_PARENTHESES_OPEN, TokenType.B_PARENTHESES_CLOSE);

            // a function token right before the parentheses belongs to the group
            int startIndex = endIndex - exprL.size()+1;
            if(startIndex > 0 && expr.get(startIndex - 1) instanceof FunctionToken)
                startIndex--;

            // The recursion on the token before the group lets an adjoining group extend the
            // start. For "f ( x )" ending at 3, the start is 1, the function token makes it 0, and
            // the call with -1 returns 0.
            Integer result = findGroupStart(expr, startIndex - 1);
            if (result == null)
                result = startIndex;


            return result;
        }

        else if((prev instanceof BracketToken)) {

            if((prev).getTokenType() == TokenType.B_SUPERSCRIPT_CLOSE) {
                ExpressionList exprL = GroupFinder.sublistBackward(expr, endIndex, TokenType.B_SUPERSCRIPT_OPEN, TokenType.B_SUPERSCRIPT_CLOSE);
                // This is the index just before the superscript's opening bracket, and the
                // recursive result, null included, is returned unchanged.
                int result = endIndex-exprL.size()+1 - 1;
                return findGroupStart(expr, result);
            }
            else if(prev.getTokenType() == TokenType.B_SQRT_CLOSE) {
                ExpressionList sqrtExpr = GroupFinder.sublistBackward(expr, endIndex, TokenType.B_SQRT_OPEN, TokenType.B_SQRT_CLOSE);
                // For a group at 2..5 ending at 5, the size is 4, so the call examines index 1 and
                // falls back to 2, the opening bracket.
                Integer result = findGroupStart(expr, endIndex-sqrtExpr.size());
                return result != null ? result : endIndex-sqrtExpr.size()+1;

            }
            else if(prev.getTokenType() == TokenType.B_ABS_CLOSE) {
                ExpressionList absExpr = GroupFinder.sublistBackward(expr, endIndex, TokenType.B_ABS_OPEN, TokenType.B_ABS_CLOSE);
                Integer result = findGroupStart(expr, endIndex-absExpr.size());
                return result != null ? result : endIndex-absExpr.size()+1;
            }

            else if(prev.getTokenType() == TokenType.B_FRACTION_CLOSE) {
                ExpressionList fracExpr = GroupFinder.sublistBackward(expr, endIndex, TokenType.B_FRACTION_OPEN, TokenType.B_FRACTION_CLOSE);
                return endIndex - fracExpr.size() + 1;		  // a fraction stops at its opening bracket
            }

        }

        if(prev.getPrecedence() > 120) {
            for(int i = endIndex-1; i >= 0; i--) {
                if( expr.get(i).getPrecedence() > 120)
                    endIndex--;
                else
                    break;

            }
            return endIndex;
        }

        return null;

    }


}
