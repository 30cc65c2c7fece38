package numerics.special;

import numerics.Precision;

/**
 * The Arctan function where special recurrence relations are used to narrow
 * down the argument.
 *
 */
public class ArctanRecurrence extends SpecialFunction {
    /**
     * Loop runs until cos(lambda) is within about ten epsilons of 1.
     */
    private static final double tolerance = 1 - Precision.doubleEpsilon * 10;

    public static double recurrenceArctan(double x, double lambda) {
        double cosLambda = Math.cos(lambda);
        double tanX = Math.tan(x), deltaX = 1;
        if (x < 0) {
            return -recurrenceArctan(-x, lambda);
        }
        // Each step doubles the effective reduction; deltaX accumulates the (1+cos) factors
        // divided out at the end.
        while (cosLambda < tolerance) {
            double cosLambdaPlus1 = cosLambda + 1;
            deltaX = deltaX * (cosLambdaPlus1);
            tanX = (cosLambdaPlus1 * tanX) / (1 - cosLambda * tanX * tanX);
            cosLambda = 2 * Math.sqrt(cosLambda) / (cosLambdaPlus1);
            double atanX = Math.atan(tanX);
            if (atanX <= x) {
                // move the arctan result onto the branch of the previous argument
                int k = (int) (x / (Math.PI / 2) + 0.5);
                atanX = atanX + k * Math.PI;
            }
            x = atanX;
        }
        return x / deltaX;
    }
}
