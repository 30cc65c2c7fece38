package numerics.special;

/**
 * Base of the sine and cosine integrals: the auxiliary functions f and g for large x, from their
 * asymptotic series in 1/x², summed while the terms decrease.
 */
public abstract class ChebyshevBase extends SpecialFunction {

    /** f(x) ~ 1/x Σ (-1)^k (2k)! / x^{2k}. */
    public static double auxiliaryF(double x) {
        return asymptoticSum(x, 0) / x;
    }

    /** g(x) ~ 1/x² Σ (-1)^k (2k+1)! / x^{2k}. */
    public static double auxiliaryG(double x) {
        return asymptoticSum(x, 1) / (x * x);
    }

    private static double asymptoticSum(double x, int offset) {
        double xx = x * x;
        double term = 1, sum = 1;
        for (int k = 0; ; k++) {
            double next = -term * (2 * k + offset + 1) * (2 * k + offset + 2) / xx;
            if (Math.abs(next) >= Math.abs(term)) return sum;
            sum += next;
            term = next;
        }
    }
}
