package numerics.special;

import numerics.Digits;
import numerics.Precision;

/**
 *  Hypergeometric1F1 function of 3 real arguments.<p>
 * <code>Hypergeometric1F1</code> implements 3 parameter form
 * obtained from the series representation:
 *         {@code &#931; (a)[k] / (b)[k] * x^k / k! k=0,...
 * }
 * Where the Pochammer symbol is:
 * <pre>
 * (a)[k] = &#915;(a+k) / &#915;(a)
 * </pre>
 */
@SuppressWarnings({"NumericCastThatLosesPrecision","FeatureEnvy"})
public class Hypergeometric1F1 extends SpecialFunction {

    /**
     * Label format.
     */
    public static final String label = String.format("%sF%s", Digits.subscript(1), Digits.subscript(1));

    /**
     * a.
     */
    private double alpha;

    /**
     * b.
     */
    private double beta;

    private static final String errorFormat = "b=%.0f none positiv integer for "+label;

    /**
     * 1F<sub>1</sub> ion spec.
     * Evaluates Kummer's function
     * @param a double parameter
     * @param b double parameter
     * @param x double argument
     * @return double value of {@code 1F1(a, b, x)}
     */
    public static double evaluate(double a, double b, double x) {
        // Only zero and negative integer b are rejected; there (b)[k] reaches zero and the series
        // divides by it, while non-integer negative b is allowed.
        checkPositive(b);

        // TRIVIAL TESTS
        double result = 0;
        // With a = 0 every term past k=0 carries the factor (0)[k] = 0, so the sum is exactly 1.
        if(a == 0) return 1;    // no terms so 1F1 = 1
        // When a equals b the ratios (a)[k]/(b)[k] are all 1 and the series is that of exp(x).
        if(a == b) return Math.exp(x);  // all terms are same for the sum


        double absA = Math.abs(a);
        double absB = Math.abs(b);
        double absDelta = Math.abs(b-a);


        // Kummer's transform M(a,b,x) = e^x M(b-a,b,-x) is used when |b-a| < |a|, so the recursive
        // call has the smaller numerator parameter; e.g. a=9, b=10 becomes a=1, b=10 with -x.
        if(absDelta < absA) {                   // Kummer's identity to limit size
            result = evaluate(b-a, b, -x)*Math.exp(x);
        } else {
            // Large non-integer a, or large negative b, is reached by recurrence from small
            // parameters instead of a slowly converging series.
            if(!Precision.isInteger(absDelta) && (absA > 25 || (absB-3 > 25 && b < 0))) // large a or b: recurse from smaller parameters
                result = dispatchEvaluate(a, b, x);
            else if (b < 1)
                result = altSeriesSum(a, b, x);
            else
                result = seriesSum(a, b, x);
        }
        return result;
    }

    /**
     * Recurse on parameter a, use forward recurrence (+) or backward recurrence (- or 0).
     * Uses 3-term recurrence for backwards or forwards.
     * <pre>
     * <code>(b-a)M(<em>a</em>-1,b,x) + (2<em>a</em>-b + x)M(<em>a</em>,b,x) - <em>a</em>M(<em>a</em>+1,b,x) = 0.</code>
     * </pre>
     * @param n int
     * @param a double param
     * @param b double param
     * @param x double argument
     * @return {@code 1F1}
     */
    @SuppressWarnings({"TailRecursion"})
    private static double recurseOnA(int n, double a, double b, double x) {
        // A count n of zero skips both loops, so -1 is returned.
        double f0 = -1;
        double f1;
        double twoaj = 2*a - b + x;     // 2a - b + x
        double f2 = evaluate(a, b, x);
        if(n > 0) {
            f1 = evaluate(a - 1, b, x);
            for(int j=1; j <= n; j++) {
                // Forward step solves the three-term relation for M(a+1,b,x) from M(a,b,x) and
                // M(a-1,b,x); it divides by a, so a must not be zero along the way.
                f0 = (twoaj*f2 + (b-a)*f1)/a;
                a += 1;
                twoaj += 2;
                f1 = f2;
                f2 = f0;
            }
        } else {
            // Backward recurrence in a is reported as unstable for positive x, but the value is
            // still computed.
            if(x>0)
                logger.warn(String.format("%s(%.2f,%.2f;%g) unstable (-0) recursion n=%d", label, a, b, x, n));

            f1 = evaluate(a +1, b, x);
            for(int j=0; j < -n ; j++) {
                // rearranged for M(a-1, b, x)
                f0 = -(twoaj*f2 - f1*a)/(b-a);
                a -= 1;
                twoaj -= 2;
                f1 = f2;
                f2 = f0;
            }
        }
        return f0;   // function result
    }

