/*
 * Converts an infix token list into postfix order with the shunting-yard method: tokens reporting
 * isInfix, isPostfix, isPrimary, isLiteral or isBinary go straight to output, while operators and
 * brackets wait on operatorStack and are popped to output by precedence. toRpn resets the state,
 * feeds every token to processToken, then feeds synthetic closing brackets until the stack is
 * empty. Along the way processToken inserts a multiply between an operand and a following prefix
 * token, turns a minus with no operand before it into negation, drops such a plus, and adjusts
 * function parameter counts. lastToken and previousToken give two tokens of lookback for these
 * choices.
 */
package app.parser.shunting;

import app.calc.engine.error.parse.InvalidTokenException;
import app.error.SyntaxException;
import app.error.UnbalancedException;
import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import formula.token.BracketToken;
import app.math.token.CharToken;
import app.math.token.Token;
import app.calc.syntax.token.SeparatorFactory;
import formula.token.TokenFactory;
import expr.functions.FunctionFactory;
import expr.functions.FunctionToken;
import expr.matrix.MatrixToken;
import calc.tokens.ConstantNode;
import calc.tokens.NumberItem;
import calc.operator.OperatorFactory;
import calc.operator.PostfixOperator;
import calc.operator.PrefixOperator;
import math.expr.ValueNode;
import expressions.ExpressionList;

import java.util.Iterator;
import java.util.Stack;

public class ShuntingYard {
    private final ExpressionList output = new ExpressionList();
    private final Stack<Token> operatorStack = new Stack();
    private Token lastToken;
    private Token previousToken;

    /**
     * Whether the token ends an operand, i.e. a value, a closing bracket or a postfix operator.
     */
    public static boolean isOperand(Token t) {
        if (t == null) {
            return false;
        }
        // Any token whose isSpacing() is true is cast to BracketToken here and in processToken, so
        // only bracket tokens may report spacing.
        return (t instanceof ConstantNode) || (t instanceof NumberItem) || (t instanceof ValueNode) || (t instanceof MatrixToken) || (t instanceof CharToken) || (t.isSpacing() && ((BracketToken) t).isClosing()) || (t instanceof PostfixOperator);
    }

    /**
     * Pops to output while the top's precedence is at least the threshold; e.g. stack precedences
     * 3, 2, 1 from the top and a threshold of 2 emit the 3 and the 2 and leave the 1.
     */
    private void popWithPrecedence(int precedence) {
        while (true) {
            Token topToken = peekStack();
            if (topToken != null && topToken.getPrecedence() >= precedence) {
                output.add(topToken);
                operatorStack.pop();
            } else {
                return;
            }
        }
    }

    private Token peekStack() {
        return operatorStack.isEmpty() ? null : operatorStack.peek();
    }

    /**
     * Shifts the lookback so previousToken holds the token before lastToken, which the empty-call
     * check uses.
     */
    private void setLastToken(Token token) {
        this.previousToken = this.lastToken;
        this.lastToken = token;
    }

