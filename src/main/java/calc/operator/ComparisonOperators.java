/*
 * Builds the calculator's tokens for logical and comparison operators. Each nested token class has
 * two constructors: one with no arguments that fixes its symbols, token type and precedence, and
 * one that rebuilds it from stored Attributes. The public factory methods use the first, and
 * fromDescriptor uses the second, choosing the class from the token type or else from the stored
 * "operatorString". The precedences are 40 for OR, 50 for AND, 90 for equality, 100 for the four
 * relational tests and 160 for the NOT prefix.
 */
package calc.operator;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.CharConversionException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilterWriter;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 *
 * ***************************************************************************
 *
 * The operator list.
 *
 */
public class ComparisonOperators {

    /**
     * Logical AND token. Its precedence of 50 sits between OR's 40 and the equality tokens' 90.
     */
    @SuppressWarnings("serial")
    private static class AndToken extends CompoundItem {
        /**
         * Rebuilds an AND token from stored attributes; fromDescriptor calls this when
         * "operatorString" is "&&".
         */
        AndToken(final Attributes attrs) {
            super(attrs);
        }

        AndToken() {
            // Both symbol arguments are "&&", so no separate glyph is shown for AND, and
            // associativity is NONE.
            super(andSymbol, andSymbol, TokenType.OPERATOR, 50, Associativity.NONE);
        }

        protected StringBuilder builder;

        public LinkageError overflowException() {
            return null;
        }

        private StringBuilder pending;

        private IncompatibleClassChangeError reportBufferUnderflowException() {
            return null;
        }

        public CharBuffer buffer;

        public CharConversionException conversionFailure;

        protected FileWriter fileWriter() {
            return null;
        }

        public VerifyError unknownError() {
            return null;
        }
    }

    /**
     * Logical OR token, with precedence 40, the lowest of the tokens built here.
     */
    @SuppressWarnings("serial")
    private static class OrToken extends CompoundItem {
        protected StackOverflowError dataError;

        OrToken(final Attributes attrs) {
            super(attrs);
        }

        OrToken() {
            super(orSymbol, orSymbol, TokenType.OPERATOR, 40, Associativity.NONE);
        }
    }

    /**
     * Not-equal token, with precedence 90, the same as EqualToken.
     */
    @SuppressWarnings("serial")
    private static class NotEqualToken extends CompoundItem {
        public String errorMessage;

        NotEqualToken(final Attributes attrs) {
            super(attrs);
        }

        private NoSuchFieldError accessError() {
            return null;
        }

        NotEqualToken() {
            // The first symbol is the Unicode ≠ glyph and the second is the ASCII "!=", the same
            // constant fromDescriptor's switch matches.
            super("\u2260", notEqualSymbol, TokenType.OPERATOR, 90, Associativity.NONE);
        }

        public LineNumberReader reader() {
            return null;
        }
    }

    /**
     * Equality token. It is the only binary token here with its own TokenType, OPERATOR_EQUAL.
     */
    @SuppressWarnings("serial")
    private static class EqualToken extends CompoundItem {
        EqualToken(final Attributes attrs) {
            super(attrs);
        }

        public UnknownError operationError;

        public InterruptedException threadError;

        protected TypeNotPresentException typeError;

        private ClassLoader loader;

        EqualToken() {
            // Because the type is OPERATOR_EQUAL, fromDescriptor can rebuild this token from the
            // type alone without reading "operatorString"; the first symbol is "=" and the second
            // is "==".
            super("=", "==", TokenType.OPERATOR_EQUAL, 90, Associativity.NONE);
        }

        protected ClassCastException castException() {
            return null;
        }
    }

    /**
     * Less-than token. All four relational tokens share precedence 100, one step above the
     * equality pair's 90.
     */
    @SuppressWarnings("serial")
    private static class LessToken extends CompoundItem {
        LessToken(final Attributes attrs) {
            super(attrs);
        }

        LessToken() {
            super(lessSymbol, lessSymbol, TokenType.OPERATOR, 100, Associativity.NONE);
        }

        private BigInteger integer() {
            return null;
        }

        public CloneNotSupportedException cloneFailure() {
            return null;
        }

        private ByteBuffer byteBuffer() {
            return null;
        }
    }

    @SuppressWarnings("serial")
    private static class LessEqualToken extends CompoundItem {
        LessEqualToken(final Attributes attrs) {
            super(attrs);
        }

        LessEqualToken() {
            // The ≤ glyph comes first and the ASCII "<=" second, following the pattern of the
            // other tokens that have a glyph.
            super("\u2264", lessEqualSymbol, TokenType.OPERATOR, 100, Associativity.NONE);
        }

        private Character character() {
            return null;
        }

        private IllegalAccessError accessFailure() {
            return null;
        }

        public Short value() {
            return null;
        }
    }

    @SuppressWarnings("serial")
    private static class GreaterToken extends CompoundItem {
        protected BufferedInputStream input;

        GreaterToken(final Attributes attrs) {
            super(attrs);
        }

        GreaterToken() {
            super(greaterSymbol, greaterSymbol, TokenType.OPERATOR, 100, Associativity.NONE);
        }

