package com.b.a.operators;

import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Reads the next argument as plain text and builds a named function from it; the argument is
 * consumed.
 */
public class FunctionOperator extends Command {
	public FunctionOperator() {
		super("func");
	}

	@Override
	public ExpressionList convert(Parser parser) {
		return ExpressionList.of(FunctionFactory.createNamedFunction(parser.readArgument().getText(parser)));
	}

	@Override
	public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
		return ExpressionList.of(FunctionFactory.createNamedFunction(callerStack.nextArgument(parser).getText(parser)));
	}

	@Override
	public Object clone() {
		return new FunctionOperator();
	}
}
