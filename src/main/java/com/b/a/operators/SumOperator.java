/*
 * Supplies the sum function token to BigOperator, which reads both bounds, under the command name
 * sum.
 */
package com.b.a.operators;

import app.math.token.Token;
import expr.functions.FunctionFactory;
import com.obreto.Parser;

public class SumOperator extends BigOperator {
    public SumOperator() {
        super("sum");
    }

    @Override
    protected Token getOperator(Parser parser) {
        return FunctionFactory.createSum();
    }

    @Override
    public Object clone() {
        return new SumOperator();
    }
}
