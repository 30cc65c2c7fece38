package numerics;

import app.math.core.Function;

public abstract class ContinuedFraction extends Function {

    /**
     * Constant double value of machine accuracy.
     */
    protected final static double EPSILON = Precision.floatEpsilon;

    /**
     * Initial term.
     * @param x Function argument.
     */
    protected abstract double initialTerm(double x);

    /**
     * Returns numerator term.
     * @param n Index.
     * @param x Function argument.
     */
    protected abstract double numerator(int n, double x);

    /**
     * Returns denominator term.
     * @param n Index.
     * @param x Function argument.
     */
    protected abstract double denominator(int n, double x);

    /**
     * Returns the continued fraction evaluated with the function arg and the numerator and denominator
     * results by terms of numerator() and denominator().
     * The evaluated value is
     *
     * t0 + d1 / (c1 + d2 / (c2 + d3 / (c3 + ...)))
     *
     * where t0 = initialTerm(arg), cn = numerator(n, arg) and dn = denominator(n, arg).
     *
     * Convergence ends, when fractional error is below given accuracy.
     *
     * @param arg Function argument for numerator and denominator results.
     * @param accuracy Convergence ends, when fractional error is below given accuracy.
     * @param maxIter Maximum number of iterations.
     * @throws ArithmeticException A maximum number of iterations was exceeded without convergence.
     */
    public double evaluate(double arg, double accuracy, int maxIter) {
        // When either running value passes this bound, the current and the previous pair are both
        // scaled down by it. Each ratio keeps its value.
        final double HUGE = 1.0e12;

        double term = initialTerm(arg);
        double previousTerm = term;
        // val1 and val2 hold the denominator recurrence and p1 and p2 the numerator recurrence.
        // They start from the values for the zeroth and minus-first terms.
        double val1 = 1.0, val2 = 0.0;
        double p1 = term, p2 = 1.0;

        // calculate the nth terms of the continued fraction.
        for (int n = 1; ; ) {
            double coeff = numerator(n, arg);
            final double eps = denominator(n, arg);

            // calculate the numerator and denominator of nth continued fraction terms
            double p0 = coeff * p1 + p2 * eps;
            double val0 = coeff * val1 + eps * val2;

            // OVERFLOW prevention
            if (Math.abs(p0) > HUGE || Math.abs(val0) > HUGE) {
                // p2 and val2 are not scaled here because they are overwritten by p1 and val1 just
                // below.
                p1 /= HUGE;
                p0 /= HUGE;
                val1 /= HUGE;
                val0 /= HUGE;
            }
            // recurrence relation
            p2 = p1;
            val2 = val1;
            val1 = val0;
            p1 = p0;
            term = p1 / val1;
            // n is raised before the check, so the limit is compared against the count of terms
            // already computed.
            ++n;
            // Convergence compares the successive partial values term and previousTerm. If no two
            // meet accuracy within maxIter, an ArithmeticException is thrown.
            if (Precision.checkConvergence(term, previousTerm, accuracy, n, maxIter) == true) {
                break;
            }
            previousTerm = term;
        }

        return term;
    }
}
