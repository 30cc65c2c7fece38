/*
 * Models every bracket-like formula token and decides from its TokenType alone whether it opens or
 * closes: a fixed list of types counts as closing, and any other type counts as opening. The
 * static closingByOpen table pairs nine opening types with their closing types, and matches,
 * accepts and closingOf read it to pair brackets. writeTo tags saved attributes with tokenClass
 * "bracket", which TokenFactory.create checks before rebuilding a plain instance through the
 * Attributes constructor.
 */
package formula.token;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import app.calc.syntax.token.SeparatorFactory.TermSeparatorToken;
import expressions.Attributes;
import java.nio.ShortBuffer;
import java.util.HashMap;

public class BracketToken extends Token {
    
    /**
     * Holds only the nine pairs put in the static block, so looking up any other type yields null.
     */
    private static final HashMap<TokenType, TokenType> closingByOpen = new HashMap<>();
    
    protected String symbol2;
    protected NoSuchFieldError altText;
    protected ShortBuffer shape;
    private UnsupportedClassVersionError extraInfo;

    /**
     * Rebuilds a token from saved attributes; TokenFactory.create uses it for attributes tagged as
     * brackets.
     */
    public BracketToken(Attributes attrs) {
        super(attrs);
    }

    /**
     * For example, B_LIST_OPEN gives B_LIST_CLOSE; closing types and FUN_MIXED_FRACTION have no
     * entry, so they give null.
     */
    public static TokenType closingOf(TokenType tokenType) {
        return closingByOpen.get(tokenType);
    }
    
    // A mixed fraction token also counts as a closing bracket.
    private static boolean isClosing(BracketToken bracketToken) {
        TokenType tokenType = bracketToken.getTokenType();
        switch (tokenType) {
            case B_PARENTHESES_CLOSE:
            case B_SUPERSCRIPT_CLOSE:
            case B_FRACTION_CLOSE:
            case B_SQRT_CLOSE:
            case B_ABS_CLOSE:
            case B_INT_CLOSE:
            case B_REPEAT_DECIMAL_CLOSE:
            case B_LIST_CLOSE:
            case B_TERM_CLOSE:
            case FUN_MIXED_FRACTION:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Any type not listed as closing counts as opening, including types absent from closingByOpen.
     */
    private static boolean isOpening(BracketToken bracketToken) {
        return !isClosing(bracketToken);
    }
    
    BracketToken(String symbol, TokenType tokenType) {
        super(symbol, tokenType);
    }

    @Override
    public boolean isSpacing() {
        return true;
    }
    
    public boolean isOpening() {
        return isOpening(this);
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("tokenClass", "bracket");
    }

    /**
     * Works in either direction by looking up the opening side's type in closingByOpen and
     * comparing the result with the closing side's type. B_PARENTHESES_OPEN against
     * B_PARENTHESES_CLOSE gives true, and against B_LIST_CLOSE gives false. Two openers or two
     * closers give false. No entry maps to FUN_MIXED_FRACTION, so this never returns true for it.
     */
    public boolean matches(BracketToken other) {
        if (isOpening() && other.isClosing()) {
            return closingByOpen.get(getTokenType()).equals(other.getTokenType());
        } else if (isClosing() && other.isOpening()) {
            return closingByOpen.get(other.getTokenType()).equals(getTokenType());
        }
        return false;
    }
    
    /**
     * Only a closing bracket accepts anything: either an opening bracket that matches it, or a
     * term separator. An opening bracket always returns false here.
     */
    @Override
    public boolean accepts(Token token) {
        return (isClosing() && token instanceof BracketToken
                && ((BracketToken) token).isOpening()
                && matches((BracketToken) token))
                || (isClosing() && token instanceof TermSeparatorToken);
    }
    
    @Override
    public boolean isOperand() {
        return isClosing();
    }
    
    @Override
    public boolean isOpen() {
        return isOpening();
    }
    
    public boolean isClosing() {
        return isClosing(this);
    }

    /**
     * Hidden brackets carry an empty symbol, so they print as "(" or ")" depending on their side.
     * getSymbol dispatches to subclass overrides, so those overrides decide whether the symbol is
     * empty.
     */
    @Override
    public String toString() {
        String symbol = getSymbol();
        return isOpening()
                ? symbol.isEmpty() ? "(" : symbol
                : symbol.isEmpty() ? ")" : symbol;
    }

    @Override
    public int getPrecedence() {
        return isOpening() ? 10 : 30;
    }

    @Override
    public Associativity getAssociativity() {
        return isOpening() ? Associativity.PREFIX : Associativity.NONE;
    }

    static {
        closingByOpen.put(TokenType.B_SQRT_OPEN,            TokenType.B_SQRT_CLOSE);
        closingByOpen.put(TokenType.B_ABS_OPEN,             TokenType.B_ABS_CLOSE);
        closingByOpen.put(TokenType.B_SUPERSCRIPT_OPEN,     TokenType.B_SUPERSCRIPT_CLOSE);
        closingByOpen.put(TokenType.B_INT_OPEN,             TokenType.B_INT_CLOSE);
        closingByOpen.put(TokenType.B_PARENTHESES_OPEN,     TokenType.B_PARENTHESES_CLOSE);
        closingByOpen.put(TokenType.B_FRACTION_OPEN,        TokenType.B_FRACTION_CLOSE);
        closingByOpen.put(TokenType.B_REPEAT_DECIMAL_OPEN,  TokenType.B_REPEAT_DECIMAL_CLOSE);
        closingByOpen.put(TokenType.B_LIST_OPEN,            TokenType.B_LIST_CLOSE);
        closingByOpen.put(TokenType.B_TERM_OPEN,            TokenType.B_TERM_CLOSE);
        
    }
}
