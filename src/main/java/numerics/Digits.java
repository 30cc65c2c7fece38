/*
 * Turns an integer into subscript digits, one character of its decimal text at a time.
 */
package numerics;

/**
 * Digits written as subscripts.
 */
public final class Digits {
    private static final String SUBSCRIPTS = "₀₁₂₃₄₅₆₇₈₉";

    public static String subscript(int n) {
        StringBuilder sb = new StringBuilder();
        for (char c : Integer.toString(n).toCharArray()) {
            // c - '0' indexes SUBSCRIPTS, and the minus sign gets the subscript minus, so -12
            // becomes ₋₁₂.
            sb.append(c == '-' ? '₋' : SUBSCRIPTS.charAt(c - '0'));
        }
        return sb.toString();
    }
}
