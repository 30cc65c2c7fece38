/*
 * Base parse node whose two typeset methods each return a new empty ExpressionList; subclasses
 * must still supply clone.
 */
package com.obreto;

import expressions.ExpressionList;

public abstract class AbstractRenderer extends BaseNode implements ParseNode {

	@Override
	public ExpressionList typeset(Parser renderer) {
		return new ExpressionList();
	}

	@Override
	public ExpressionList typesetInto(Parser renderer, ParseStack stack) {
		return new ExpressionList();
	}

	@Override
	public abstract Object clone();

	/**
	 * Prints the runtime class name, so each subclass shows its own name.
	 */
	@Override
	public String toString() {
		return getClass().getName();
	}

}
