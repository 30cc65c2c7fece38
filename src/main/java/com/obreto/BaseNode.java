package com.obreto;

import expressions.ExpressionList;

/**
 * An abstract base for parser nodes that produce no output.
 */
public abstract class BaseNode implements ParseNode {
    /**
     * Return an empty list.
     *
     * @param parser Ignored
     * @return an empty list
     */
    @Override
    public ExpressionList typeset(final Parser parser) {
        // Subclasses only mark structure, such as positions; Expandable.expandFullyWith drops
        // every BaseNode from its output.
        return new ExpressionList();
    }


    /**
     * Return an empty list.
     *
     * @param parser Ignored
     * @param pstack Ignored
     * @return an empty list
     */
    @Override
    public ExpressionList typesetInto(final Parser parser, final ParseStack pstack) {
        return new ExpressionList();
    }

    /**
     * Allocating copy constructor is required by subclasses.
     *
     * @return newly allocated clone
     */
    @Override
    public abstract Object clone();

    /**
     * To string, return the class name.
     *
     * @return String rep. of object
     */
    @Override
    public String toString() {
        // Uses the fully qualified class name, unlike the simple names printed by CharToken and
        // Paragraph.
        return getClass().getName();
    }
}
