/*
 * Converts prime into a single derivative operator token; nothing is read from the parser, so the
 * token applies to whatever surrounds it in the output.
 */
package com.b.a.operators;

import calc.operator.OperatorFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class PrimeOperator extends Command {
	public PrimeOperator() {
		super("prime");
	}

	@Override
	public ExpressionList typeset(Parser parser) {
		return ExpressionList.ofTerms(OperatorFactory.createDerivative());
	}

	@Override
	public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
		return ExpressionList.ofTerms(OperatorFactory.createDerivative());
	}

	@Override
	public Object clone() {
		return new PrimeOperator();
	}
}
