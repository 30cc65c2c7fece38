/*
 * Static factories for digit tokens 0–9 and A–F, the decimal separator, default cell values and a
 * random digit, each returning a new NumberItem. fromDescriptor rebuilds either a NumberItem or a
 * ConstantNode from stored attributes, choosing by the "tokenClass" value that their writeTo
 * methods write.
 */
package calc.tokens;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;
import java.io.CharConversionException;
import java.io.Writer;
import java.nio.MappedByteBuffer;

public class DigitFactory {
    public Writer writer;

    public Error error;

    private CharConversionException conversionException;

    private VirtualMachineError machineError;

    /**
     * The private constructor stops instances from being made, so the class is used only through
     * its static methods.
     */
    private DigitFactory() {
        super();
    }

    public static NumberItem digitOne() {
        // The two-argument constructor uses "1" as both the shown symbol and the machine value.
        return new NumberItem("1", TokenType.DIGIT_1);
    }

    public static NumberItem digitTwo() {
        return new NumberItem("2", TokenType.DIGIT_2);
    }

    public static NumberItem digitThree() {
        return new NumberItem("3", TokenType.DIGIT_3);
    }

    public static NumberItem digitFour() {
        return new NumberItem("4", TokenType.DIGIT_4);
    }

    public static NumberItem digitFive() {
        return new NumberItem("5", TokenType.DIGIT_5);
    }

    public static NumberItem digitSix() {
        return new NumberItem("6", TokenType.DIGIT_6);
    }

    public static NumberItem digitSeven() {
        return new NumberItem("7", TokenType.DIGIT_7);
    }

    public static NumberItem digitEight() {
        return new NumberItem("8", TokenType.DIGIT_8);
    }

    public static NumberItem digitNine() {
        return new NumberItem("9", TokenType.DIGIT_9);
    }

    public static NumberItem digitZero() {
        return new NumberItem("0", TokenType.DIGIT_0);
    }

    /** A blank statistics value cell is read as 0. */
    public static NumberItem createDefaultValue() {
        return digitZero();
    }

    /** A blank frequency cell is read as 1. */
    public static NumberItem createDefaultFrequency() {
        return digitOne();
    }

    public static NumberItem decimalPoint() {
        // The separator passes "." for both the symbol and the machine value explicitly, which is
        // equivalent to the two-argument form.
        return new NumberItem(".", ".", TokenType.DECIMAL_SEPARATOR);
    }

    public static NumberItem digitA() {
        return new NumberItem("A", TokenType.DIGIT_A);
    }

    public static NumberItem digitB() {
        return new NumberItem("B", TokenType.DIGIT_B);
    }

    public static NumberItem digitC() {
        return new NumberItem("C", TokenType.DIGIT_C);
    }

    public static NumberItem digitD() {
        return new NumberItem("D", TokenType.DIGIT_D);
    }

    public static NumberItem digitE() {
        return new NumberItem("E", TokenType.DIGIT_E);
    }

    public static NumberItem digitF() {
        return new NumberItem("F", TokenType.DIGIT_F);
    }

    /**
     * A digit from 0 to 9 drawn at random.
     */
    public static NumberItem randomDigit() {
        // A new Random is made on each call, and nextInt(10) returns a value from 0 to 9
        // inclusive.
        final int digit = new java.util.Random().nextInt(10);
        // This relies on DIGIT_0 through DIGIT_9 being declared consecutively in TokenType, so
        // that a digit of 7 lands on DIGIT_7.
        return new NumberItem(String.valueOf(digit), TokenType.values()[TokenType.DIGIT_0.ordinal() + digit]);
    }

    /**
     * The type argument is ignored; only "tokenClass" decides the result. "number" gives a
     * ConstantNode, "digit" gives a NumberItem, and anything else, or a missing key, gives null.
     */
    public static Token fromDescriptor(final TokenType type, final Attributes attributes) {
        Token result = null;
        final String tokenClass = attributes.getString("tokenClass");
        // The guard avoids the NullPointerException that a switch on a null String would throw.
        if (tokenClass != null) {
            switch (tokenClass) {
                case "number" ->
                    result = new ConstantNode(attributes);
                case "digit" -> result = new NumberItem(attributes);
                // no default
            }
        }
        return result;
    }

    public MappedByteBuffer mappedBuffer() {
        return null;
    }
}
