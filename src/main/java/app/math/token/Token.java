/*
 * Holds what every expression token shares: its symbol and TokenType, precedence and
 * associativity, cursor, delete and error flags, its position in its list, and its child tokens. A
 * token is saved with writeTo and rebuilt with the Attributes constructor, which keeps children
 * only as indices. resolveChildren must run once the whole list has been rebuilt, because only
 * then can those indices be looked up. Each child's index must be set before writeTo runs, or -1
 * is written for it.
 */
package app.math.token;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import expressions.Attributes;
import expressions.ExpressionList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every token that an ExpressionList holds. The role flags are all false here and each
 * kind of token turns on its own; the shunting yard reads them.
 */
public abstract class Token implements Serializable, Cloneable, Comparable {
    protected String symbol;
    protected int precedence;
    protected Associativity associativity = Associativity.NONE;
    /**
     * Set only by the constructors; there is no setter, so a token never changes its type.
     */
    private TokenType tokenType;
    /**
     * By default the cursor may stand before and after a token, and the token is deletable.
     * Callers or subclasses turn these off through the setters.
     */
    private boolean cursorAfter = true;
    private boolean cursorBefore = true;
    private boolean deletable = true;
    private boolean error;
    /**
     * Stays -1 until setIndexInList is called. writeTo copies this value for each child, so a
     * child whose index was never set is written as -1.
     */
    private int indexInList = -1;
    private ExpressionList children = new ExpressionList();
    /**
     * Non-null only between the Attributes constructor and resolveChildren.
     */
    private List<Object> childIndices;

    protected Token(String symbol, TokenType tokenType) {
        this.symbol = symbol;
        this.tokenType = tokenType;
    }

    protected Token(Attributes attrs) {
        attrs.require("type", "symbol");
        // TokenType.valueOf throws IllegalArgumentException for a name that matches no constant.
        // Precedence and associativity are optional: when absent they stay 0 and NONE.
        tokenType = TokenType.valueOf(attrs.getString("type"));
        symbol = attrs.getString("symbol");
        if (attrs.has("precedence")) {
            precedence = attrs.getInt("precedence");
        }
        if (attrs.has("associativity")) {
            associativity = Associativity.valueOf(attrs.getString("associativity"));
        }
        if (attrs.has("children")) {
            childIndices = attrs.getList("children");
        }
    }

    /**
     * Writes the type, symbol, precedence and associativity, and the children as their indices in
     * the list (set by ItemChecks.resetIndices), so that resolveChildren can join them again.
     */
    public void writeTo(Attributes attrs) {
        attrs.put("type", tokenType.name());
        attrs.put("symbol", symbol);
        attrs.put("precedence", precedence);
        attrs.put("associativity", associativity.name());
        // The children key is written only when there are children. A token without them is
        // therefore read back with childIndices null, and resolveChildren returns at once.
        if (!children.isEmpty()) {
            List<Object> indices = new ArrayList<>();
            for (Token child : children) {
                indices.add(child.getIndexInList());
            }
            attrs.put("children", indices);
        }
    }

    /**
     * Joins the children read by the Attributes constructor to the tokens of the restored list.
     */
    public void resolveChildren(ExpressionList list) {
        if (childIndices == null) {
            return;
        }
        for (Object index : childIndices) {
            // Each index is parsed from its text, so any stored value whose toString is an integer
            // works. Children are appended after any already present.
            children.add(list.get(Integer.parseInt(index.toString())));
        }
        // Cleared so that a second call cannot add the same children again.
        childIndices = null;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getText() {
        return getSymbol();
    }

    public String getDisplayText() {
        return getSymbol();
    }

    public TokenType getTokenType() {
        return tokenType;
    }

    public int getPrecedence() {
        return precedence;
    }

    public Associativity getAssociativity() {
        return associativity;
    }

    public boolean isPrefix() {
        return false;
    }

    public boolean isPostfix() {
        return false;
    }

    public boolean isInfix() {
        return false;
    }

    public boolean isUnary() {
        return false;
    }

    public boolean isBinary() {
        return false;
    }

    public boolean isPrimary() {
        return false;
    }

    public boolean isLiteral() {
        return false;
    }

    public boolean isSpacing() {
        return false;
    }

    public boolean isDelimiter() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isOpen() {
        return false;
    }

    public boolean isOperand() {
        return false;
    }

    public boolean isVariable() {
        return false;
    }

    /**
     * Whether this token closes or completes the given one (a closing bracket its opener).
     */
    public boolean accepts(Token token) {
        return false;
    }

    /**
     * Whether the editor should step over this token towards the given one.
     */
    public boolean prefers(Token token) {
        return false;
    }

    /**
     * Whether the given token may follow this one.
     */
    public boolean allowsNext(Token right) {
        return true;
    }

    public boolean isCursorAfter() {
        return cursorAfter;
    }

    public void setCursorAfter(boolean cursorAfter) {
        this.cursorAfter = cursorAfter;
    }

    public boolean isCursorBefore() {
        return cursorBefore;
    }

    public void setCursorBefore(boolean cursorBefore) {
        this.cursorBefore = cursorBefore;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getIndexInList() {
        return indexInList;
    }

    public void setIndexInList(int indexInList) {
        this.indexInList = indexInList;
    }

    public ExpressionList getChildren() {
        return children;
    }

    public void addChildren(Token child) {
        children.add(child);
    }

    public String sortKey() {
        return getSymbol();
    }

    /**
     * Orders by token type, then by symbol.
     */
    public int compareToken(Token token) {
        int byType = tokenType.compareTo(token.getTokenType());
        // String.valueOf turns a null symbol into "null" instead of throwing. Example: for two
        // tokens of the same type with symbols "+" (43) and "-" (45), this returns
        // "+".compareTo("-"), which is -2.
        return byType != 0 ? byType : String.valueOf(getSymbol()).compareTo(String.valueOf(token.getSymbol()));
    }

    @Override
    public int compareTo(Object o) {
        // Passing an object that is not a Token throws ClassCastException.
        return compareToken((Token) o);
    }

    public Token copyToken() {
        try {
            // super.clone copies fields by reference, so the copy's children field is then
            // replaced with a new ExpressionList built from this token's children. Without that,
            // the copy and the original would share one list.
            Token copy = (Token) super.clone();
            copy.children = new ExpressionList(children);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Token implements Cloneable, so this branch cannot be reached.
            throw new AssertionError(e);
        }
    }

    @Override
    public Object clone() {
        return copyToken();
    }

    @Override
    public String toString() {
        return getSymbol();
    }
}
