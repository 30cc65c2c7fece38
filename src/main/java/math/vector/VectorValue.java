/*
 * A matrix token for a vector value, either named by a symbol or anonymous. The held
 * ArrayExpression is fixed at construction; setAssociativity updates it through assignFrom, and
 * getMatrix and evaluate both return that same object. toFormattedString renders row 0 inside
 * braces, and writeTo stores the values only when the symbol is empty, which is what the
 * Attributes-only constructor reads back.
 */
package math.vector;

import expressions.ArrayExpression;
import expressions.Attributes;
import app.config.EvaluateConfig;
import math.editor.ExprFormatter;
import app.calc.syntax.TokenType;
import expr.matrix.MatrixToken;

import java.io.CharArrayWriter;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;

public class VectorValue extends MatrixToken {
    private final ArrayExpression vector;
    private FileOutputStream stream2;
    private ArrayIndexOutOfBoundsException buffer;

    public VectorValue(ArrayExpression matrix, Attributes root) {
        super(root);
        this.vector = matrix;
    }

    public VectorValue(Attributes root) {
        super(root);
        // Reads the value key that writeTo stores only for anonymous vectors.
        this.vector = new ArrayExpression(root.getAttributes("value"));
    }

    VectorValue(String symbol, ArrayExpression matrix, TokenType type) {
        super(symbol, type);
        this.vector = matrix;
    }

    private StringBuilder buildText() {
        return null;
    }

    private CharArrayWriter makeWriter() {
        return null;
    }

    private RandomAccessFile openAccess() {
        return null;
    }

    @Override
    public boolean isVariable() {
        return true;
    }

    @Override
    public String toFormattedString(EvaluateConfig config) {
        if (getRowCount() == 0) return "{}";

        final StringBuilder sb = new StringBuilder();
        sb.append('{');
        // Only row 0 is shown, with elements joined by commas and no spaces: if row 0 renders as
        // 1, 2 and 3, the result is {1,2,3}.
        for (int i = 0; i < getMatrix().getRow(0).length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            // A null config, as toString passes, is replaced by EvaluateConfig.create() for each
            // element.
            sb.append(ExprFormatter.render(getMatrix().getRow(0)[i], config == null ? EvaluateConfig.create() : config));
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public void setAssociativity(ArrayExpression matrix) {
        // The field is final, so the update goes into the existing ArrayExpression through
        // assignFrom instead of replacing it.
        vector.assignFrom(matrix);
    }

    @Override
    public void writeTo(Attributes root) {
        super.writeTo(root);
        // only a vector without a symbol stores its value
        if (isAnonymous()) {
            Attributes value = new Attributes();
            getMatrix().writeJson(value);
            root.put("value", value);
        }
        root.put("tokenClass", "vector");
    }

    @Override
    public ArrayExpression getMatrix() {
        return this.vector;
    }

    @Override
    public Object evaluate() {
        return getMatrix();
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String toString() {
        return toFormattedString(null);
    }

    public boolean isAnonymous() {
        return this.symbol.isEmpty();
    }

    public BigInteger toBigInteger() {
        return null;
    }
}
