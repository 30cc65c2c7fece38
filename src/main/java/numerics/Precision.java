package numerics;

import java.math.BigDecimal;
import java.math.MathContext;

import app.math.core.Function;

public final class Precision extends Function {

    /**
     * Pre-computed powers of 10.
     */
    private static final double[] powersOf10 = {1.0, 10, 100, 1000, 10000, 1e5, 1e6, 1e7, 1e8, 1e9, 1e10, 1e11, 1e12, 1e13, 1e14, 1e15, 1e16, 1e17, 1e18, 1e19, 1e20};

    /**
     * Inverse powers of 10.
     */
    private static final double[] inversePowersOf10 = {1.0, 1e-1, 1e-2, 1e-3, 1e-4, 1e-5, 1e-6, 1e-7, 1e-8, 1e-9, 1e-10, 1e-11, 1e-12, 1e-13, 1e-14, 1e-15, 1e-16, 1e-17, 1e-18, 1e-19, 1e-20};

    /**
     * The epsilon for equality comparisons of {@code float} values.
     */
    public static final float floatEpsilon;

    /**
     * The epsilon for equality comparisons of {@code double} values.
     */
    public static final double doubleEpsilon;

    /**
     * The epsilon for equality comparisons of {@code BigDecimal} values with 128 bit precision.
     */
    public static final BigDecimal bigEpsilon;

    static {
        // machine precision for float
        float feps = 2.0e-6f;
        // The loop halves feps until 1 + feps rounds to 1 in float arithmetic, so feps ends just
        // below the float rounding threshold.
        for (float num = Float.intBitsToFloat(0x3f800001); num > 1f; num = 1f + (feps /= 2f)) {
        }
        // The factor 8 gives headroom above the bare rounding threshold.
        floatEpsilon = 8 * feps;

        // machine precision for double
        double deps = feps * 1.9999999949504854e-06;
        // Halving stops at the first deps for which 1.0 + deps rounds back to 1.0.
        for (; deps + 1.0 > 1.0; deps /= 2.0) {
        }
        doubleEpsilon = 8.0 * deps;

        // machine precision for BigDecimal
        final MathContext bigMc = MathContext.DECIMAL128;
        final BigDecimal bigTwo = new BigDecimal(2);
        // The search starts from doubleEpsilon because DECIMAL128 (34 decimal digits) resolves far
        // finer steps than double does.
        BigDecimal bigEps = new BigDecimal(doubleEpsilon);
        // Every add and divide uses bigMc, so the comparison tests rounding at DECIMAL128
        // precision, not exact BigDecimal arithmetic.
        while (BigDecimal.ONE.add(bigEps, bigMc).compareTo(BigDecimal.ONE) > 0) {
            bigEps = bigEps.divide(bigTwo, bigMc);
        }
        bigEpsilon = bigEps.multiply(BigDecimal.TEN, bigMc);

        // print out results
        getLog().info(String.format("feps:%8.2E  deps:%8.3G", floatEpsilon, doubleEpsilon));
    }

    /**
     * Returns the relative error of this value and {@code that}.
     *
     * @param thisVal This value.
     * @param thatVal That value.
     * @return The relative error of this value and {@code that}.
     * @see #isClose(double, double, double)
     */
    public static double relativeError(double thisVal, double thatVal) {
        double result = 0.0;

        // Two infinities cannot be subtracted (the result would be NaN), so they are handled
        // apart: the same sign gives 0, opposite signs give infinity.
        if (Double.isInfinite(thisVal) == true && Double.isInfinite(thatVal) == true) {
            final int sign = Double.compare(thisVal, thatVal);
            if (sign == 0)
                result = 0;
            else
                result = Double.POSITIVE_INFINITY;
        } else {
            final double absDiff = Math.abs(thisVal - thatVal);
            // The mean of the two values is the scale; for opposite values such as 3 and -3 it is
            // 0 and the absolute difference 6 is returned instead.
            final double absVal = Math.abs(thisVal + thatVal) / 2.0;
            if (absVal > 0)
                result = absDiff / absVal;
            else
                result = absDiff;
        }
        return result;
    }

