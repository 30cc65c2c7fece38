package com.obreto;

import expressions.ExpressionList;

/**
 * The basic element from which all parse constructs derive.
 */
public interface ParseNode extends Cloneable {


    /**
     * Typeset this node.
     *
     * @param parser The parser being used
     * @return The list containing the result.
     */
    ExpressionList typeset(Parser parser);

    /**
     * Return the text of this node.
     *
     * @param parser The parser being used.
     * @return the text
     */
    String toText(Parser parser);

    /**
     * Typeset this node, drawing further tokens from the given stack.
     *
     * @param parser The parser being used
     * @param pstack The stack to draw tokens from
     * @return The list containing the result.
     */
    ExpressionList typesetInto(Parser parser, ParseStack pstack);

    /**
     * All parse nodes must be cloneable.
     *
     * @return newly allocated clone
     * @see Cloneable
     */
    Object clone();


}
