/*
 * Checks a token list before evaluation, then runs the evaluation and reports the outcome through
 * a callback. prepare renumbers the tokens and clears their error flags, then runs three checks in
 * turn, each of which throws on the problem it detects. evaluate calls prepare, turns the tokens
 * into text through AstParser and hands that text to the Symja engine, so a failure in any of
 * these steps reaches the error callback instead of propagating.
 */
package math.editor;

import app.calc.result.BaseResult;
import app.calc.syntax.TokenType;
import app.config.EvaluateConfig;
import app.error.EmptyExpressionException;
import app.error.MissingInputException;
import app.error.UnbalancedException;
import app.expr.text.AstParser;
import app.math.token.Token;
import app.startup.CalcCallbacks;
import expressions.ExpressionList;
import formula.token.BracketToken;

import java.io.BufferedReader;
import java.util.ListIterator;
import java.util.Stack;

public class ArgValidator {

    protected BufferedReader reader;
    protected LinkageError linkageError;
    public StringBuffer buffer;

    public Number value() {return null;}



    /**
     * Indices and error flags are reset first, so tokens named by a later exception carry current
     * positions and no marks from an earlier run. An empty list is rejected before the bracket
     * checks.
     */
    public static void prepare(ExpressionList expressionList) {
        ItemChecks.resetIndices(expressionList);
        resetFlags(expressionList);

        checkNotEmpty(expressionList);
        checkEmptyBlocks(expressionList);
        checkBalanced(expressionList);
    }

    /**
     * Any exception from checking, printing or engine parsing is caught and passed to onError;
     * onResult is reached only when all three steps finish, and it receives a result built from
     * the token list.
     */
    public static void evaluate(ExpressionList expr, EvaluateConfig config, CalcCallbacks.EvalCallback callback ) {
        try {
            prepare( expr );
            String transfExpression = AstParser.parseTokens( expr ).print( config );
            org.matheclipse.core.eval.EvalEngine.get().parse( transfExpression );
            callback.onResult( new BaseResult( expr ) );
        }
        catch(Exception ex) {
            callback.onError( ex );
        }
    }



    private static void resetFlags(ExpressionList expressionList) {
        ListIterator<Token> it = expressionList.listIterator();
        while (it.hasNext()) {
            Token token = it.next();
            token.setError(false);
        }
    }

    /**
     * Opening brackets are pushed, and each closing one pops the latest opener and must match it.
     * For "( ]" the pop yields "(", which "]" does not match, so the exception names the "]"
     * token; a closer met with an empty stack is reported the same way.
     */
    private static void checkBalanced(ExpressionList expr) {

        Stack<BracketToken> brackets = new Stack();
        for(int index = 0; index < expr.size(); ++index) {
            Token item = expr.get(index);
            if (item instanceof BracketToken) {
                BracketToken bracket = (BracketToken)item;
                if (bracket.isOpening()) {
                    brackets.push(bracket);
                } else if (brackets.isEmpty() || !bracket.matches(brackets.pop())) {
                    throw new UnbalancedException(item);
                }
            }
        }
    }


    /**
     * Every EMPTY_BLOCK token is gathered before throwing, so one exception reports all empty
     * placeholders rather than only the first.
     */
    private static void checkEmptyBlocks(ExpressionList
            expr) {

        ExpressionList badItems = null;
        for(int i = 0; i < expr.size(); i++) {
            Token item = expr.get(i);
            if(item.getTokenType().equals(TokenType.EMPTY_BLOCK)) {
                if(badItems == null)
                    badItems = new ExpressionList();
                badItems.add(item);
            }
        }

        if(badItems != null && !badItems.isEmpty()) {

            final Token[] items = new Token[badItems.size()];
            throw new MissingInputException( badItems.toArray(items) );
        }

    }

    private NoClassDefFoundError classError() { return null; }
    protected ArrayIndexOutOfBoundsException indexError() { return null;}

    protected Throwable failure() {
        return null;
    }



    private static void checkNotEmpty(ExpressionList expr) {
        if(expr.isEmpty())
            throw new EmptyExpressionException();
    }

}
