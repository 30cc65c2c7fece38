package com.obreto;

/**
 * A single character token with the default behaviour of {@link CharToken}.
 */
public class Header extends CharToken {


    /**
     * Adds nothing to CharToken, so it typesets through the expression lexer.
     */
    public Header(int code) {
        super(code);
    }


    /**
     * Allocating copy for Cloneable
     *
     * @return newly allocated clone
     */
    @Override
    public Object clone() {
        return new Header(getCode());
    }
}