    // Moves a up by na while b moves down, or b up by nb, using a closed coefficient formula; only
    // one of na and nb drives the loop.
    @SuppressWarnings({"TailRecursion"})
    private static double recurseOnAB(int na, int nb, double a, double b, double x) {
        double f0 = -1, twoa;
        double f2 = evaluate(a, b, x);
        if(na > 0) {
            double am1 = a - 1;
            double f1 = evaluate(am1, b + 1, x);     // initialize to M(a-1, b+1; x)
            for(int j=1; j <= na; j++) {
                double dj = j;
                double jmb = dj - b;
                double apj = a + dj;
                double apjpx = apj + x;
                double twoj = dj * 2;
                double x3 = x * 3;
                double xx = x * x;
                f0 = -((-dj*dj*dj + (-2*a + x3 + b)*dj*dj
                        + ((a*2*b - a*a + 1 - a - b + x*5*x + a*6*x - x3)*dj + xx*x)
                        + (xx*(a*4 - b - 1) + a*3*x*am1 + (a*b - a - b + 1)*a)) * jmb * f2
                        + -x*(twoj + a - b)*(twoj - 1 + a - b)*apjpx*f1) / ((jmb + 1)*jmb*apj*(apjpx - 1));
                f1 = f2;
                f2 = f0;
            }
        } else {
            logger.warn(String.format("%s(%.2f,%.2f;%g) unstable (-+) recursion n=%d", label, a, b, x, na));
            double f1 = evaluate(a + 1, b - 1, x);     // initialize to M(a+1, b-1; x)

            for(int j=1; j <= nb; j++) {
                double dj = j;
                double bp2j = b + dj*2;
                double apx = a + x;
                double denominator = (bp2j + 1 - a)*x*(bp2j - a)*(apx - dj);
                double bpj = b + dj;
                double x3pb = x*3 + b;
                twoa = a*2;
                double xx = x*x;
                f0 = -((dj*dj*dj + (x3pb - twoa)*dj*dj
                        + ((x3pb - a*6*b + a*a - x*5*x + a - twoa*b - 1)*dj + xx*x)
                        + (xx*(a*4 - b - 1) + a*3*x*(a - 1) + (a*b - a - b + 1)*a)) * bpj * f2
                        + (bpj - 1)*bpj*(-a + dj)*(apx - 1 - dj)*f1) / denominator;
                f1 = f2;
                f2 = f0;
            }

        }
        return f0;   // function result
    }

    private static void checkPositive(double b) {
        if(b <= 0) {
            if(Precision.isInteger(b))
                throw new IllegalArgumentException(String.format(errorFormat, b));
        }
    }

    /**
     * Series{@literal &#931;} summation of F11 series.
     * @param a0 double
     * @param b0 double
     * @param x0 double
     * @return double sum
     */
    @SuppressWarnings("ChainedMethodCall")
    protected static double seriesSum(double a0, double b0, double x0) {
        double s = 1;
        double t = 1;
        double s0 = 0;
        int i=0;
        while(true) {
            // Ratio of consecutive terms, a+k over b+k times x, taken before a0 and b0 are
            // stepped; the k! part comes from the division by i.
            double delta = a0/b0*x0;
            i++;
            t*=delta/i;  // compute next term
            double s1 = s + t;   // add to sum
            // Stops only when two successive partial sums agree in turn, so a single term that
            // happens to be tiny does not end the sum early; the last two arguments are passed as
            // the term count and 200.
            if(Precision.checkConvergence(s1, s, 5E-14, i, 200) && Precision.checkConvergence(s, s0, 5E-14, i, 200))
                return s1;
            s0=s;
            a0+=1;
            b0+=1;
            s=s1;
        }
    }

    /**
     * Solve the recurrence along b-axis for ±.
     * Uses 3-term recurrence B = &#946;.
     * @param n int
     * @param a double param
     * @param b double param
     * @param x double argument
     * @return {@code 1F1}
     */
    private static double recurseOnB(int n, double a, double b, double x) {
        double f0 = -1;
        double f1;
        double bm1;
        double f2 = evaluate(a, b, x);  // f(b)
        double coef;
        if(n > 0) {
            logger.warn(String.format("%s(%.2f,%.2f;%g) unstable (0+) recursion n=%d", label, a, b, x, n));
            f1 = evaluate(a, b - 1, x); // f(b-1)
            for(int j=1; j <= n; j++) {
                bm1 = b - 1;
                // Upward step in b divides by (b-a)x, so it cannot be used at x = 0 or when b
                // reaches a.
                f0 = ((bm1 + x)*f2 - bm1*f1)*b/((b - a)*x);
                b+=1;
                f1 = f2;
                f2 = f0;
            }
        } else {
            f1 = evaluate(a, b + 1, x); // f(b+1)
            for(int j=1; j <= -n; j++) {
                // The coefficient uses b before it is decremented, then the new b divides the
                // whole step.
                coef = (b - a)*x / b;
                b-=1;
                f0 = ((x + b)*f2 - coef*f1) / b;
                f1 = f2;
                f2 = f0;
            }
        }

        return f0;   // function result
    }