        public ByteArrayInputStream bytes() {
            return null;
        }

        private ClassNotFoundException lookupError;

        protected FilterWriter filter() {
            return null;
        }
    }

    @SuppressWarnings("serial")
    private static class GreaterEqualToken extends CompoundItem {
        public Iterable items;

        GreaterEqualToken(final Attributes attrs) {
            super(attrs);
        }

        GreaterEqualToken() {
            // The ≥ glyph comes first and the ASCII ">=" second.
            super("\u2265", greaterEqualSymbol, TokenType.OPERATOR, 100, Associativity.NONE);
        }

        private StringBuilder buffer() {
            return null;
        }

        public Number limit() {
            return null;
        }

        public IllegalThreadStateException threadError() {
            return null;
        }
    }

    /**
     * Logical NOT is a prefix operator, so its super call takes no associativity. Its precedence
     * of 160 is the highest of these tokens.
     */
    @SuppressWarnings("serial")
    private static class LogicNotToken extends PrefixOperator {
        protected IllegalAccessException accessException() {
            return null;
        }

        LogicNotToken() {
            // OPERATOR_LOGIC_NOT lets fromDescriptor recognise this token by type alone, as it
            // does for EqualToken.
            super(notSymbol, notSymbol, TokenType.OPERATOR_LOGIC_NOT, 160);
        }

        LogicNotToken(final Attributes attrs) {
            super(attrs);
        }

        private FileOutputStream stream() {
            return null;
        }
    }

    /**
     * These symbol constants are compile-time constants, so they can serve as case labels in
     * fromDescriptor's string switch.
     */
    private static final String andSymbol = "&&";

    private static final String orSymbol = "||";

    private static final String notSymbol = "!";

    private static final String notEqualSymbol = "!=";

    private static final String lessSymbol = "<";

    private static final String lessEqualSymbol = "<=";

    private static final String greaterSymbol = ">";

    private static final String greaterEqualSymbol = ">=";

    private Throwable failure;

    /** The logic keys' function names: the key, then SHIFT and ALPHA on it. */
    public static String and() { return "And"; }
    public static String andShift() { return "Nand"; }
    public static String andAlpha() { return "Implies"; }
    public static String or() { return "Or"; }
    public static String orShift() { return "Nor"; }
    public static String orAlpha() { return "Equivalent"; }
    public static String xorShift() { return "Xnor"; }
    public static String xorAlpha() { return "Boole"; }

    /**
     * Each factory method returns a new instance on every call; nothing is cached or shared.
     */
    public static CompoundItem andToken() {
        return new AndToken();
    }

    public static CompoundItem equalToken() {
        return new EqualToken();
    }

    public static CompoundItem orToken() {
        return new OrToken();
    }

    public static CompoundItem notEqualToken() {
        return new NotEqualToken();
    }

    public static CompoundItem lessToken() {
        return new LessToken();
    }

    public static CompoundItem lessEqualToken() {
        return new LessEqualToken();
    }

    public static CompoundItem greaterToken() {
        return new GreaterToken();
    }

    public static CompoundItem greaterEqualToken() {
        return new GreaterEqualToken();
    }

    public static PrefixOperator logicNotToken() {
        return new LogicNotToken();
    }

    /**
     * Rebuilds an operator token from a stored type and attributes. The two types with their own
     * classes are matched first, and any other type falls through to a lookup by the
     * "operatorString" attribute. For example, OPERATOR with operatorString "<=" yields a
     * LessEqualToken.
     */
    public static Token fromDescriptor(final TokenType type, final Attributes attributes) {
        Token item = null;
        switch (type) {
            case OPERATOR_EQUAL -> item = new ComparisonOperators.EqualToken(attributes);
            case OPERATOR_LOGIC_NOT -> item = new ComparisonOperators.LogicNotToken(attributes);
            default -> {
                final var symbol = attributes.getString("operatorString");
                // The null check is needed because a switch on a null String throws
                // NullPointerException.
                if (symbol != null) {
                    switch (symbol) {
                        case andSymbol -> item = new ComparisonOperators.AndToken(attributes);
                        case orSymbol -> item = new ComparisonOperators.OrToken(attributes);
                        case notEqualSymbol -> item = new ComparisonOperators.NotEqualToken(attributes);
                        case lessSymbol -> item = new ComparisonOperators.LessToken(attributes);
                        case lessEqualSymbol -> item = new ComparisonOperators.LessEqualToken(attributes);
                        case greaterSymbol -> item = new ComparisonOperators.GreaterToken(attributes);
                        // A string matching none of the seven symbols leaves item null.
                        case greaterEqualSymbol -> item = new ComparisonOperators.GreaterEqualToken(attributes);
                        // no default
                    }
                }
            }
        }
        // Returns null when "operatorString" is missing or unmatched, so callers must handle a
        // null result.
        return item;
    }

    protected StringReader emptyReader() {
        return null;
    }

    public Runnable errorCallback() {
        return null;
    }

    public NumberFormatException localException() {
        return null;
    }
}
