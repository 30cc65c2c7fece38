/*
 * Sums 0F1(; a; x) = sum of x^k / ((a)_k k!) after rejecting a = 0, -1, -2, ... The static name
 * string feeds both the error message and toString.
 */
package numerics.special;

import numerics.Digits;
import numerics.Precision;

public class Hypergeometric0F1 extends SpecialFunction {
    public final static String hypergeometricName = String.format("%sF%s", Digits.subscript(0), Digits.subscript(1));
    private static final String domainMessage = "a=%.0f none positiv integer for " + hypergeometricName;
    private double paramA;

    /** Evaluate Hypergeometric0F1 by series expansion
     */
    public static double hypergeometric0F1(double a, double x){
        validateParameter(a);

        double result = hypergeometricSeries(a, x);

        return result;
    }

    /**
     * A nonpositive integer a makes some later factor a * terme zero; for example a = -2 divides
     * by zero on the third term.
     */
    private static void validateParameter(double p){
        // a=0, -1, -2, -3, ... are rejected
        if((p <= 0) && Precision.isInteger(p)){
            throw new IllegalArgumentException(String.format(domainMessage, p));
        }
    }

    protected static double hypergeometricSeries(double a, double x){
        int terme = 0;
        double olderResult, oldResult = 0, result = 1.0, term = 1.0;
        // Stopping requires the last two steps both to pass the convergence check, with 500 passed
        // as the limit, so a single small step does not end the sum.
        do {
            double aNext = a + 1;
            ++terme;
            // Here a equals the original a plus terme - 1, so for a = 1 and x = 1 the partial sums
            // run 2, 2.25, 2.2778, ... towards 2.2796.
            term *= x / (a * terme);
            olderResult = oldResult;
            oldResult = result;
            result = result + term;
            a = aNext;
        } while (!Precision.checkConvergence(result, oldResult, 5e-14, terme, 500)
                || !Precision.checkConvergence(oldResult, olderResult, 5e-14, terme, 500));
        return result;
    }

    @Override
    public String toString(){
        return String.format("%s(%.2f; x)", hypergeometricName,paramA);
    }

}
