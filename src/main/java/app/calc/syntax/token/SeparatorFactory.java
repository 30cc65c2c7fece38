package app.calc.syntax.token;

import app.calc.syntax.TokenType;
import app.math.token.ColonToken;
import app.math.token.DegreeToken;
import app.math.token.Token;
import expressions.Attributes;

/**
 * Builds the separator tokens: the comma between terms and arguments, the colon between
 * statements, and the degree, minute and second marks.
 */
public class SeparatorFactory {
    private SeparatorFactory() { }

    public static Token createTermSeparator() {
        return new TermSeparatorToken();
    }

    /**
     * The separator between a template's parts, such as an integral's integrand and bounds.
     */
    public static Token createBase() {
        return createTermSeparator();
    }

    public static Token createColon() {
        return new ColonToken();
    }

    public static Token createDegree() {
        return new DegreeToken("\u00b0", "", TokenType.DEGREE);
    }

    /**
     * The degree mark that the DMS key inserts.
     */
    public static Token createAttrs() {
        return createDegree();
    }

    public static Token createMinute() {
        return new DegreeToken("'", "/60", TokenType.MINUTE);
    }

    public static Token createSecond() {
        return new DegreeToken("\"", "/3600", TokenType.SECOND);
    }

    public static Token create(TokenType type, Attributes attrs) {
        switch (type) {
            case TERM_SEPARATOR:
                return new TermSeparatorToken(attrs);
            case DEGREE:
            case MINUTE:
            case SECOND:
                return new DegreeToken(attrs);
            case NONE:
                return new ColonToken(attrs);
            default:
                return null;
        }
    }

    /**
     * The comma: the shunting yard counts it as one more argument of the enclosing function. Like a
     * closing bracket it ranks 30, above the opening brackets (10) and below every operator, so it
     * ends the argument before it and stops at the bracket.
     */
    public static class TermSeparatorToken extends Token {

        TermSeparatorToken() {
            super(",", TokenType.TERM_SEPARATOR);
            precedence = 30;
        }

        TermSeparatorToken(Attributes attrs) {
            super(attrs);
        }
    }
}
