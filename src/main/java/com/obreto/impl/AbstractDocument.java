/*
 * Document base whose factory methods each return a new concrete node, passing header level, row
 * depth and paragraph symbol straight to the constructors. Paragraphs from newParagraph are built
 * with this document, while those from newContainer are not.
 */
package com.obreto.impl;

import com.obreto.Block;
import com.obreto.Header;
import com.obreto.Line;
import com.obreto.Paragraph;
import com.obreto.Row;
import com.obreto.Span;
import com.obreto.Table;
import com.obreto.Token;
import com.obreto.text.TextToken;

public abstract class AbstractDocument extends Block {

	@Override
	public Header newHeader(int level) {
		return new Header(level);
	}

	@Override
	public Line newLine() {
		return new Line();
	}

	/**
	 * Adds to whatever getCurrent returns at the time of the call, so the target changes with the
	 * current block.
	 */
	public void addToken(Token token) {
		getCurrent().add(token);
	}

	@Override
	public Token newTextToken(String value) {
		// Each text token is built with a byte argument of 0.
		return new TextToken(value, (byte) 0);
	}

	@Override
	public Row newRow(int depth) {
		return new Row(depth);
	}

	@Override
	public Span newSpan() {
		return new Span();
	}

	@Override
	public Paragraph newContainer() {
		return new Paragraph();
	}

	@Override
	public Paragraph newParagraph(String symbol) {
		return new Paragraph(this, symbol);
	}

	@Override
	public Table newTable() {
		return new Table();
	}

	// registers the default tokens plus the space, newline and tab whitespace nodes
	@Override
	protected void setUpDefaults() {
		DefaultTokens.install(registry, this);
		registry.register(new WhitespaceNode());

		registry.register(new WhitespaceNode("\n"));
		registry.register(new WhitespaceNode("\t"));
	};

}
