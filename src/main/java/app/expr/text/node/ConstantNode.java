/*
 * Leaf node over a MatrixToken that prints through the token's own formatted string. isVariable is
 * true only for a VectorValue token and isComposite is its negation, so each instance answers yes
 * to exactly one of them. BinaryNode uses that answer to choose between Cross and MatrixTimes.
 */
package app.expr.text.node;

import app.config.EvaluateConfig;
import expr.matrix.MatrixToken;
import math.vector.VectorValue;
import java.io.FileDescriptor;
import java.nio.ByteBuffer;

public class ConstantNode extends ExprNode<MatrixToken> {

    protected Double value;
    private ByteBuffer byteBuffer;
    private FileDescriptor descriptor;

    public ConstantNode(MatrixToken element) {
        super(element);
    }

    @Override
    public String print(EvaluateConfig config) {
        return element.toFormattedString(config);
    }

    protected StringBuffer getStringBuffer() {
        return null;
    }

    @Override
    public boolean isComposite(EvaluateConfig config) {
        return (!isVariable(config));
    }

    @Override
    public boolean isVariable(EvaluateConfig config) {
        return element instanceof VectorValue;
    }
}
