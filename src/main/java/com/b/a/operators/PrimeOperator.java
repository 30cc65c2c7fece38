package com.b.a.operators;

import calc.operator.OperatorFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Converts a prime mark into the derivative operator token.
 */
public class PrimeOperator extends Command {
	public PrimeOperator() {
		super("prime");
	}

	@Override
	public ExpressionList convert(Parser parser) {
		return ExpressionList.of(OperatorFactory.createDerivative());
	}

	@Override
	public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
		return ExpressionList.of(OperatorFactory.createDerivative());
	}

	@Override
	public Object clone() {
		return new PrimeOperator();
	}
}
