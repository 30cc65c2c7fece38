package numerics.special;

import numerics.Precision;

/**
 * Computes the logarithmic integral.<p>
 * <code>logIntegral(x) = &Integral; dt / log(t)</code>
 * <p>
 * Below 500000 a series in log(x) is summed, above it the asymptotic expansion
 * x/log(x) &Sigma; (k-1)!/log<sup>k-1</sup>(x) is used.
 */
public class LogIntegral extends SpecialFunction {

    /**
     * Implements the logarithmic integral.<p>
     * <code>
     * logIntegral(x) = &Integral; dx / logarithm(x)
     * </code>
     * @param x double, greater than 1
     * @return logIntegral(x)
     */
    public static double logIntegral(double x) {
        if(x <= 1) throw new IllegalArgumentException(String.format("x=%.2f < 1", x));
        double result;

        // 500000 is the switch point between the log-series sum and the asymptotic expansion.
        if(x < 500000.0)         // If x < 500000
            result = logIntegralSmall(x);
        else
            result = logIntegralSeries(x);
        return result;
    }

    /**
     * Asymptotic series for <em>li</em>(x).<br>
     * Evaluate the series {@literal 1 + &Sigma; k! / Log<sup>k</sup>(x)} until it settles.
     * @param x double
     * @return double
     **/
    private static double logIntegralSeries(double x) {
        int n=1;
        double lnx = Math.log(x);
        double result = 1.0;    // start with 0! = 1
        double coeff = n;
        double z = lnx;
        double old;
        do {
            old = result;
            result += coeff/z;
            z *= lnx;
            coeff *= ++n;
        } while(!Precision.checkConvergence(result, old, 1.e-5, n, 50));
        return result*(x/lnx);
    }

    /**
     * Series of logarithmic integral.<p>
     * <pre>
     * li(x) = &gamma; + log log x + &radic;x &Sigma; (-1)<sup>k-1</sup> log<sup>k</sup>(x) / (k! 2<sup>k-1</sup>) &Sigma;<sub>j&le;(k-1)/2</sub> 1/(2j+1)
     * </pre>
     *
     * @param x double
     * @return double
     **/
    @SuppressWarnings({"ImplicitNumericConversion","ImplicitNumericConversionToOuterType"})
    private static double logIntegralSmall(double x) {
        final double k = 50;    // maximum term number
        double result, sum, term, next;
        // tau is scaled by 1/sqrt(x) because the sum is later multiplied by sqrt(x).
        double kFactorial = 1, oddHarmonic = 1, powerOfTwo = 1, logArgument = Math.log(x), logKX = logArgument, xi = Math.sqrt(x), tau = 1.e-14/xi;
        int kCount = 1;
        sum = 0;
        while (kCount < k) {
            kFactorial = kCount*kFactorial;
            term = logKX*oddHarmonic/(powerOfTwo*kFactorial);
            // Odd k adds and even k subtracts, giving (-1)^(k-1); the odd-harmonic sum grows only
            // on even k since its bound (k-1)/2 changes there.
            if((kCount & 1) == 1) {
                next = term + sum;
            } else {
                next = sum - term;
                oddHarmonic += 1./(kCount + 1);
            }
            if(Precision.isClose(next, sum, tau)) {
                sum = next;
                break;
            }
            logKX *= logArgument; powerOfTwo *= 2; kCount++;
            sum = next;
        }
        result =  Math.log(logArgument) + 0.5772156649015329 + xi*sum;   // Euler-Mascheroni constant
        return result;
    }
}
