/*
 * Evaluates the incomplete elliptic integral of the third kind Pi(n; theta | sin(k)^2) through
 * Carlson's RF and RJ, with arguments scaled by csc(theta)^2; the result is odd in theta and 0 at
 * theta = 0.
 */
package numerics.special;

public class EllipticIntegral2 extends SpecialFunction {
    public static double ellipticIntegralWithParam(double n, double theta, double k) {
        double value = 0, c, cs, s;
        if (theta < 0) {
            return -ellipticIntegralWithParam(n, -theta, k);
        } else if (theta > 0) {
            s = 1 / Math.sin(theta);
            c = Math.sin(k);
            cs = s * s;
            c *= c;
            value = EllipticIntegrals.carlsonRF(cs - 1, cs - c, cs) + n / 3 * EllipticIntegrals.carlsonRJ(cs - 1, cs - c, cs, cs - n);
        }
        return value;
    }
}
