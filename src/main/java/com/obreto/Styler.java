package com.obreto;

import expressions.ExpressionList;

/**
 * A specialized {@link Expandable} used for style switches.
 */
public abstract class Styler extends Expandable {

    /**
     * Construct a style by name.
     * @param name Name of the style
     */
    public Styler(String name) {
        // Paragraph.typesetUntil passes each Styler it reaches to processStyler before typesetting
        // it.
        super(name);
    }

    /**
     * Apply this style to the given expression list.
     * @param parser The global {@link Parser}
     * @param pstack The expression list to be processed.
     */
    public abstract void process(Parser parser, ExpressionList pstack);
}
