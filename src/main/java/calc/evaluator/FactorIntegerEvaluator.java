/*
 * Factors an integer-valued input into primes and returns the factors as display tokens. The input
 * list is rendered to engine text, wrapped as FactorInteger(...), then parsed and simplified by
 * the shared MathEvaluator. The resulting list of {prime, exponent} pairs is rebuilt as tokens:
 * each prime, then a power with a superscripted exponent unless the exponent is 1, with a multiply
 * token between factors. If the result is still headed by FactorInteger, or has any shape other
 * than a list of pairs, the method throws the same MathException.
 */
package calc.evaluator;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import formula.token.TokenFactory;
import calc.tokens.ConstantNode;
import calc.operator.OperatorFactory;
import math.editor.ExprFormatter;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.ObjectInputStream;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.parser.client.math.MathException;
import org.matheclipse.core.interfaces.IExpr;

public final class FactorIntegerEvaluator {
    /**
     * use [FactorInteger] to calculate
     * @return Output with keeping original arguments
     */
    public ExpressionList factorize(ExpressionList rawInput, EvaluateConfig config) {
        String rendered = ExprFormatter.render(rawInput, config);
        String exprStr = "FactorInteger(" + rendered + ")";
        IExpr evalAst = MathEvaluator.getInstance().parseExpression(exprStr);
        String noFactor = "Can not factor integer into prime.";
        MathException msg = new MathException(noFactor);
        // If the engine returns the call unevaluated, the argument could not be factored, so the
        // head is checked before the result is treated as a list.
        if (evalAst.head().equals(F.FactorInteger)) {
            throw msg;
        } else if (evalAst instanceof IAST) {
            IAST numFactors = (IAST) evalAst;
            ExpressionList result = new ExpressionList();
            // Index 0 of an IAST is its head, so the factors run from 1 to argSize(). For 12 the
            // engine gives {{2,2},{3,1}}, which produces 2, power, superscript 2, multiply, 3.
            for (int i = 1; i <= numFactors.argSize(); i++) {
                if (numFactors.get(i) instanceof IAST) {
                    IAST intArr = (IAST) numFactors.get(i);
                    IExpr prime = intArr.arg1();
                    IExpr aPow = intArr.arg2();
                    result.add(new ConstantNode(ExprFormatter.serialize(prime)));
                    // if the exponent is 1, only show the prime number
                    if (!aPow.equals(F.ZZ(1L))) {
                        result.add(OperatorFactory.createPower());//here power token
                        result.add(TokenFactory.superscriptOpen());
                        result.add(new ConstantNode(ExprFormatter.serialize(aPow)));
                        result.add(TokenFactory.superscriptClose());
                    }
                    // The multiply token goes only between factors, never after the last one.
                    if (i != numFactors.argSize()) {
                        result.add(OperatorFactory.createMultiply());
                    }
                } else {
                    throw msg;
                }
            }
            return result;
        } else {
            throw msg;
        }
    }

    public FilterOutputStream getFilterStream() {
        return null;
    }

    protected BufferedWriter getWriter() {
        return null;
    }

    protected ObjectInputStream getInputStream() {
        return null;
    }

    protected Appendable output;

    public FileOutputStream getFileStream() {
        return null;
    }

    private ThreadLocal threadLocal;

    private BufferedWriter writer;
}
