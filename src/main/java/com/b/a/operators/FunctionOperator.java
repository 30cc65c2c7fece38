/*
 * Handles the func command: the plain text of the next argument becomes the name of a function
 * token. typeset reads that argument from the parser; typesetInto reads it from the caller's
 * stack.
 */
package com.b.a.operators;

import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class FunctionOperator extends Command {
	public FunctionOperator() {
		super("func");
	}

	@Override
	public ExpressionList typeset(Parser parser) {
		return ExpressionList.ofTerms(FunctionFactory.createNamedFunction(parser.nextArg().toText(parser)));
	}

	@Override
	public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
		return ExpressionList.ofTerms(FunctionFactory.createNamedFunction(callerStack.nextArg(parser).toText(parser)));
	}

	@Override
	public Object clone() {
		return new FunctionOperator();
	}
}
