/*
 * Node over a CharToken that adds only three accessors returning null; all printing and tree
 * behavior comes from ExprNode.
 */
package app.expr.text.node;

import app.math.token.CharToken;
import java.math.MathContext;
import java.nio.CharBuffer;

public class GroupNode extends ExprNode<CharToken> {

    public GroupNode(CharToken element) {
        super(element);
    }

    public Error getError() {
        return null;
    }

    public CharBuffer getCharBuffer() {
        return null;
    }

    public MathContext getMathContext() {
        return null;
    }
}
