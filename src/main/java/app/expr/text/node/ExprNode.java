/*
 * Generic expression-tree node made of a token, an ordered child list and a link back to the
 * parent. addChild and insertChild set the child's parent, and subclass printers read that link to
 * decide parentheses, so trees must be built through those methods rather than by editing the
 * list. print is overridden for each node kind and recurses through the children. The check
 * methods validate argument shape and throw parse errors, and compareNode gives the structural
 * order that compareTo uses.
 */
package app.expr.text.node;

import app.config.EvaluateConfig;
import app.calc.expr.error.parse.ArgumentCountException;
import app.error.SyntaxException;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import calc.tokens.ConstantNode;
import calc.operator.Operator;
import calc.operator.OperatorFactory;
import java.math.RoundingMode;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class ExprNode<E extends Token> implements Printable, Comparable {

    /**
     * ConstantNode in this file is the imported calc.tokens type, which takes precedence over the
     * same-named class in this package.
     */
    protected final E element;
    protected final ArrayList<ExprNode<? extends Token>> children;
    protected ExprNode<? extends Token> parent;

    public ExprNode(E element) {
        this.element = element;
        this.children = new ArrayList<>();
    }

    private StringBuilder getBuilder() {
        return null;
    }

    private Number getNumber() {
        return null;
    }

    private FloatBuffer getFloatBuffer() {
        return null;
    }

    /**
     * Retorna aquesta expressió dividida per divisor
     */
    public ExprNode roundTo(ExprNode divisor, int digits, RoundingMode roundingMode) {
        // Builds a new divide node with this node and divisor as its two children. Both get the
        // new node as parent, which overwrites any earlier parent link, while the old parent's
        // child list still holds this node.
        BinaryNode fraction = new BinaryNode(OperatorFactory.createDivide());
        fraction.addChild(this);
        fraction.addChild(divisor);
        return fraction;
    }

    /**
     * Joins the printed children from index start to the end with commas and no spaces. Children
     * a, b, c with start 1 give b,c, and a start at or past the end gives an empty string.
     */
    public String printFrom(int start, EvaluateConfig config) {
        StringBuilder sb = new StringBuilder();

        int end = children.size();
        for (int i = start; i < end; i++) {
            ExprNode arg = children.get(i);
            sb.append(arg.print(config));
            if (i != end - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public String print(EvaluateConfig config) {
        return element.toString();
    }

    /**
     * Treu el child que ocupa la posicio indicada (comença en 0)
     *
     * @param indexToBeRemoved posició a treure (comença en 0)
     */
    public void removeChild(int indexToBeRemoved) {
        // The removed child's parent link is left unchanged.
        children.remove(indexToBeRemoved);
    }

    /**
     * Afegeix el child en aquesta posició
     *
     * @param affectedIndex  posicio a inserir (comença en 0)
     * @param affectedChild child afegit
     */
    public void insertChild(int affectedIndex, ExprNode<? extends Token> affectedChild) {
        // The index may equal the current size, which appends; anything larger makes ArrayList
        // throw IndexOutOfBoundsException.
        children.add(affectedIndex, affectedChild);
        affectedChild.parent = this;
    }

    /**
     * Afegeix un node filial darrera l'ultim element
     *
     * @param child Afegeix un node filial darrera l'ultim element
     */
    public void addChild(ExprNode<? extends Token> child) {
        children.add(child);
        child.parent = this;
    }

    /**
     * Afegeix una llista de nodes
     */
    public void addChildren(ArrayList<ExprNode<E>> chlildren) {
        // Appends each child in list order through addChild, so every parent link gets set.
        for (int i = 0; i < chlildren.size(); i++) {
            addChild(chlildren.get(i));
        }
    }

    /**
     * Comprova que l'element indicat de la llista de children conté una variable
     *
     * @param pos
     */
    protected final void checkVariable(int pos) {
        // Throws unless the child at pos has a postfix token; an out-of-range pos throws
        // IndexOutOfBoundsException.
        final ExprNode arg = getChildren().get(pos);
        //comprovar que conté una variable
        if (!arg.getElement().isPostfix()) {
            throw new SyntaxException(1, "Variable ERROR", arg.getElement());
        }
    }

    public void setParent(ExprNode<? extends Token> parent) {
        this.parent = parent;
    }

    public boolean isComposite(EvaluateConfig config) {
        return false;
    }

    /**
     * Comprova que l'argument sigui un element { }
     *
     * @param pos
     */
    protected final void checkBraces(int pos) {
        final ExprNode exprNode = getChildren().get(pos);
        // Passes only when the child's token reports isHidden.
        if (exprNode.getElement().isHidden()) {
            //es una expressio amb claudators correcte
        } else {
            throw new SyntaxException(2, "Argument error, { } expected", exprNode.getElement());
        }
    }

    /**
     * Comprova que la expressio donada conté un element decimal o una divisió
     */
    protected boolean containsDecimal(ExprNode<? extends Token> expr) {
        // Recurses depth-first and stops at the first hit. A number whose text has a dot or e,
        // such as 2.5 or 1e3, or a division or fraction node anywhere below, makes the result
        // true; 2^3 gives false.
        if (expr instanceof NumberNode) {
            String num = ((ConstantNode) expr.getElement()).getText();
            if (num.contains(".") || num.contains("e") || num.contains("E")) {
                return true;
            }
        }

        if (expr instanceof BinaryNode) {
            Token t = expr.getElement();
            if (t.getTokenType() == TokenType.OPERATOR_FRACTION || t.getTokenType() == TokenType.OPERATOR_DIV) {
                return true;
            }
        }

        for (ExprNode<? extends Token> exprNode : expr.getChildren()) {
            if (containsDecimal(exprNode)) {
                return true;
            }
        }

        return false;
    }

    public boolean isVariable(EvaluateConfig config) {
        return false;
    }

    @Override
    public int compareTo(Object o) {
        // The cast makes any argument that is not an ExprNode throw ClassCastException.
        return compareNode((ExprNode) o);
    }

    public String printChildren(EvaluateConfig config) {
        return printFrom(0, config);
    }

    /**
     * Comprova que l'arg és un element { } i que tots els seus elements són variables
     *
     * @param pos
     */
    protected final void expandChildren(int pos) {
        // The cast runs before checkBraces, so a child of another node class fails with
        // ClassCastException rather than the brace error.
        FunctionNodePrinter exprNode = (FunctionNodePrinter) getChildren().get(pos);
        checkBraces(pos);
        ArrayList<ExprNode<? extends Token>> list = exprNode.getChildren();
        for (int i = 0; i < list.size(); i++) {
            exprNode.checkVariable(i);
        }
    }

    /**
     * Turns off rationalizing on every constant token in the subtree, this node included.
     * NumberNode then prints those values as decimals without a Rationalize wrapper, for example 2
     * as 2.0.
     */
    protected void markInexact(ExprNode<? extends Token> node) {
        Token t = node.getElement();
        if (t instanceof ConstantNode) {
            ((ConstantNode) t).setRationalize(false);
        }

        for (ExprNode<? extends Token> _node : node.getChildren()) {
            this.markInexact(_node);
        }
    }

    /**
     * Puts this node and v as the two children of a new multiply node; like roundTo, it reparents
     * both.
     */
    public ExprNode combineWith(ExprNode v) {
        BinaryNode node = new BinaryNode(OperatorFactory.createMultiply());
        node.addChild(this);
        node.addChild(v);
        return node;
    }

    public ArrayList<ExprNode<? extends Token>> getChildren() {
        return children;
    }

    /**
     * Comprova que el node té exactament nargs fills
     *
     * @param nargs
     */
    protected final void checkArgCount(int nargs) {
        // A mismatch throws ArgumentCountException with the token, the expected count and the
        // actual count.
        int count = children.size();
        if (count != nargs) {
            throw new ArgumentCountException(
                    this.element, nargs, count);
        }
    }

    public int childCount() {
        return children.size();
    }

    public int compareNode(ExprNode<? extends Token> treenode) {
        // Orders by token first, then by child count, then child by child, returning the first
        // nonzero result. Two trees are equal only when all three match throughout.
        if (element.compareToken(treenode.element) != 0) {
            return element.compareToken(treenode.element);
        }

        if (children.size() != treenode.children.size()) {
            return Integer.valueOf(children.size()).compareTo(treenode.children.size());
        }

        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).compareNode(treenode.children.get(i)) != 0) {
                return children.get(i).compareNode(treenode.children.get(i));
            }
        }
        return 0;
    }

    public E getElement() {
        return element;
    }

    public ExprNode<? extends Token> getParent() {
        return parent;
    }

    /**
     * Prioritat de l'element, a major numero mes prioritat
     */
    public int getPrecedence() {
        return element.getPrecedence();
    }

    /**
     * getLeft, getRight and the value forms below need one or two children and throw
     * IndexOutOfBoundsException otherwise.
     */
    public ExprNode<? extends Token> getLeft() {
        return children.get(0);
    }

    public ExprNode<? extends Token> getRight() {
        return children.get(1);
    }

    public Token getLeftValue() {
        return children.get(0).getElement();
    }

    public E getTypedElement() {
        return element;
    }

    public Token getRightValue() {
        return children.get(1).getElement();
    }

    protected Operator getFunction() {
        // This is a cast, so callers may use it only on nodes whose token is an Operator.
        return (Operator) element;
    }

    protected boolean isBinary() {
        return children.size() == 2;
    }

    public boolean isNumber() {
        return this instanceof NumberNode;
    }

    public boolean isGroup() {
        return this instanceof FunctionNodePrinter;
    }

    public boolean isBinaryOp() {
        return this instanceof BinaryNode;
    }

    public boolean isApply() {
        return this instanceof FuncNode;
    }

    public boolean isFunctionCall() {
        return this instanceof UnaryNode;
    }

    public boolean hasChildren() {
        return children.size() > 0;
    }

    public boolean isInteger() {
        return false;
    }

    public boolean isList() {
        return element.getTokenType() == TokenType.FUN_LIST;
    }

    public ShortBuffer getShortBuffer() {
        return null;
    }
}
