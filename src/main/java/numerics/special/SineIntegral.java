package numerics.special;

import numerics.Polynomial;

/**
 * Sine Integral of z
 * Si(z) = int_0^z sin(p)/p 'dp
 * @see ChebyshevBase
 */
public class SineIntegral extends ChebyshevBase {

    /**
     * Chebyshev coefficients of Si on [0,16].
     **/
    private static final double[] chebyshevCoefficients =
        { 8.105852955361245,-4.063980844911986, 2.778756381742663,
         -1.926565091150656, 1.389308771171888,-0.968322236987086,
          0.530148847916522,-0.211263780976555, 0.062033679432003,
         -0.013867445589417, 0.002436221404749,-0.000345469155569,
          4.0420271419E-5,   -3.972908746E-6,    3.32988589E-7,
         -2.4100076E-8,    1.52237E-9,         -8.471E-11,
          4.185E-12,       -1.85E-13,         7.E-15               };

    /**
     * Factorials 0! to 15!.
     **/
    private static final double[]  factorials       = new double[16];

    /**
     * double  static initiator.
     */
    static {
        // Fills 0! to 15!; each entry multiplies the previous, e.g. 3! = 3·2 = 6.
        int M = factorials.length;
        int m;
        factorials[0] = 1;

        for(m = 1; m < M; m++) {
            factorials[m] = m * factorials[m-1];
        }
        // Halving the first Chebyshev coefficient lets the series be summed as a plain sum; this
        // runs once at class load, so the array must not be halved again.
        chebyshevCoefficients[0] /= 2.0;

        double sumOfChebyshevCoefficients = 0.0;
        double sumOfAbsChebyshevCoeffs    = 0.0;
        int k = 0;
        while (k < chebyshevCoefficients.length) {
                sumOfChebyshevCoefficients += chebyshevCoefficients[k];
                sumOfAbsChebyshevCoeffs    += Math.abs(chebyshevCoefficients[k]);
                k++;
            }
        // Logs the sum and the absolute sum of the coefficients as a check value at class load.
        getLogger().info(String.format("Sine integral check sum A[k]=%.15f; sum |A[k]|=%.15f",
        sumOfChebyshevCoefficients, sumOfAbsChebyshevCoeffs));
    }

    /**
     * Sine integral.
     * <p>
     * Formula: {@literal Si(x) = &#8747;<sub>0</sub> dt sin(t)/t}
     * <p>
     * For |x| &lt; 16 a <em>Chebyshev</em> expansion is used, beyond that
     * {@code Si(x) = π/2 - f(x) cos(x) - g(x) sin(x)} with the auxiliary functions f and g.
     * Si is odd in x.
     * @param x double
     * @return double {@code Si(x)}
     */
    public static double sineIntegral(double x) {
        double result=0;
        double z = Math.abs(x);


        if (z < 16) {
            // Maps |x| in [0,16) to t in [0,1); the expansion is in 2t²-1 times t, which keeps Si
            // odd.
            double t = z/16;
            result =  Polynomial.evaluate(2*t*t-1, chebyshevCoefficients)*(t);
        }
        else {
            result = Math.PI/2 - auxiliaryF(z)*Math.cos(z) - auxiliaryG(z)*Math.sin(z);
        }
        // Si is odd, so the result for |x| is negated for negative x.
        return (x < 0 ? -result : result);   // argument at -z
    }
}
