/*
 * Builds bracket tokens in two ways: a method per bracket kind that returns a fresh instance, and
 * create, which rebuilds a token from saved Attributes. The nested subclasses fix each kind's
 * symbol and its cursor and deletion flags. Some of them override getSymbol, so that a hidden
 * bracket shows when a global LayoutOptions flag is set or when its own showSymbol is true.
 * Classes that keep showSymbol save it in writeTo and read it back in their Attributes
 * constructor, so that flag survives a round trip through create.
 */
package formula.token;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import app.math.view.builder.context.LayoutOptions;
import expressions.Attributes;

public class TokenFactory {
    private TokenFactory() { }
    
    /**
     * Passing true stores "[" and keeps the bracket visible; passing false stores an empty symbol.
     */
    public static BracketToken intOpen(boolean showSymbol) {
        return new IntOpenToken(showSymbol);
    }
    
    public static BracketToken openParenthesis() {
        return new BracketToken("(", TokenType.B_PARENTHESES_OPEN);
    }

    /**
     * Only the eight types listed have a subclass that restores itself from attributes. Any other
     * type, including the sqrt, fraction, abs and repeat-decimal brackets, falls through to the
     * tokenClass check and comes back as a plain BracketToken. Attributes without tokenClass
     * "bracket" give null. A null tokenType throws NullPointerException at the switch.
     */
    public static Token create(TokenType tokenType, Attributes attrs) {
        switch (tokenType) {
            case B_SUPERSCRIPT_OPEN: return new SuperscriptOpenToken(attrs);
            case B_SUPERSCRIPT_CLOSE: return new SuperscriptCloseToken(attrs);
            case B_INT_CLOSE: return new IntCloseToken(attrs);
            case B_INT_OPEN: return new IntOpenToken(attrs);
            case B_TERM_CLOSE: return new TermCloseToken(attrs);
            case B_TERM_OPEN: return new TermOpenToken(attrs);
            case B_LIST_CLOSE: return new ListCloseToken(attrs);
            case B_LIST_OPEN: return new ListOpenToken(attrs);
        }
        String tokenClass = attrs.getString("tokenClass");
        if (tokenClass != null && tokenClass.equals("bracket")) {
            return new BracketToken(attrs);
        }
        return null;
    }

    public static BracketToken closeParenthesis() {
        return new BracketToken(")", TokenType.B_PARENTHESES_CLOSE);
    }

    public static BracketToken intClose(boolean showSymbol) {
        return new IntCloseToken(showSymbol);
    }
    
    public static BracketToken listOpen() {
        return new ListOpenToken();
    }
    
    public static Token termOpen(boolean showSymbol) {
        return new TermOpenToken(showSymbol);
    }
    
    public static BracketToken listClose() {
        return new ListCloseToken();
    }
    
    public static Token termClose(boolean showSymbol) {
        return new TermCloseToken(showSymbol);
    }

    public static BracketToken superscriptOpen() {
        return new SuperscriptOpenToken();
    }
    
    public static BracketToken superscriptClose() {
        return new SuperscriptCloseToken();
    }
    
    public static BracketToken fractionOpen() {
        return new FractionOpenToken();
    }

    public static BracketToken fractionClose() {
        return new FractionCloseToken();
    }

    public static BracketToken sqrtOpen() {
        return new SqrtOpenToken();
    }

    public static BracketToken sqrtClose() {
        return new SqrtCloseToken();
    }

    public static BracketToken absOpen() {
        return new AbsOpenToken();
    }

    public static BracketToken absClose() {
        return new AbsCloseToken();
    }

    /**
     * The default B_INT brackets are hidden and show only while LayoutOptions.showHiddenBrackets
     * is on.
     */
    public static BracketToken defaultIntOpen() {
        return intOpen(false);
    }

    public static BracketToken defaultIntClose() {
        return intClose(false);
    }

    /**
     * Has no subclass, so the token keeps the base class flags; its empty symbol prints as "("
     * through BracketToken.toString.
     */
    public static Token repeatDecimalOpen() {
        return new BracketToken("", TokenType.B_REPEAT_DECIMAL_OPEN);
    }

    public static Token repeatDecimalClose() {
        return new RepeatDecimalCloseToken();
    }

