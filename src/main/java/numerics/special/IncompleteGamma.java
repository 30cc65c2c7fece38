/*
 * Computes the regularized incomplete gamma functions by pairing a power series for P with a
 * continued fraction for Q. gammaSeriesP and gammaContinuedQ hand work to each other as 1 minus
 * the other's result. The series takes small x or a < 1, and the fraction takes larger x with a >=
 * 1. Each call crosses over at most once, because the receiving method's branch conditions send it
 * straight to its own method.
 */
package numerics.special;

import numerics.ContinuedFraction;
import numerics.Precision;

/** Calcuate the incomplete Gamma function using series and continued
 * fraction methods.
 *
 */

public class IncompleteGamma extends SpecialFunction {

    /**
     * Gamma function of a multiplied with the regularized gamma function Q.
     *
     * @return regularizedGammaP
     */

    public static double regularizedGammaP(double a, double x){
        return Gamma.gamma(a) * regularizedGammaQ(a, x);
    }

    private static double gammaSeriesP(double a, double x, double epsilon, int maxIterations){
        double y = 0,z, sum = 1.0 / a;
        if ((a <= 0) || (x < 0)) {
            throw new IllegalArgumentException(String.format("P(%f,%f)", a, x));
        } else if ((a >= 1) && (x > a)){
            // With a >= 1 and x > a the work goes to the continued fraction, and P is taken as 1 -
            // Q.
            y = 1 - gammaContinuedQ(a, x, epsilon, maxIterations);
        } else if (x > 0){
            double term = 1.0 / a;
            int i = 1;
            for (; ; ){
                // Term i is x^i / (a (a+1) ... (a+i)); for example a = 2 and x = 1 give 1/2 + 1/6
                // + 1/24 + ...
                term *= x / (a + i);
                z = sum;
                sum += term;
                i++;
                if (Precision.checkConvergence(sum, z, epsilon, i, maxIterations))
                    break;
            }
            // The prefactor x^a e^-x / Gamma(a) is formed from logarithms, so large x, a or
            // Gamma(a) do not overflow before combining.
            y = sum * Math.exp(-x + a * Math.log(x) - Gamma.logGamma(a));
        }
        return y;
    }

    /**
     * Regularized incomplete gamma with 1e-14 accuracy.
     *
     * @return regularizedGammaQ
     */

    public static double regularizedGammaQ(double a, double x){
        return gammaContinuedQ(a, x, 1.0E-14, 1500);
    }

    private static double gammaContinuedQ(double a, double x, double epsilon, int maxIterations){
        double y = 0;
        if ((a <= 0) || (x < 0)) {
            throw new IllegalArgumentException(String.format("Q(%f,%f)", a, x));
        } else if ((x < a) || (a < 1)) {
            y = 1 - gammaSeriesP(a, x, epsilon, maxIterations);
        } else if (x > 0) {
            // continued fraction for Q(a,x)
            y = 1 / (new GammaFractionTerms(a).evaluate(x, epsilon, maxIterations));


            // The inverted fraction is scaled by the same log-formed prefactor x^a e^-x / Gamma(a)
            // as in the series.
            y *= Math.exp(-x + a * Math.log(x) - Gamma.logGamma(a));
        }
        return y;
    }

    /**
     * Generates the terms for the continued fraction for evaluating the
     * Gamma fraction.
     */
    static class GammaFractionTerms extends ContinuedFraction {

        private final double a;

        public GammaFractionTerms(double a) {
            this.a = a;
        }

        @Override
        protected double initialTerm(double x) {
            return numerator(0, x);
        }

        @Override
        protected double numerator(int i, final double x) {
            // The initial term is x + 1 - a, and step i uses 2i + 1 - a + x and i(a - i); for a =
            // 2 and x = 3 these give 2, then 4 and 1.
            return i * 2.0 + 1.0 - a + x;
        }

        @Override
        protected double denominator(int i, final double x) {
            return i * (a - i);
        }
    }
}
