/*
 * Supplies the product function token to BigOperator, which reads both bounds, under the command
 * name prod.
 */
package com.b.a.operators;

import app.math.token.Token;
import expr.functions.FunctionFactory;
import com.obreto.Parser;

public class ProductOperator extends BigOperator {
    public ProductOperator() {
        super("prod");
    }

    @Override
    protected Token getOperator(Parser parser) {
        return FunctionFactory.createProduct();
    }

    @Override
    public Object clone() {
        return new ProductOperator();
    }
}
