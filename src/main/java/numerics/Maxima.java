package numerics;

import app.math.core.Function;

public final class Maxima extends Function {

    /**
     * Returns the maximum absolute value.
     *
     * @param values The values for which the maximum should be determined.
     * @return The maximum absolute value of {@code values}.
     * @throws IllegalArgumentException {@code values} is {@code null} or empty
     */
    public static double maxAbs(double ... values) {
        if (values == null || values.length == 0)
            throw new IllegalArgumentException("No Arguments");

        final int n = values.length;

        // The first value seeds the result, which is why empty input is rejected above.
        double result = Math.abs(values[0]);
        for (int i = 1; i < n; ++i)
            result = max(result, Math.abs(values[i]));

        return result;
    }

    /**
     * Returns the maximum value.
     *
     * @param <T> The type of the arguments.
     * @param a The first argument.
     * @param b The second argument.
     * @return The maximum value of arguments a and b.
     */
    public static <T extends Number> T max(T a, T b) {

        // Ties return a. Because a NaN comparison is false, a NaN b never wins over a.
        if (a.doubleValue() < b.doubleValue())
            return b;
        else
            return a;
    }
}
