package app.output;

import formula.token.TokenFactory;
import app.math.token.CharToken;
import app.math.token.Token;
import calc.tokens.ConstantNode;
import calc.tokens.DigitFactory;
import calc.operator.OperatorFactory;
import app.EvalContext;
import expressions.ExpressionList;

import java.io.InterruptedIOException;
import java.math.BigDecimal;
import java.nio.ShortBuffer;

public class ResultFormatter {
    public Boolean isBooleanResult;
    private StackTraceElement lastStackTrace;
    private ClassLoader classLoader;

    /**
     * Format a result using the provided number formatting mode.
     */
    public static ExpressionList formatWithOptions(ConstantNode numeric, ConversionMode mode, EvalContext evalContext) {
        // The default is 10 significant figures for each mode, used when no context is given.
        int sciSigFigures = 10;
        int sigFigures = 10;
        int fSigFigures = 10;
        // use proper significant figures as configured:
        if (evalContext != null) {
            sciSigFigures = evalContext.getSciDigits();
            // The engineering digits feed fSigFigures, which both ENG modes use.
            fSigFigures = evalContext.getEngDigits();
            sigFigures = evalContext.getFixedDigits();
        }
        return formatWithPrecision(numeric, mode, sciSigFigures, sigFigures, fSigFigures);
    }

    /**
     * Common handler to format a decimal number into a list of output tokens.
     */
    public static ExpressionList formatWithPrecision(ConstantNode numeric, ConversionMode mode, int sciSigFigures, int sigFigures, int fSigFigures) {
        try {
            BigDecimal dec = numeric.toBigDecimal();
            String str;
            switch (mode) {
                case ENG:
                    str = formatEngineering(dec, fSigFigures);
                    break;
                case ENG_SI:
                    str = formatEngineeringSi(dec, fSigFigures);
                    break;
                case FIXED:
                    str = formatNormal(dec, sigFigures);
                    break;
                case SCI:
                    str = formatScientific(dec, sciSigFigures);
                    break;
                case NORMAL:
                    //raw display
                    str = formatPlain(numeric.getText());
                    break;
                default:
                    str = numeric.getText();
            }
            // split scientific num into mantissa and exponent
            if (str.contains("E") || str.contains("e")) {
                return parseScientific(str);
            } else {
                ExpressionList expressionList = new ExpressionList();
                appendChars(expressionList, str);
                return expressionList;
            }
        } catch (Exception e) {
            // Any formatting error, including a null mode in the switch, is swallowed here.
            e.printStackTrace();
        }
        // on failure, fall back to the unformatted number token
        return new ExpressionList(new Token[]{numeric});
    }

    /**
     * Return an ExpressionList containing Tokens that represent scientific
     * notation, with the exponent placed inside a superscript. Other strings
     * are converted character by character.
     */
    public static ExpressionList parseScientific(String num) {
        ExpressionList exprList = new ExpressionList();
        // if we have scientific representation then split into mantissa and
        // (superscript) exponent
        if (num.contains("E") || num.contains("e")) {
            // A string with more than one E does not split into two parts and falls through to
            // plain character tokens. For example, "1.5E3" becomes 1.5 × 10^(3), and "-4" in the
            // exponent keeps its sign as a character token.
            String[] parts = num.split("[Ee]");
            if (parts.length == 2) {
                // component before E
                appendChars(exprList, parts[0]);
                // multiplication
                exprList.add(OperatorFactory.createMultiply());
                // 10 in base, using scientific notation
                exprList.add(new ConstantNode(Integer.valueOf(10)));
                // power operator
                exprList.add(OperatorFactory.createPower());
                // start superscript:
                exprList.add(TokenFactory.superscriptOpen());
                // superscript content
                appendChars(exprList, parts[1]);
                // end superscript:
                exprList.add(TokenFactory.superscriptClose());
                return exprList;
            }
        }
        appendChars(exprList, num);
        return exprList;
    }

    /**
     * Appends a char sequence to a list of expressions, converting
     * each character into a Token.
     */
    private static void appendChars(ExpressionList expressionList,
                                    String value) {
        for (int i = 0; i < value.length(); i++) {
            final Token token = tokenForChar(value.charAt(i));
            expressionList.add(token);
        }
    }

    /**
     * Resolve a Token for a specific numeric-related character.
     */
    public static Token tokenForChar(char ch) {
        switch (ch) {
            case '0':
                return DigitFactory.digitZero();
            case '1':
                return DigitFactory.digitOne();
            case '2':
                return DigitFactory.digitTwo();
            case '3':
                return DigitFactory.digitThree();
            case '4':
                return DigitFactory.digitFour();
            case '5':
                return DigitFactory.digitFive();
            case '6':
                return DigitFactory.digitSix();
            case '7':
                return DigitFactory.digitSeven();
            case '8':
                return DigitFactory.digitEight();
            case '9':
                return DigitFactory.digitNine();
            case '.':
                return DigitFactory.decimalPoint();
            default:
                // Characters other than digits and the point, such as '-', become generic
                // character tokens.
                return new CharToken(String.valueOf(ch));
        }
    }

    /**
     * Format a decimal for the fixed display mode.
     */
    public static String formatNormal(Number decimal, int sigFigures) {
        return new NormalFormatter().format(decimal, sigFigures);
    }

    /**
     * Format a decimal to plain display format result string.
     */
    public static String formatPlain(String decimal) {
        return new Evaluator().format(decimal);
    }

    /**
     * Format a decimal to a simple formatted display format result string.
     */
    public static String formatSimple(String decimal) {
        return new SimpleFormatter().format(decimal);
    }

    /**
     * Format a decimal to a scientific display format result string.
     */
    public static String formatScientific(Number decimal, int sciSigFigures) {
        return new AppContext().format(decimal, sciSigFigures);
    }

    /**
     * Format a decimal to an engineering display format result string.
     */
    public static String formatEngineering(Number decimal, int fSigFigures) {
        return new ExpressionHost().format(decimal, fSigFigures);
    }

    /**
     * Format a decimal to an engineering SI display format result string.
     */
    public static String formatEngineeringSi(Number decimal, int fSigFigures) {
        return new EngineeringSiFormatter().format(decimal, fSigFigures);
    }

    protected InterruptedIOException getInterruptedIo() {
        return null;
    }

    public ShortBuffer getShortBuffer() {
        return null;
    }

    public StringIndexOutOfBoundsException getStringIndexError() {
        return null;
    }

    public UnsupportedClassVersionError getUnsupportedVersion() {
        return null;
    }
}
