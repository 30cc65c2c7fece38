package numerics;

import app.math.core.Function;

public class Polynomial extends Function {

    /**
     * Evaluates the series sum of coef[k] * T<sub>k</sub>(x) over the Chebyshev polynomials
     * T<sub>0</sub>..T<sub>n</sub> at x using Clenshaw's recurrence.
     *
     * @param x The value at which the series is evaluated.
     * @param coef The coefficients coef[0..n] of the series, beginning with the coefficient of T<sub>0</sub>.
     * @return The evaluated series.
     */
    public static double evaluate(double x, double coef[]) {

        double b1 = 0.0;
        double b2 = 0.0;
        // The loop runs down to index 1 only; coef[0] is added once at the end as the T0 term.
        for (int i = coef.length - 1; i > 0; --i) {
            double b0 = coef[i] + (2.0 * x * b1 - b2);
            b2 = b1;
            b1 = b0;
        }
        // The last step uses x instead of 2x, as the T1 = x step of the recurrence requires. With
        // coef {a, b} this gives a + b*x.
        return x * b1 - b2 + coef[0];
    }
}