    public void processToken(Token token) {
        Token openBracket;
        if (token.isInfix() || token.isPostfix() || token.isPrimary() || token.isLiteral() || token.isBinary()) {
            output.add(token);
        } else {
            if ((token.isSpacing() && ((BracketToken) token).isOpening()) || token.isDelimiter() || token.isHidden()) {
                if (token.getAssociativity() == Associativity.PREFIX) {
                    if (isOperand(this.lastToken)) {
                        // The recursive call pushes the multiply and makes it lastToken, so e.g. 2
                        // followed by ( becomes 2 × (.
                        processToken(OperatorFactory.createMultiply());
                    }
                } else if (!isOperand(this.lastToken)) {
                    if (token.getTokenType() == TokenType.OPERATOR_SUBTRACT) {
                        token = OperatorFactory.createNegation();
                    } else if (token.getTokenType() == TokenType.OPERATOR_PLUS) {
                        // Returns before setLastToken, so the dropped plus leaves lastToken
                        // unchanged, e.g. in 2 * + 3 the plus vanishes and lastToken stays the
                        // multiply.
                        return;
                    } else {
                        if (!(token instanceof PrefixOperator)) {
                            throw new SyntaxException("Previous token is '" + this.lastToken + "', operator without operand before '" + token + '\'', token);
                        }
                    }
                } else {
                    // For right-associative operators the threshold is one higher, so an
                    // equal-precedence operator stays on the stack and a^b^c groups as a^(b^c).
                    popWithPrecedence(token.getPrecedence() + (token.getAssociativity() != Associativity.RIGHT_ASSOCIATIVE ? 0 : 1));
                }
                operatorStack.push(token);
            } else if (token.isSpacing() && ((BracketToken) token).isClosing()) {
                // An opening bracket right after a function token means an empty call such as f(),
                // so the parameter count is decreased instead of demanding an operand.
                if (this.lastToken instanceof BracketToken && ((BracketToken) this.lastToken).isOpening() && (this.previousToken instanceof FunctionToken)) {
                    ((FunctionToken) previousToken).decrementParamCount();
                } else if (!isOperand(this.lastToken)) {
                    throw new SyntaxException(token);
                }
                popWithPrecedence(token.getPrecedence());
                Token topToken = peekStack();
                if (topToken != null) {
                    // The matching opening bracket is discarded; a hidden token beneath it, such
                    // as a function, is emitted after its arguments.
                    if (topToken.isSpacing() && ((BracketToken) topToken).isOpening()) {
                        operatorStack.pop();
                        topToken = peekStack();
                        if (topToken != null && topToken.isHidden()) {
                            output.add(topToken);
                            operatorStack.pop();
                        }
                    } else if (topToken instanceof PrefixOperator) {
                        output.add(topToken);
                        // The popped prefix operator becomes token, so setLastToken records it
                        // instead of the closing bracket.
                        token = operatorStack.pop();
                    } else {
                        throw new UnbalancedException();
                    }
                }
            } else if (token instanceof SeparatorFactory.TermSeparatorToken) {
                if (!isOperand(this.lastToken)) {
                    throw new InvalidTokenException(token);
                }
                popWithPrecedence(token.getPrecedence());
                // a separator without an enclosing bracket opens an implicit list
                Token topToken = peekStack();
                // A separator with no bracket on the stack opens an implicit bracket.
                if (topToken == null) {
                    topToken = TokenFactory.openParenthesis();
                    operatorStack.push(topToken);
                }
                if (!topToken.isSpacing()) {
                    throw new InvalidTokenException("COMMA not inside Function", token);
                }
                openBracket = operatorStack.pop();
                topToken = peekStack();
                if (topToken == null) {
                    // With nothing under that bracket, a list function is pushed as the
                    // separator's owner; when it reports isHidden, its parameter count is raised
                    // and the final synthetic brackets emit it.
                    topToken = FunctionFactory.createList();
                    operatorStack.push(topToken);
                }
                if (topToken.isHidden() || topToken.isOpen()) {
                    if (topToken.isHidden()) {
                        ((FunctionToken) topToken).incrementParamCount();
                    }
                    operatorStack.push(openBracket);
                } else {
                    throw new InvalidTokenException("COMMA not inside Function", token);
                }
            } else {
                throw new SyntaxException(token);
            }
        }
        setLastToken(token);
    }

    public ExpressionList toRpn(ExpressionList expressionList) {
        reset();
        Iterator it = expressionList.iterator();
        while (it.hasNext()) {
            processToken((Token) it.next());
        }
        // close all brackets still open on the stack
        BracketToken emptyToken = TokenFactory.closeParenthesis();
        emptyToken.setIndexInList(-1);
        // This first synthetic bracket runs even when the stack is empty, so it also requires the
        // input to end with an operand: an empty list or a trailing operator such as 2 + raises
        // SyntaxException.
        processToken(emptyToken);
        // Each further synthetic bracket closes one bracket left open, so input missing its
        // closing brackets ends as if they had been typed.
        while (peekStack() != null) {
            processToken(emptyToken);
        }
        return this.output;
    }

    /**
     * lastToken and previousToken are cleared, so the first token of a new run sees no earlier
     * operand. output is the same list object that toRpn returns and is cleared
     * in place here, so a list returned from an earlier call is also emptied.
     */
    public void reset() {
        this.output.clear();
        this.operatorStack.clear();
        this.lastToken = null;
        this.previousToken = null;
    }
}