    public static Token defaultTermOpen() {
        return termOpen(false);
    }

    public static Token defaultTermClose() {
        return termClose(false);
    }
    
    /**
     * The editing flags are set only by the boolean constructor; the Attributes constructor reads
     * showSymbol and leaves everything else to super(attrs).
     */
    static class TermOpenToken extends BracketToken {
        private boolean showSymbol;
        TermOpenToken(Attributes attrs) {
            super(attrs);
            this.showSymbol = attrs.getBoolean("showSymbol");
        }
        TermOpenToken(boolean showSymbol) {
            super(showSymbol ? "(" : "", TokenType.B_TERM_OPEN);
            this.showSymbol = showSymbol;
            setDeletable(false);
            setCursorBefore(false);
        }
        /**
         * Returns "[" when this token is shown or when LayoutOptions.showTermBrackets is on, so a
         * shown token gives "[" even though its stored symbol is "(". With termOpen(false) and the
         * flag off, the stored symbol is "", so toString falls back to "(".
         */
        @Override
        public String getSymbol() {
            return showSymbol || LayoutOptions.showTermBrackets
                    ? "["
                    : super.getSymbol();
        }
        @Override
        public void writeTo(Attributes attrs) {
            super.writeTo(attrs);
            attrs.put("showSymbol", showSymbol);
        }
    }
    
    static class TermCloseToken extends BracketToken {
        private boolean showSymbol;
        TermCloseToken(Attributes attrs) {
            super(attrs);
            this.showSymbol = attrs.getBoolean("showSymbol");
        }
        /**
         * Besides the flags the opening term bracket sets, the closer also turns cursorAfter off.
         */
        TermCloseToken(boolean showSymbol) {
            super(showSymbol ? ")" : "", TokenType.B_TERM_CLOSE);
            this.showSymbol = showSymbol;
            setDeletable(false);
            setCursorBefore(false);
            setCursorAfter(false);
        }
        @Override
        public String getSymbol() {
            return showSymbol || LayoutOptions.showTermBrackets
                    ? "]"
                    : super.getSymbol();
        }
        @Override
        public void writeTo(Attributes attrs) {
            super.writeTo(attrs);
            attrs.put("showSymbol", showSymbol);
        }
        /**
         * Unlike BracketToken.accepts, this accepts only a B_TERM_OPEN token of any Token class
         * and refuses a term separator; null gives false.
         */
        @Override
        public boolean accepts(Token token) {
            return token != null && token.getTokenType() == TokenType.B_TERM_OPEN;
        }
        /**
         * True only for another B_TERM_CLOSE token; null gives false.
         */
        @Override
        public boolean prefers(Token token) {
            return token != null && token.getTokenType() == TokenType.B_TERM_CLOSE;
        }
    }
    
    static class ListOpenToken extends BracketToken {
        ListOpenToken() {
            super("{", TokenType.B_LIST_OPEN);
        }
        ListOpenToken(Attributes attrs) {
            super(attrs);
        }
        /**
         * Text output uses "(" whatever the "{" display symbol is, so lists print with
         * parentheses; ListCloseToken does the same with ")".
         */
        @Override
        public String toString() {
            return "(";
        }
    }
    static class ListCloseToken extends BracketToken {
        ListCloseToken() {
            super("}", TokenType.B_LIST_CLOSE);
            setDeletable(false);
        }
        ListCloseToken(Attributes attrs) {
            super(attrs);
        }
        @Override
        public String toString() {
            return ")";
        }
    }
    
    static class IntOpenToken extends BracketToken {
        private boolean showSymbol;
        IntOpenToken(Attributes attrs) {
            super(attrs);
            this.showSymbol = attrs.getBoolean("showSymbol");
        }
        IntOpenToken(boolean showSymbol) {
            super(showSymbol ? "[" : "", TokenType.B_INT_OPEN);
            this.showSymbol = showSymbol;
            setCursorBefore(false);
            setCursorAfter(false);
        }
        /**
         * LayoutOptions.showHiddenBrackets is checked first, then showSymbol. Only a hidden token
         * with the flag off returns its stored symbol. For example, intOpen(false) gives ""
         * normally and "[" once the flag is set.
         */
        @Override
        public String getSymbol() {
            return LayoutOptions.showHiddenBrackets
                    ? "["
                    : showSymbol ? "[" : super.getSymbol();
        }
        
