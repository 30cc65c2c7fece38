/*
 * Holds a numeric literal as its decimal source text, together with a display radix and an
 * optional bit width. The text is parsed into a BigDecimal when the radix is 10 and into a
 * BigInteger otherwise. getSymbol renders the number in its radix, masked to 8, 16 or 32 bits when
 * a width is set. writeTo and the Attributes constructor store and restore the same four fields.
 */
package calc.tokens;

import app.calc.format.radix.NumberBase;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import expressions.Attributes;
import java.io.OutputStreamWriter;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;

public class ConstantNode extends Token {
    /**
     * The radix only controls display; the text itself is always parsed as base-10 digits.
     */
    private int radix = 10;
    /**
     * A bitSize of -1, or any value other than 8, 16 or 32, makes formatting use the 64-bit long
     * branch.
     */
    private int bitSize = -1;
    private String text;
    private Number number;
    private boolean rationalize = true;
    private Float cachedFloat;
    private boolean positive = true;

    public ConstantNode(final String text) {
        this(text, 10);
    }

    public ConstantNode(final String text, final int radix) {
        this(text, radix, -1);
    }

    public ConstantNode(final String text, final int radix, final int bitSize) {
        // The symbol given to the superclass is empty because getSymbol computes the shown text
        // from the number.
        super("", TokenType.NUMBER);
        this.text = text;
        this.bitSize = bitSize;
        precedence = 290;
        this.radix = radix;
        // initNumber must run last, after both text and radix are set, since it reads both.
        initNumber();
    }

    public ConstantNode(final Number value) {
        this(value, 10);
    }

    public ConstantNode(final Number value, final int radix) {
        this(value.toString(), radix);
    }

    public ConstantNode(final Number value, final int radix, final int bitSize) {
        this(value.toString(), radix, bitSize);
    }

    private void initNumber() {
        // BigInteger(text) parses base 10 and rejects fractions. With radix 16, text "255" gives
        // 255, but "2.5" throws NumberFormatException.
        number = (radix == 10) ? new BigDecimal(text) : new BigInteger(text);
    }

    /**
     * DECIMAL returns the stored text unchanged. Other bases print the value signed and in
     * uppercase, truncating a BigDecimal toward zero first, so 2.75 in hexadecimal gives "2" and
     * -1 gives "-1".
     */
    public String formatIn(final NumberBase base) {
        if (base == NumberBase.DECIMAL) {
            return text;
        }
        if (number instanceof BigInteger) {
            return ((BigInteger) number).toString(base.getRadix()).toUpperCase();
        }
        if (number instanceof BigDecimal) {
            return ((BigDecimal) number).toBigInteger().toString(base.getRadix()).toUpperCase();
        }

        BigInteger localNum = new BigInteger(String.valueOf(number));

        return localNum.toString(base.getRadix()).toUpperCase();
    }

    /**
     * The default branch prints a signed lowercase long, so radix 3 turns 10 into "101".
     */
    private String formatInRadix() {
        return switch (radix) {
            case 2 -> formatNumberInBinary();
            case 8 -> formatNumberInOctal();
            case 16 -> formatNumberInHexadecimal();
            default -> Long.toString(number.longValue(), radix);
        };
    }

    /**
     * With width 8, -1 masks to 255, giving "11111111". With width 32, Integer.toBinaryString
     * gives thirty-two ones, and the default branch gives sixty-four.
     */
    private String formatNumberInBinary() {
        return switch (getBitSize()) {
            case 8 -> Integer.toBinaryString(number.byteValue() & 0xFF);
            case 16 -> Integer.toBinaryString(number.shortValue() & 0xFFFF);
            case 32 -> Integer.toBinaryString(number.intValue());
            default -> Long.toBinaryString(number.longValue());
        };
    }

    /**
     * The masking works as in binary: with width 16, -1 becomes 0xFFFF, giving "177777".
     */
    private String formatNumberInOctal() {
        return switch (getBitSize()) {
            case 8 -> Integer.toOctalString(number.byteValue() & 0xFF);
            case 16 -> Integer.toOctalString(number.shortValue() & 0xFFFF);
            case 32 -> Integer.toOctalString(number.intValue());
            default -> Long.toOctalString(number.longValue());
        };
    }

    /**
     * The output is lowercase, unlike formatIn, so with width 8, 300 masks to 44 and prints as
     * "2c".
     */
    private String formatNumberInHexadecimal() {
        return switch (getBitSize()) {
            case 8 -> Integer.toHexString(number.byteValue() & 0xFF);
            case 16 -> Integer.toHexString(number.shortValue() & 0xFFFF);
            case 32 -> Integer.toHexString(number.intValue());
            default -> Long.toHexString(number.longValue());
        };
    }

    public double doubleValue() {
        return number.doubleValue();
    }

    @Override
    public String getSymbol() {
        // Radix 10 returns the text exactly as given, while other radices go through the
        // width-masked, lowercase formatting.
        return radix == 10 ? text : formatInRadix();
    }

    public String getText() {
        return text;
    }

    /**
     * When the number is a BigInteger, a new BigDecimal is built from the same text, so its value
     * is unchanged.
     */
    public BigDecimal toBigDecimal() {
        if (number instanceof BigDecimal) {
            return (BigDecimal) number;
        }
        return new BigDecimal(text);
    }

    @Override
    public boolean isInfix() {
        return true;
    }

    /**
     * BigDecimal.equals also compares scale, so text "1.0" makes isOne false, and "0.00" likewise
     * makes isZero false.
     */
    public boolean isOne() {
        return toBigDecimal().equals(BigDecimal.ONE);
    }

    public boolean isTwo() {
        return toBigDecimal().equals(new BigDecimal(2));
    }

    public boolean isZero() {
        return toBigDecimal().equals(BigDecimal.ZERO);
    }

    public ConstantNode(final Attributes attrs) {
        super(attrs);
        // All four keys must be present before any field is read; the same four are written by
        // writeTo.
        attrs.require("displayRadix", "bitSize", "value", "rationalize");
        radix = attrs.getInt("displayRadix");
        bitSize = attrs.getInt("bitSize");
        text = attrs.getString("value");
        rationalize = attrs.getBoolean("rationalize");
        // initNumber runs after radix and text are restored, as in the other constructors.
        initNumber();
    }

    public boolean isRationalize() {
        return rationalize;
    }

    public void setRationalize(final boolean newValue) {
        rationalize = newValue;
    }

    public void setPositive(final boolean positive) {
        this.positive = positive;
    }

    public int getBitSize() {
        return bitSize;
    }

    public void setBitSize(final int bits) {
        // The bit size is not re-parsed; it changes only how wide the formatted output is.
        bitSize = bits;
    }

    public void setRadix(final int newRadix) {
        // The text is parsed again in the new mode, so a fractional text with a new radix other
        // than 10 throws NumberFormatException.
        radix = newRadix;
        initNumber();
    }

    @Override
    public void writeTo(final Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("value", text);
        attrs.put("bitSize", bitSize);
        attrs.put("rationalize", rationalize);
        attrs.put("displayRadix", radix);
        // DigitFactory.fromDescriptor uses the tokenClass "number" to choose ConstantNode when
        // rebuilding the token.
        attrs.put("tokenClass", "number");
    }

    @Override
    public String toString() {
        return formatIn(NumberBase.DECIMAL);
    }

    public OutputStreamWriter outputWriter;

    public NoClassDefFoundError classError;

    protected SequenceInputStream inputStream;
}
