/*
 * Turns an int into Roman numeral text by greedy subtraction over two index-aligned tables,
 * largest value first.
 */
package calc.evaluator;

/**
 * A number from 1 to 3999 in Roman numerals.
 */
public class RomanNumeral {
    /**
     * Descending order, with subtractive pairs such as 900 and 4, keeps the greedy loop correct.
     */
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    private final int value;

    public RomanNumeral(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int rest = value;
        for (int i = 0; i < VALUES.length; i++) {
            // 1994 gives M, CM, XC, IV, so MCMXCIV; zero or below gives an empty string.
            for (; rest >= VALUES[i]; rest -= VALUES[i]) {
                sb.append(SYMBOLS[i]);
            }
        }
        return sb.toString();
    }
}
