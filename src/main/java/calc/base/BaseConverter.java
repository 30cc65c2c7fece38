/*
 * Uses precedence climbing over the token list. parse reads an operand, then folds in each
 * following infix operator whose precedence is at least the minimum. Each right side is parsed
 * with a minimum one higher, so equal precedences group to the left. The parse state (tokens,
 * position, radix, bits) lives in fields, so the four-argument convert is synchronized and resets
 * them on each call. Every intermediate result goes through wrap.
 */
package calc.base;

import java.math.BigInteger;

import app.calc.format.radix.NumberBase;
import app.calc.format.radix.NumberBase.BitSize;
import app.calc.syntax.TokenType;
import app.calc.syntax.operator.OperatorFactory;
import app.error.SyntaxException;
import app.math.token.Token;
import calc.operator.CompoundItem;
import calc.operator.PrefixOperator;
import calc.tokens.ConstantNode;
import calc.tokens.NumberItem;
import expr.functions.FunctionToken;
import expressions.ExpressionList;

/**
 * Integer arithmetic of the Base-N mode: reads the typed expression in one base (digits, + − × ÷,
 * brackets, and/or/xor/not and the shifts, by each operator's precedence), keeps the value in the
 * signed word of the bit size and gives it in another base.
 */
public class BaseConverter {
    /**
     * Word size used whenever convert receives a null size.
     */
    private BitSize bitSize = BitSize.BIT_32;
    private ExpressionList tokens;
    private int position;
    private int radix;
    private int bits;

    public void setBitSize(BitSize bitSize) {
        this.bitSize = bitSize;
    }

    public ExpressionList convert(ExpressionList expression, NumberBase from, NumberBase to) {
        // An empty expression gives an empty list without parsing.
        if (expression.size() == 0) return new ExpressionList();
        return new ExpressionList(convert(expression, from, to, bitSize));
    }

    public synchronized ConstantNode convert(ExpressionList expression, NumberBase from, NumberBase to, BitSize size) {
        tokens = expression;
        position = 0;
        radix = from.getRadix();
        bits = (size == null ? bitSize : size).getBits();
        BigInteger value = parse(0);
        // Tokens left after a full parse, such as a stray closing bracket, are a syntax error at
        // the first of them.
        if (position < tokens.size()) throw new SyntaxException(tokens.get(position));
        return new ConstantNode(value, to.getRadix(), bits);
    }

    private BigInteger parse(int minPrecedence) {
        BigInteger left = operand();
        while (position < tokens.size()) {
            Token op = tokens.get(position);
            // Only CompoundItem tokens act as infix operators; anything else ends this level. For
            // 2+3×4 with × ranked above +, the + parses its right side at a higher minimum, which
            // takes 3×4 before the addition.
            if (!(op instanceof CompoundItem) || op.getPrecedence() < minPrecedence) break;
            position++;
            left = wrap(apply(op, left, parse(op.getPrecedence() + 1)));
        }
        return left;
    }