    /**
     * Only an exact whole number passes, because no nonzero difference is below Double.MIN_VALUE;
     * NaN and infinity give false.
     */
    public static boolean isInteger(final double d) {
        return Math.abs(d - Math.rint(d)) < Double.MIN_VALUE;
    }

    /**
     * Returns {@code true} if {@code thisVal} and {@code thatVal} are close
     * relative to {@code eps}, otherwise returns {@code false}.
     * <p>
     * If the absolute average of {@code thisVal} and {@code thatVal} is not above 1.0,
     * the absolute difference is compared with {@code eps} instead of the relative error
     * (this avoids a division by 0.0 in the calculation of the relative error).</p>
     *
     * @param thisVal This value.
     * @param thatVal That value.
     * @param eps The maximum allowed relative error
     * @return {@code true} if {@code thisVal} and {@code thatVal} are close relative to {@code eps},
     * otherwise returns {@code false}.
     * @see #relativeError(double, double)
     */
    public static boolean isClose(double thisVal, double thatVal, double eps) {
        boolean result = false;

        final double absAvg = Math.abs(thisVal + thatVal) / 2.0;
        final double absDiff = Math.abs(thisVal - thatVal);

        // Above an absolute average of 1.0 the relative error is used,
        // otherwise the absolute difference.
        double relativeError;
        // Example: 1000 and 1001 give 1/1000.5 ≈ 1e-3, while 0.1 and 0.2 give their plain
        // difference 0.1.
        if (absAvg > 1.0)
            relativeError = absDiff / absAvg;
        else
            relativeError = absDiff;

        if (relativeError <= eps)
            result = true;

        return result;
    }

    /**
     * Checks for convergence of all kinds of algorithms.
     *
     * @param val Current value.
     * @param prevVal Previous value.
     * @param eps Largest relative error at which {@code val} and {@code prevVal} are believed to be equal.
     * @param iter Current iteration/ index &gt;= 0.
     * @param limit Maximum iteration/ index; if limit is reached without convergence, an ArithmeticException is thrown.
     * @return Returns {@code true} if convergence has been obtained, else returns {@code false}.
     * @throws ArithmeticException Throws an exception if {@code iter >= limit} without convergence.
     */
    public static boolean checkConvergence(double val, double prevVal, double eps, int iter, int limit) {
        boolean result = false;

        // Closeness is tested before the limit, so a value that converges on the last allowed
        // iteration still returns true.
        if (isClose(val, prevVal, eps) == true)
            result = true;
        else if (iter >= limit) {
            final String errorMsg = String.format("No convergence after %d iterations! Limiting value: %f", iter, val);
            throw new ArithmeticException(errorMsg);
        }

        return result;
    }

    /**
     * Returns a value of type {@code boolean} indicating whether the
     * specified {code thisVal} is exactly equal to {@code thatVal}.
     * <p>
     * This method is provided as a shortcut for
     * {@code compare(thisVal, thatVal) == 0}.
     *
     * @param thisVal This value.
     * @param thatVal That value.
     * @return A value of type {@code boolean} indicating whether the
     * specified {code thisVal} is exactly equal to {@code thatVal}.
     */
    public static boolean isExactlyEqual(double thisVal, double thatVal) {
        return Double.compare(thisVal, thatVal) == 0;
    }

    /**
     * Returns a value of type {@code boolean} indicating whether the
     * specified {code thisVal} is approximately equal to {@code thatVal},
     * where approximately equal is defined {@code 2 * doubleEpsilon}.
     *
     * @param thisVal This value.
     * @param thatVal That value.
     * @return A value of type {@code boolean} indicating whether the
     * specified {code thisVal} is approximately equal to {@code thatVal}.
     */
    public static boolean isApproxEqual(double thisVal, double thatVal) {
        // The bound is strict, so a relative error of exactly 2 * doubleEpsilon counts as unequal.
        return relativeError(thisVal, thatVal) < 2 * doubleEpsilon;
    }
}
