package numerics.special;

/**
 * Base of the Fresnel integrals: the auxiliary functions f and g for large x, from their
 * asymptotic series in 1/(πx²), summed while the terms decrease.
 */
public abstract class FresnelIntegral extends SpecialFunction {

    /** f(x) ~ 1/(πx) Σ (-1)^m 1·3···(4m-1) / (πx²)^{2m}. */
    public static double auxiliaryF(double x) {
        return asymptoticSum(x, -1) / (Math.PI * x);
    }

    /** g(x) ~ 1/(π²x³) Σ (-1)^m 1·3···(4m+1) / (πx²)^{2m}. */
    public static double auxiliaryG(double x) {
        return asymptoticSum(x, 1) / (Math.PI * Math.PI * x * x * x);
    }

    private static double asymptoticSum(double x, int offset) {
        double z = Math.PI * x * x, zz = z * z;
        double term = 1, sum = 1;
        for (int m = 0; ; m++) {
            double next = -term * (4 * m + offset + 2) * (4 * m + offset + 4) / zz;
            if (Math.abs(next) >= Math.abs(term)) return sum;
            sum += next;
            term = next;
        }
    }
}
