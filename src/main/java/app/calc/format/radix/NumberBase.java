package app.calc.format.radix;

/**
 * The number bases of the programmer mode, with their radix.
 */
public enum NumberBase {
    BINARY(2), OCTAL(8), DECIMAL(10), HEXADECIMAL(16);

    private final int radix;

    NumberBase(int radix) {
        this.radix = radix;
    }

    public int getRadix() {
        return radix;
    }

    /**
     * Whether the character is a digit of this base.
     */
    public boolean accepts(char digit) {
        return Character.digit(digit, radix) >= 0;
    }

    /**
     * Word size of programmer-mode integers.
     */
    public enum BitSize {
        BIT_8, BIT_16, BIT_32, BIT_64;

        public int getBits() {
            return Integer.parseInt(name().substring(4));
        }
    }
}
