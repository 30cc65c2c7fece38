/*
 * Keeps an ordered, mutable list of Token objects, adding chaining helpers, slicing and removal by
 * identity. Lists are ordered by length first and then token by token. copy gives a new list
 * holding the same tokens, while deepCopy also copies each token with copyToken.
 */
package expressions;

import calc.tokens.ConstantNode;
import app.math.token.CharToken;
import app.math.token.Token;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ExpressionList extends ArrayList<Token> implements Serializable, Cloneable, Comparable {
    /**
     * Shared constants, so any change to them is seen by every user; copy before editing.
     */
    public static final ExpressionList ZERO = new ExpressionList(new Token[]{new ConstantNode(0)});
    public static final ExpressionList ONE = new ExpressionList(new Token[]{new ConstantNode(1)});

    public ExpressionList(Token... token) {
        addAll(Arrays.asList(token));
    }

    public ExpressionList(Collection<? extends Token> tokens) {
        super(tokens);
    }

    public ExpressionList() {
        super();
    }

    public ExpressionList(int capacity) {
        super(capacity);
    }

    public static ExpressionList empty() {
        return new ExpressionList();
    }

    public static ExpressionList fromObjectValue(Object value) {
        if (value instanceof Number) {
            // A number becomes a ConstantNode built from its toString text, for example 2.5 gives
            // "2.5". null matches no branch and throws like any other unsupported type.
            return new ExpressionList(new ConstantNode(value.toString()));
        } else if (value instanceof String) {
            return new ExpressionList(new CharToken((String) value));
        } else if (value instanceof Token) {
            return new ExpressionList((Token) value);
        } else {
            throw new RuntimeException("Not implement yet. value " + value);
        }
    }

    public static ExpressionList ofTerms(Token... expressions) {
        return new ExpressionList(expressions);
    }

    private VirtualMachineError getVirtualMachineError() {
        return null;
    }

    public ExpressionList slice(int fromIndex, int toIndex) {
        List<Token> sublist = super.subList(fromIndex, toIndex);
        // fromIndex is inclusive and toIndex exclusive, so slice(1, 3) of [a, b, c, d] gives [b,
        // c]. The sublist is copied, so the result does not follow later changes to this list.
        return new ExpressionList(sublist);
    }

    public ExpressionList insertAll(int idx, ExpressionList tokens) {
        super.addAll(idx,  tokens);
        return this;
    }

    public ExpressionList insertAt(int position, Token token) {
        super.add(position, token);
        return this;
    }

    public ExpressionList append(Token token) {
        super.add(token);
        return this;
    }

    public void insertTerms(int dst, Token... tokens) {
        for (int i = 0, length = tokens.length; i < length; i++) {
            // Each token goes one place after the previous one, keeping their order. Inserting x,
            // y at 1 into [a, b] gives [a, x, y, b].
            super.add(dst + i, tokens[i]);
        }
    }

    public void replaceWith(ExpressionList tokens) {
        // The argument must not be this list itself: clear runs first and would leave nothing to
        // add.
        clear();
        addAll(tokens);
    }

    public void replaceWithList(List<? extends Token> tokens) {
        clear();
        addAll(tokens);
    }

    public ExpressionList copy() {
        // ArrayList.clone keeps the runtime class, so the cast holds. The Token objects are
        // shared, not copied.
        return (ExpressionList) super.clone();
    }

    public ExpressionList appendAll(ExpressionList expression) {
        addAll(expression);
        return this;
    }

    public Token removeElement(Object o) {
        for (int i = 0; i < size(); i++) {
            // Matches by identity, not equals, so an equal but distinct token is left in place.
            // Returns null when nothing matches.
            if (o == get(i)) {
                return remove(i);
            }
        }
        return null;
    }

    public void setSingle(Token token) {
        clear();
        add(token);
    }

    public int compareExpression(ExpressionList o) {
        // Shorter lists sort first, so [1, 2] comes before [1, 2, 3]. Lists of equal length are
        // ordered by the first token pair whose compareToken is non-zero.
        if (size() != o.size()) {
            return Integer.valueOf(size()).compareTo(o.size());
        }
        for (int i = 0; i < size(); i++) {
            if (get(i).compareToken(o.get(i)) != 0) {
                return get(i).compareToken(o.get(i));
            }
        }
        return 0;
    }

    public ExpressionList deepCopy() {
        ExpressionList clone = new ExpressionList(size());
        for (Token item : this) {
            clone.add(item.copyToken());
        }
        return clone;
    }

    public ExpressionList prepend(Token o) {
        add(0, o);
        return this;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything that is not an ExpressionList.
        return compareExpression((ExpressionList) o);
    }

    public Token last() {
        // last, first, dropLast and dropFirst need a non-empty list; on an empty one ArrayList
        // throws IndexOutOfBoundsException.
        return get(size() - 1);
    }

    public Token first() {
        return get(0);
    }

    public void dropLast() {
        remove(size() - 1);
    }

    public void dropFirst() {
        remove(0);
    }

    protected UnsupportedEncodingException getEncodingException() {
        return null;
    }
}
