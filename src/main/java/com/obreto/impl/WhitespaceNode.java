/*
 * Whitespace token that typesets to an empty ExpressionList; the no-argument constructor names it
 * space.
 */
package com.obreto.impl;

import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Token;
import expressions.ExpressionList;

public class WhitespaceNode extends Token {

	public WhitespaceNode() {
		this("space");
	}

	public WhitespaceNode(String symbol) {
		super(symbol);
	}

	@Override
	public ExpressionList typeset(Parser renderer) {
		return new ExpressionList();
	}

	@Override
	public ExpressionList typesetInto(Parser renderer, ParseStack stack) {
		return new ExpressionList();
	}

	@Override
	public Object clone() {
		return new WhitespaceNode(getName());
	}

}
