package com.obreto;

import expressions.ExpressionList;
import math.parser.ExpressionLexer;

/**
 * Abstract parse node representing a single character code point.
 */
public abstract class CharToken implements ParseNode {


    protected final int code;

    public CharToken(int code) {
        this.code = code;
    }

    /**
     * Return the unicode codepoint represented by this token.
     *
     * @return the codepoint.
     */
    public int getCode() {
        return code;
    }

    /**
     * Both typeset paths lex this one character on its own and never read further tokens from the
     * parser or stack.
     */
    @Override
    public ExpressionList typeset(Parser parser) {
        String subExpression = toText(parser);
        ExpressionLexer expressionLexer = new ExpressionLexer(subExpression);
        return expressionLexer.tokenize(false);
    }

    /**
     * Return the character represented by the codepoint.
     *
     * @param parser Ignored
     * @return the character as a string
     */
    @Override
    public String toText(Parser parser) {
        // Character.toChars gives a surrogate pair for codepoints above 0xFFFF, so the string may
        // hold two chars; an invalid codepoint throws IllegalArgumentException.
        return new String(Character.toChars(getCode()));
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        String result = this.toText(parser);
        ExpressionLexer expressionLexer = new ExpressionLexer(result);
        return expressionLexer.tokenize(false);
    }

    /**
     * Copy constructor for CharToken.
     *
     * @return newly allocated clone
     */
    @Override
    public abstract Object clone();

    /**
     * Identity check.
     *
     * @param other Other object
     * @return true iff the codepoints match.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Any CharToken subclass with the same codepoint compares equal, so a Header and a Row for
        // '=' are equal.
        if (!(other instanceof CharToken)) return false;
        CharToken ot = (CharToken) other;
        return ot.getCode() == getCode();
    }

    @Override
    public int hashCode() {
        return getCode();
    }

    /**
     * To string
     *
     * @return String rep. of object
     */
    @Override
    public String toString() {
        return String.format("%s[%s]", getClass().getSimpleName(), new String(Character.toChars(getCode())));
    }
}
