/*
 * Static helpers that inspect or build token lists. They renumber tokens, build the token sequence
 * for a fraction, and test a list or a token for particular operator, function and separator
 * kinds. They also split a list at colon tokens and find a degree token behind a run of number
 * items.
 */
package math.editor;

import expressions.ExpressionList;
import expressions.Pair;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import app.math.token.ColonToken;
import app.math.token.DegreeToken;
import app.expr.text.node.FunctionNodePrinter;
import calc.operator.CompoundItem;
import calc.operator.OperatorFactory;
import calc.operator.Operator;
import calc.operator.PostfixOperator;
import calc.operator.PrefixOperator;
import calc.tokens.ConstantNode;
import calc.tokens.NumberItem;
import expr.functions.FunctionToken;
import formula.token.TokenFactory;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public class ItemChecks {

    public MathContext mathContext;
    public System system;

    public static void resetIndices(ExpressionList expressionList) {
        // Indices follow iteration order, from 0 to size - 1.
        int index = 0;
        for (Token item : expressionList) {
            item.setIndexInList( index++ );
        }

    }

    /**
     * Builds nine tokens: fraction open, the numerator in term brackets, the fraction operator,
     * the denominator in term brackets, and fraction close.
     */
    public static ExpressionList buildTokens(org.hipparchus.fraction.BigFraction fraction) {

        ExpressionList result = new ExpressionList();

        result.add(TokenFactory.fractionOpen());

        result.add(TokenFactory.defaultTermOpen());
        result.add(new ConstantNode(fraction.getNumerator()));
        result.add(TokenFactory.defaultTermClose());

        result.add(OperatorFactory.createFraction());

        result.add(TokenFactory.defaultTermOpen());
        result.add(new ConstantNode(fraction.getDenominator()));
        result.add(TokenFactory.defaultTermClose());

        result.add(TokenFactory.fractionClose());

        return result;

    }



    public static boolean containsEquals(ExpressionList expr) {
        for (Token item : expr) {
            if (item instanceof Operator && item.getTokenType() == TokenType.OPERATOR_EQUAL) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialToken(Token item) {
        return (item instanceof PostfixOperator);
    }

    public static boolean hasPendingItem(ExpressionList expressionListList) {

        for (Token item : expressionListList) {
            if (item.isPostfix() && !item.isUnary())
                return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any function token's printer classes it as a trigonometric function;
     * all other tokens are ignored.
     */
    public static boolean hasUnitItem(ExpressionList exprList) {

        for (Token token : exprList) {
            if (token instanceof FunctionToken) {
                FunctionNodePrinter p = new FunctionNodePrinter((FunctionToken) token );
                if (p.isTrigFunction()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Colons are dropped and split the list, so n colons always give n + 1 lists. Leading,
     * trailing or adjacent colons give empty lists: "a : : b" gives [a], [], [b].
     */
    public static ArrayList<ExpressionList> splitOnSeparator(ExpressionList expressionList) {

        ArrayList<ExpressionList> result = new ArrayList();
        ExpressionList subExpr = new ExpressionList();

        for (Token token : expressionList) {
            if (token instanceof ColonToken) {
                result.add( subExpr );
                subExpr = new ExpressionList();
            }
            else
                subExpr.add(token);
        }
        result.add( subExpr );


        return result;
    }

    public static boolean containsRowSeparator(ExpressionList expressionListList) {

        for (Token token : expressionListList) {
            if (token instanceof ColonToken) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null gives false. Otherwise the result is true for any prefix operator and for the subtract
     * and plus token types.
     */
    public static boolean isAddOrSubtract(Token operator) {

        if(operator == null)
            return false;

        boolean prefixOrMinus = (operator instanceof PrefixOperator) |  operator.getTokenType().equals(TokenType.OPERATOR_SUBTRACT);
        boolean plus = operator.getTokenType().equals(TokenType.OPERATOR_PLUS);

        return plus|prefixOrMinus;
    }


    public static boolean isFractionToken(Token baseItem) {
       return (baseItem instanceof CompoundItem);
    }

    /**
     * Walks left from index inclusive over number items, then returns the position and token only
     * if the walk lands on a degree token. For [degree, 1, 2] and index 2 the result is (0,
     * degree). The result is null when another token stops the walk or when only numbers lie at
     * and before index.
     */
    public static Pair<Integer, Token> findPrecedingOperator(ExpressionList exprList, int index) {
        while(index >= 0) {
            if(exprList.get(index) instanceof NumberItem) {   // skip number items before the index
                index--;
            }
            else
                break;
        }


        Pair<Integer,Token> result = null;
        if(index < 0)
            return result;
        if(exprList.get(index) instanceof DegreeToken)
            result = new Pair(index, exprList.get(index));
        return result;
   }

    private BigDecimal decimalValue() {
        return null;
    }

    protected Process process() {
        return null;
    }

}
