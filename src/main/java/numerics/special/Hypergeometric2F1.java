package numerics.special;

import numerics.Digits;
import numerics.Precision;

/** Evaluate hypergeometric function of the type 2F1 for real values only.
 *  Parameters: c not 0, -1, -2, -3, etc.
 *  The series expansion is only valid si |x| <= 1.
 */
public class Hypergeometric2F1 extends SpecialFunction {
    public final static String hypergeometricName
            = String.format("%sF%s", Digits.subscript(2), Digits.subscript(1));

    private double paramA, paramB, paramC;
    private static final String domainMessage = "c=%.0f none positiv integer for " + hypergeometricName;

    /** Some evaluations of a 2F1 have singularities
     *		1 - c + a = b  leads to log(-z)
     *		1 - c + b = a  leads to log(-z)
     *		 b - a = n   leads to powers
     */
    public static double hypergeometric2F1(double a, double b, double c, double x){
        validateParameter(c);
        double result;

        // For |x| > 1 the argument is inverted to 1/x so the series below converges; integer a-b
        // makes the Gamma factors singular.
        if(Math.abs(x) > 1.0) {
            // analytic continuation for |x| > 1
            double ca = c - a;
            double fac1 = hypergeometric2F1(a, a + (1.0 - c), a + (1 - b), 1.0 / x);
            double fac2 = hypergeometric2F1(b, b + (1.0 - c), b + (1 - a), 1.0 / x);
            double fac3 = (Gamma.gamma(b - a) / (Gamma.gamma(b) * Gamma.gamma(ca)));
            // Math.pow of a negative base with a non-integer exponent gives NaN, so this holds for
            // x < -1.
            double fac4 = fac1 / Math.pow(-x, a);
            double fac5 = (Gamma.gamma(a - b) / (Gamma.gamma(a) * Gamma.gamma(c - b)));
            double fac6 = fac2 / Math.pow(-x, b);

            result = Gamma.gamma(c) * (fac3 * fac4 + fac5 * fac6);
        } else {								// |x| <= 1
            result = hypergeometricSeries(a, b, c, x);
        }

        return result;
    }

    private static void validateParameter(double p){
        // c=0, -1, -2, -3, ... are rejected
        if((p <= 0) && Precision.isInteger(p)){
            throw new IllegalArgumentException(String.format(domainMessage, p));
        }
    }

    protected static double hypergeometricSeries(double a, double b, double c, double x){
        int terme = 0;
        double olderResult, oldResult = 0, result = 1.0, term = 1;
        do {
            double aNext = a + 1, bNext = b + 1, mult = a * b * x, cNext = c + 1;
            ++terme;
            // Term ratio is a*b*x/(n*c) with a, b, c already raised by n-1 Pochhammer steps.
            term *= mult / (terme * c);
            olderResult = oldResult;
            oldResult = result;
            result = result + term;
            a = aNext;
            b = bNext;
            c = cNext;
        } while (!Precision.checkConvergence(result, oldResult, 5e-14, terme, 50000)
                || !Precision.checkConvergence(oldResult, olderResult, 5e-14, terme, 50000));
        return result;
    }

    @Override
    public String toString(){
        return String.format("%s(%.2f,%.2f,%.2f; x)", hypergeometricName,paramA, paramB, paramC);
    }
}
