/*
 * Each method repeatedly replaces its arguments by (arg+λ)/4, with λ = √x√y+√x√z+√y√z. This keeps
 * the integral's value but shrinks the spread between the arguments. Once every argument lies
 * within 1e-8 of a weighted mean μ, the method returns the leading term at μ. RD and RJ also add
 * up correction terms, scaled by a factor that is quartered on each step, and RJ gets its terms
 * from RC.
 */
package numerics.special;

/**
 * Carlson's symmetric elliptic integrals RF, RD and RJ, by the duplication theorem: the arguments
 * are drawn together until they agree to 1e-8, when the integral's leading term is exact to about
 * 1e-16.
 */
public final class EllipticIntegrals {
    private static final double TOLERANCE = 1e-8;

    /** RF(x,y,z) = ½∫ dt / √((t+x)(t+y)(t+z)). */
    public static double carlsonRF(double x, double y, double z) {
        double mean;
        while (true) {
            mean = (x + y + z) / 3;
            // With equal arguments μ, RF is 1/√μ, so RF(1,1,1) returns 1 at once, and RF(0,0,0)
            // returns positive infinity at once.
            if (converged(mean, x, y, z)) return 1 / Math.sqrt(mean);
            double lambda = lambda(x, y, z);
            x = (x + lambda) / 4;
            y = (y + lambda) / 4;
            z = (z + lambda) / 4;
        }
    }

    /** RD(x,y,z) = 3/2∫ dt / (√((t+x)(t+y)) (t+z)^{3/2}). */
    public static double carlsonRD(double x, double y, double z) {
        double sum = 0, factor = 1, mean;
        while (true) {
            mean = (x + y + 3 * z) / 5;
            // The tail is factor·μ^{-3/2}, the value of RD at three equal arguments, with factor =
            // 4^{-n} after n steps; 3·sum adds back the terms given up by each duplication step.
            if (converged(mean, x, y, z)) return 3 * sum + factor / (mean * Math.sqrt(mean));
            double lambda = lambda(x, y, z);
            sum += factor / (Math.sqrt(z) * (z + lambda));
            factor /= 4;
            x = (x + lambda) / 4;
            y = (y + lambda) / 4;
            z = (z + lambda) / 4;
        }
    }

    /** RJ(x,y,z,p) = 3/2∫ dt / (√((t+x)(t+y)(t+z)) (t+p)), for p &gt; 0. */
    public static double carlsonRJ(double x, double y, double z, double p) {
        double sum = 0, factor = 1, mean;
        while (true) {
            mean = (x + y + z + 2 * p) / 5;
            // RJ also waits for p to converge, because p enters the mean with weight 2.
            if (converged(mean, x, y, z) && Math.abs(p - mean) <= TOLERANCE * mean) {
                return 3 * sum + factor / (mean * Math.sqrt(mean));
            }
            double sx = Math.sqrt(x), sy = Math.sqrt(y), sz = Math.sqrt(z);
            double lambda = lambda(x, y, z);
            double alpha = p * (sx + sy + sz) + sx * sy * sz;
            double beta = p * (p + lambda) * (p + lambda);
            // Each step's correction is RC(α², β), weighted by the same 4^{-n} factor as the tail.
            sum += factor * carlsonRC(alpha * alpha, beta);
            factor /= 4;
            x = (x + lambda) / 4;
            y = (y + lambda) / 4;
            z = (z + lambda) / 4;
            p = (p + lambda) / 4;
        }
    }

    /** RC(x,y) = RF(x,y,y), for y &gt; 0. */
    static double carlsonRC(double x, double y) {
        double mean;
        while (true) {
            mean = (x + 2 * y) / 3;
            if (converged(mean, x, y, y)) return 1 / Math.sqrt(mean);
            // This is the three-argument λ with two arguments equal to y, since √x√y + √x√y + √y√y
            // = 2√x√y + y.
            double lambda = 2 * Math.sqrt(x) * Math.sqrt(y) + y;
            x = (x + lambda) / 4;
            y = (y + lambda) / 4;
        }
    }

    private static double lambda(double x, double y, double z) {
        double sx = Math.sqrt(x), sy = Math.sqrt(y), sz = Math.sqrt(z);
        return sx * (sy + sz) + sy * sz;
    }

    private static boolean converged(double mean, double x, double y, double z) {
        // The limit is relative to the mean, so the test scales with the size of the arguments.
        double limit = TOLERANCE * mean;
        return Math.abs(x - mean) <= limit && Math.abs(y - mean) <= limit && Math.abs(z - mean) <= limit;
    }
}