    private BigInteger operand() {
        if (position >= tokens.size()) throw new SyntaxException("Missing operand");
        Token token = tokens.get(position++);
        // A prefix token or a minus applies to the operand right after it. The not symbol or
        // logic-not type gives the bitwise complement, and any other such token negates.
        if (token instanceof PrefixOperator || token.getTokenType() == TokenType.OPERATOR_SUBTRACT) {
            BigInteger value = operand();
            boolean not = OperatorFactory.NOT_OP.equals(token.getSymbol()) || token.getTokenType() == TokenType.OPERATOR_LOGIC_NOT;
            return wrap(not ? value.not() : value.negate());
        }
        if (token.getTokenType() == TokenType.B_PARENTHESES_OPEN) {
            BigInteger value = parse(0);
            // A missing closing bracket is tolerated; the inner value is returned either way.
            if (position < tokens.size() && tokens.get(position).getTokenType() == TokenType.B_PARENTHESES_CLOSE) position++;
            return value;
        }
        String name = token.getSymbol();
        if (token instanceof FunctionToken && (name.equals("And") || name.equals("Or") || name.equals("Xor"))) {
            // The and, or and xor keys type And(, Or(, Xor(: the bitwise operation of the arguments.
            if (position < tokens.size() && tokens.get(position).getTokenType() == TokenType.B_PARENTHESES_OPEN) position++;
            BigInteger value = parse(0);
            while (position < tokens.size() && tokens.get(position).getTokenType() == TokenType.TERM_SEPARATOR) {
                position++;
                BigInteger next = parse(0);
                // Each comma-separated argument is folded in, so in decimal And(12,10) gives 8,
                // Or(12,10) gives 14 and Xor(12,10) gives 6.
                value = name.equals("And") ? value.and(next) : name.equals("Or") ? value.or(next) : value.xor(next);
            }
            if (position < tokens.size() && tokens.get(position).getTokenType() == TokenType.B_PARENTHESES_CLOSE) position++;
            return wrap(value);
        }
        if (token instanceof ConstantNode) {
            // A stored constant's fraction is dropped, truncating toward zero.
            return wrap(((ConstantNode) token).toBigDecimal().toBigInteger());
        }
        StringBuilder digits = new StringBuilder();
        // Steps back to the token just taken and joins it with the following NumberItem tokens as
        // the digits of one number in the input radix; digits 1 and F in radix 16 give 31.
        for (position--; position < tokens.size() && tokens.get(position) instanceof NumberItem; position++) {
            digits.append(tokens.get(position).getSymbol());
        }
        // A token that is none of the kinds above and starts no digits is a syntax error.
        if (digits.length() == 0) throw new SyntaxException(token);
        return wrap(new BigInteger(digits.toString(), radix));
    }

    private BigInteger apply(Token op, BigInteger a, BigInteger b) {
        switch (op.getTokenType()) {
            case OPERATOR_PLUS: return a.add(b);
            case OPERATOR_SUBTRACT: return a.subtract(b);
            case OPERATOR_MUL: return a.multiply(b);
            // Division truncates toward zero, as BigInteger.divide does; a zero divisor throws
            // ArithmeticException.
            case OPERATOR_DIV: return a.divide(b);
        }
        // The remaining operators are told apart by symbol; parse only passes CompoundItem tokens
        // here.
        switch (((CompoundItem) op).operatorSymbol()) {
            case OperatorFactory.AND_OP: return a.and(b);
            case OperatorFactory.OR_OP: return a.or(b);
            case OperatorFactory.XOR_OP: return a.xor(b);
            case OperatorFactory.NAND_OP: return a.and(b).not();
            case OperatorFactory.NOR_OP: return a.or(b).not();
            case OperatorFactory.XNOR_OP: return a.xor(b).not();
            case OperatorFactory.LEFT_SHIFT_OP: return a.shiftLeft(b.intValue());
            case OperatorFactory.RIGHT_SHIFT_OP: return a.shiftRight(b.intValue());
            // The left side is masked to the word first, so −1 at 8 bits becomes 255 and shifting
            // right by 1 gives 127.
            case OperatorFactory.UNSIGNED_RIGHT_SHIFT_OP: return unsigned(a).shiftRight(b.intValue());
        }
        throw new SyntaxException(op);
    }

    private BigInteger unsigned(BigInteger value) {
        // Keeps the low bits of the word; at 8 bits the mask is 255.
        return value.and(BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE));
    }

    /**
     * The value as a signed word of the bit size: 255 at 8 bits is −1.
     */
    private BigInteger wrap(BigInteger value) {
        BigInteger word = unsigned(value);
        // 200 at 8 bits has bit 7 set, so it becomes 200 − 256 = −56.
        return word.testBit(bits - 1) ? word.subtract(BigInteger.ONE.shiftLeft(bits)) : word;
    }
}