    /**
     * Series {@literal &#931;} summation of F11 series kept as a single fraction.
     * @param a double
     * @param b double
     * @param x double
     * @return double sum
     */
    protected static double altSeriesSum(double a, double b, double x) {
        // Keeps the partial sum as one fraction sum2/sum1 so that, for b below 1, the small (b+k)
        // factors are multiplied in rather than divided term by term.
        int kk=0;
        double bp;
        double term = 1;
        double sum1 = 1;    // denominator
        double sum2 = 0;    // numerator
        double tarx;
        double s0 = 0, s1 = Double.MAX_VALUE;
        while(true) {
            tarx = (a+kk)*term*x;
            bp = (b+kk); ++kk;
            // Both numerator and denominator are multiplied by (b+k)k so the fraction stays equal
            // to the partial sum without dividing.
            sum2 = (sum2 + term)*bp*kk; sum1 = (sum1 * bp * kk);
            double s2 = (sum2 + tarx)/sum1;
            if(Precision.checkConvergence(s2, s1, 5E-14, kk, 200) && Precision.checkConvergence(s1, s0, 5E-14, kk, 200))
                return s2;
            s0 = s1;
            term = tarx;
            s1 = s2;
        }
    }

    /**
     * Solve the recurrence along the a, b diagonal for ++ or --.
     * @param n int
     * @param a double param
     * @param b double param
     * @param x double argument
     * @return {@code 1F1}
     */
    private static double recurseDiagonal(int n, double a, double b, double x) {
        double f0 = -1;
        double f1;
        double f2 = evaluate(a, b, x);   // set to M(a,b,x) will be rescaled as necessary
        int j=0;
        if(n > 0) {
            logger.warn(String.format("%s(%.2f,%.2f;%g) unstable (++) recursion n=%d", label, a, b, x, n));
            f1 = evaluate(a-1, b-1, x);  // init to M(a-1, b-1, x)
            for(j=1; j<=n; j++) {
                double bm1 = b - 1;
                // Upward diagonal step divides by x·a, so x and every visited a must be nonzero.
                f0 = ((x - bm1)*f2 + bm1*f1)*b/(x*a);
                b+=1; a+=1;
                f1 = f2;
                f2 = f0;    // update iteration parameters
            }
        } else {
            f1 = evaluate(a+1, b+1, x); // init to M(a+1, b+1, x)
            double psi = 1 - b;
            // Scaling by Gamma(1-b) absorbs the growing factorial factors so the downward loop
            // stays in range; the matching Gamma(1-b-n) is divided out at the end.
            f2 = f2* Gamma.gamma(psi);   // scale by Gamma in advance as the factorial ratios would overflow
            f1 = f1 * Gamma.gamma(psi-1);
            double b0 = b - x - 1;
            for(j=-1; j>=n; --j) {
                f0 = -b0*f2 + x*a*f1;
                b0-=1;
                a-=1;
                f1 = f2;
                f2 = f0;    // update iteration parameters
            }
            // The loop ran -n times, so psi-n is the shifted Gamma argument that undoes the
            // scaling.
            f0 /= Gamma.gamma(psi-n);  // undo the Gamma scaling
        }

        return f0;
    }


    // Decide which arm to evaluate
    private static double dispatchEvaluate(double a, double b, double x) {
        // These are floors, not nearest integers; b is shifted 2 further down so the remaining
        // fractional start db lies between 2 and 3.
        int ia = (int) Math.floor(a);       // nearest integers
        int ib = (int) Math.floor(b) - 2;
        double da = a - ia; // fractional parts
        double db = b - ib;
        int m = Math.min(Math.abs(ia), Math.abs(ib));   // diagonal translates
        double result;
        if(m > 25) {
            // Diagonal recurrence (either + or -)
            double ab = a*b;
            // When a and b have opposite signs they are moved in opposite directions along the a,b
            // recurrence.
            int n = ab < 0 ? -m : m;  // b moves opposite to a when the signs differ
            if(a < 0) {
                m = -m;
                n = -n;
            }
            result = ab < 0 ? recurseOnAB(m, n, a-m, b-n, x) : recurseDiagonal(m, a-m, b-n, x);
        } else if(Math.abs(ib) < 25 && Math.abs(ia) < 25) {
            System.err.printf("unhandled a=%f b=%f min=%d %n", a,b,m);
            throw new IllegalStateException(String.format("a=%f b=%f", a, b));
        } else result = Math.abs(ib) > Math.abs(ia) ? recurseOnB(ib, a, db, x) :
                                                      (ia > 0 && da == 0 ? recurseOnA(ia - 1, 1, b, x) : recurseOnA(ia, da, b, x));
        return result;
    }


    @Override
    public String toString() {
        return String.format("%s(%.2f,%.2f;x)", label, alpha, beta);
    }
}