        @Override
        public void writeTo(Attributes attrs) {
            super.writeTo(attrs);
            attrs.put("showSymbol", showSymbol);
        }
    }
    
    static class IntCloseToken extends BracketToken {
        private boolean showSymbol;
        IntCloseToken(Attributes attrs) {
            super(attrs);
            this.showSymbol = attrs.getBoolean("showSymbol");
        }
        /**
         * Unlike the opener, this one is marked undeletable and leaves cursorAfter unchanged.
         */
        IntCloseToken(boolean showSymbol) {
            super(showSymbol ? "]" : "", TokenType.B_INT_CLOSE);
            this.showSymbol = showSymbol;
            setDeletable(false);
            setCursorBefore(false);
        }
        @Override
        public String getSymbol() {
            // Checks in the same order as IntOpenToken.getSymbol, giving "]".
            return LayoutOptions.showHiddenBrackets
                    ? "]"
                    : showSymbol ? "]" : super.getSymbol();
        }
        
        @Override
        public void writeTo(Attributes attrs) {
            super.writeTo(attrs);
            attrs.put("showSymbol", showSymbol);
        }
    }
    
    /**
     * Its opener is a plain BracketToken from repeatDecimalOpen; only this closing side is marked
     * undeletable.
     */
    static class RepeatDecimalCloseToken extends BracketToken {
        RepeatDecimalCloseToken() {
            super("", TokenType.B_REPEAT_DECIMAL_CLOSE);
            setDeletable(false);
        }
    }

    static class SqrtOpenToken extends BracketToken {
        SqrtOpenToken() {
            super("", TokenType.B_SQRT_OPEN);
            setCursorBefore(false);
        }
    }

    static class SqrtCloseToken extends BracketToken {
        SqrtCloseToken() {
            super("", TokenType.B_SQRT_CLOSE);
            setDeletable(false);
        }
    }

    /**
     * Both fraction brackets are undeletable; the opener turns cursorAfter off and the closer
     * turns cursorBefore off.
     */
    static class FractionOpenToken extends BracketToken {
        FractionOpenToken() {
            super("", TokenType.B_FRACTION_OPEN);
            setDeletable(false);
            setCursorAfter(false);
        }
    }

    static class FractionCloseToken extends BracketToken {
        FractionCloseToken() {
            super("", TokenType.B_FRACTION_CLOSE);
            setCursorBefore(false);
            setDeletable(false);
        }
    }

    static class SuperscriptCloseToken extends BracketToken {
        SuperscriptCloseToken() {
            super("", TokenType.B_SUPERSCRIPT_CLOSE);
            setDeletable(false);
        }
        SuperscriptCloseToken(Attributes attrs) {
            super(attrs);
        }
        @Override
        public String getSymbol() {
            // There is no per-token showSymbol here, so a token built by the no-argument
            // constructor stays hidden, with an empty symbol, unless
            // LayoutOptions.showHiddenBrackets is on.
            return LayoutOptions.showHiddenBrackets
                    ? "]"
                    : super.getSymbol();
        }
    }

    static class SuperscriptOpenToken extends BracketToken {
        SuperscriptOpenToken() {
            super("", TokenType.B_SUPERSCRIPT_OPEN);
            setCursorBefore(false);
        }
        SuperscriptOpenToken(Attributes attrs) {
            super(attrs);
        }
        @Override
        public String getSymbol() {
            return LayoutOptions.showHiddenBrackets
                    ? "["
                    : super.getSymbol();
        }
    }

    static class AbsOpenToken extends BracketToken {
        AbsOpenToken() {
            super("", TokenType.B_ABS_OPEN);
            // Sets cursorAfter to true explicitly, while cursorBefore is turned off as in the
            // other openers.
            setCursorAfter(true);
            setCursorBefore(false);
        }
    }

    /**
     * Has no Attributes constructor, like AbsOpenToken, so create restores both as plain
     * BracketToken instances.
     */
    static class AbsCloseToken extends BracketToken {
        AbsCloseToken() {
            super("", TokenType.B_ABS_CLOSE);
            setDeletable(false);
        }
    }
}
