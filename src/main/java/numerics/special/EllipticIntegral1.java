/*
 * Evaluates the incomplete elliptic integral E(theta | sin(k)^2) through Carlson's RF and RD, with
 * arguments scaled by csc(theta)^2; the result is odd in theta and 0 at theta = 0.
 */
package numerics.special;

public class EllipticIntegral1 extends SpecialFunction {
    public static double ellipticIntegral(double theta, double k){
        double value = 0, c, cs, s;
        if (theta < 0) {
            return -ellipticIntegral(-theta, k);
        } else if (theta > 0) {
            s = 1 / Math.sin(theta);
            c = Math.sin(k);
            cs = s * s;
            c *= c;
            value = EllipticIntegrals.carlsonRF(cs - 1, cs - c, cs) - c / 3 * EllipticIntegrals.carlsonRD(cs - 1, cs - c, cs);
        }
        return value;
    }
}
