/*
 * Computes the Fresnel sine integral S(x) for real x. Class setup halves the leading table
 * coefficient and logs two checksums. fresnelSine then uses a polynomial in 2(x/3)^4 - 1 for |x|
 * <= 3 and the auxiliary-function form beyond that. It restores the sign at the end because S is
 * odd.
 */
package numerics.special;

import numerics.Polynomial;

/**
 * Special functions related to Fresnel integrals.
 *
 */
public class FresnelSine extends FresnelIntegral {

    private static final double coefficients[] = {                    // Coefficients for Fresnel Sine function
            +1.734174339031447, -1.247697507291387, +0.926493976989515, -0.688881695298469,
            +0.515461606559411, -0.300398786877130, +0.122191066602012, -0.035248288029314,
            +0.007517763479240, -0.001232314420465, +0.000160243443651, -0.000016954178157,
            +0.000001489719660, -0.000000110548467, +0.000000007025677, -0.000000000386931,
            +0.000000000018654, -0.000000000000794, +0.000000000000030, -0.000000000000001};

    static {											 // divide the first coefficient by 2.
        // The table stores the leading coefficient doubled. This block halves it once at class
        // load, so every later evaluation sees the halved value.
        coefficients[0] = coefficients[0] / 2;
        double absSum = 0, sum = 0;
        for (int i = 0; i < coefficients.length; i++) {
            sum += coefficients[i];
            absSum += Math.abs(coefficients[i]);
        }
        logger().info(String.format("Fresnel Sine check sum" +
                " A[k]=%.15f; sum |A[k]|=%.15f", sum, absSum / (3 * Math.PI / 2)));
    }

    public static double fresnelSine(double x) {											// Real Fresnel Sine function
        double result, xAbs = Math.abs(x), xSquare = xAbs * xAbs;
        if (xAbs <= 3) {
            // s = x^2/9 keeps 2s^2 - 1 in [-1, 1] for |x| <= 3: x = 0 gives -1 and x = 3 gives 1.
            // The factor |x|^3/9 makes the result vanish like x^3 at 0.
            double s = xSquare / 9;													// divide by 9 for Chebychev polynomial for Fresnel Sine function
            result = Polynomial.evaluate(2 * s * s - 1, coefficients) * xAbs * xSquare / 9;
        } else {
            double temp = xSquare * (Math.PI / 2);
            // Past |x| = 3 the integral is 0.5 minus the auxiliary functions weighted by cos and
            // sin of pi x^2 / 2.
            result = 0.5 - auxiliaryF(xAbs) * Math.cos(temp) - auxiliaryG(xAbs) * Math.sin(temp);
        }
        return (x < 0) ? -result : result;
    }

}
