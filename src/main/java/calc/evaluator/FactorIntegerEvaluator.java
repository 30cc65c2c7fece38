package calc.evaluator;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import calc.math.token.bracket.BracketFactory;
import calc.math.token.number.ConstantNode;
import calc.operator.OperatorFactory;
import calc.math.util.ExprFormatter;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.ObjectInputStream;

import org.e.c.f.ac;
import org.e.c.l.y;

public final class FactorIntegerEvaluator {
    /**
     * use [FactorInteger] to calculate
     * @return Output with keeping original arguments
     */
    public ExpressionList factorize(ExpressionList rawInput, EvaluateConfig config) {
        String rendered = ExprFormatter.formatExpression(rawInput, config);
        String exprStr = "FactorInteger(" + rendered + ")";
        y evalAst = Evaluator.getInstance().parseExpression(exprStr);
        String noFactor = "Can not factor integer into prime.";
        org.e.d.a.c.a_2 msg = new org.e.d.a.c.a_2(noFactor);
        // If the head is still FactorInteger, the engine could not evaluate the call, for example
        // because the input is not an integer.
        if (evalAst.n().equals(ac.FactorInteger)) {
            throw msg;
        } else if (evalAst instanceof org.e.c.l.d_2) {
            org.e.c.l.d_2 numFactors = (org.e.c.l.d_2) evalAst;
            ExpressionList result = new ExpressionList();
            // The engine list is 1-based, so this loop runs from 1 to b() inclusive; no multiply
            // token follows the last factor.
            for (int i = 1; i <= numFactors.b(); i++) {
                if (numFactors.k(i) instanceof org.e.c.l.d_2) {
                    org.e.c.l.d_2 intArr = (org.e.c.l.d_2) numFactors.k(i);
                    y prime = intArr.d();
                    y aPow = intArr.e();
                    result.add(new ConstantNode(ExprFormatter.toText(prime)));
                    // if the exponent is 1, only show the prime number
                    if (!aPow.equals(ac.a(1L))) {
                        result.add(OperatorFactory.createPower());//here power token
                        result.add(BracketFactory.superscriptOpen());
                        result.add(new ConstantNode(ExprFormatter.toText(aPow)));
                        result.add(BracketFactory.superscriptClose());
                    }
                    if (i != numFactors.b()) {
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
