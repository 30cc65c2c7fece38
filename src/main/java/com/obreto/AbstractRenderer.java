package com.obreto;

import expressions.ExpressionList;

public abstract class AbstractRenderer extends BaseNode implements ParseNode {

	@Override
	public ExpressionList createBox(Parser renderer) {
		return new ExpressionList();
	}

	@Override
	public ExpressionList createBox(Parser renderer, ParseStack stack) {
		return new ExpressionList();
	}

	@Override
	public abstract Object clone();

	@Override
	public String toString() {
		return getClass().getName();
	}

}
