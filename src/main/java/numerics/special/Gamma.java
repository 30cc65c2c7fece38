/*
 * Provides the real and complex Gamma functions. Real Gamma is the exponential of a Lanczos
 * log-gamma, with reflection for negative x. complexGamma sends real arguments down that path and
 * all others to complexGammaSeries. complexGammaSeries shifts the real part into [0, 1] by
 * recurrence and then calls complexGammaLanczos. complexGammaLanczos shrinks |z| with
 * multiplication, duplication and recurrence until the reciprocal-gamma Taylor series can be
 * summed, either directly or through reflection.
 */
package numerics.special;

import numerics.Complex;
import numerics.complex.ComplexNumber;

/**
 * Gives implementations of the Gamma and logGamma function.
 *
 */

public class Gamma extends SpecialFunction {

    private static final double sqrtPi = Math.sqrt(Math.PI),
            sqrtTwoPi = Math.sqrt(2 * Math.PI);

    /**
     * Holds the Taylor coefficients c_i of 1/Gamma(z) = sum of c_i z^(i+1), starting with 1 and
     * Euler's constant; they are read in order.
     */
    private static final double reciprocalGammaCoefficients[] = {						// Taylor coefficients of the reciprocal gamma function
            + 1.0, + 5.772156649015329E-01,- 6.558780715202538E-01,
            - 4.200263503409520E-02,+ 1.665386113822915E-01,
            - 4.219773455554430E-02,- 9.621971527877000E-03,
            + 7.218943246663000E-03,- 1.165167591859100E-03,
            - 2.152416741149000E-04,+ 1.280502823882000E-04,
            - 2.013485478070000E-05,- 1.250493482100000E-06,
            + 1.133027232000000E-06,- 2.056338417000000E-07,
            + 6.116095000000000E-09,+ 5.020750000000000E-09,
            - 1.181274600000000E-09,+ 1.043427000000000E-10,
            + 7.782300000000000E-12, -3.696800000000000E-12,
            + 5.100000000000000E-13, -2.060000000000000E-14,
            - 5.400000000000000E-15,+ 1.400000000000000E-15,
            + 1.000000000000000E-16
    };
    /**
     * Index 0 is the constant of the Lanczos sum; indices 1..8 are divided by x, x+1, ..., x+7 in
     * logGamma.
     */
    private static final double lanczosCoefficients[] = new double[]{
            0.9999999999998099, 676.5203681218851, -1259.1392167224028,
            771.3234287776531, -176.6150291621406, 12.507343278686905,
            -0.13857109526572012, 9.984369578019572e-06, 1.5056327351493116e-07
    };

    private static final int lanczosCount = lanczosCoefficients.length;
    private static final int reciprocalCount = reciprocalGammaCoefficients.length;

    public static double gamma(double x) {
        return gammaFromLogGamma(x);
    }

    public static Complex complexGamma(Complex z) {
        return (z.isReal()) ? new ComplexNumber(gamma(z.real())) : complexGammaSeries(z);
    }

    /**
     * Negative x uses the reflection Gamma(x) = -pi / (x sin(pi x) Gamma(-x)), so logGamma
     * receives only positive arguments; x = 0 returns positive infinity.
     */
    public static double gammaFromLogGamma(double x) {
        if (x < 0) {
            return (- Math.PI / (x * Trigonometry.sine(Math.PI * x) * Math.exp(logGamma(-x))));
        } else {
            return (x > 0) ? Math.exp(logGamma(x)) : Double.POSITIVE_INFINITY;
        }
    }

    // Complex Gamma function using the multiplication, duplication, recurrence and reflection
    // formulas; small arguments are handled by the reciprocal gamma series.

    public static Complex complexGammaLanczos(Complex z) {
        Complex result = ComplexNumber.ZERO;
        double zAbs = z.abs();

        // Gauss multiplication with n = floor(sqrt|z|): Gamma(z) = (2 pi)^((1-n)/2) n^(z-1/2)
        // times the product of Gamma(z/n + i/n) for i = 0..n-1. For |z| = 16, n = 4 and each
        // factor has modulus near 4.
        if (zAbs >= 9) {
            int n = (int) Math.sqrt(zAbs);
            Complex zDivN = z.divide(n);
            result = Gamma.complexGammaLanczos(zDivN);
            for (double i = 1; i < n; i++) {
                result = result.times(Gamma.complexGammaLanczos(zDivN.plus(i / n)));
            }
            double gaussFactor = ComplexMath.power(Gamma.sqrtTwoPi, 1 - n);
            result = result.multiply(ComplexMath.powerRealBase(n, z.minus(0.5)).scale(gaussFactor));
        } else if (zAbs >= 4) {
            z = z.divide(2);
            result = Gamma.complexGammaLanczos(z).times(Gamma.complexGammaLanczos(z.plus(0.5)))
                    .multiply(ComplexMath.powerRealBase(4, z).divide(2 * sqrtPi));
        } else if (z.real() > 1) {
            z = z.minus(1);
            result = Gamma.complexGammaLanczos(z).multiply(z);
        } else if (z.real() > 0.5) {
            ComplexNumber num = ComplexNumber.ONE.subtract(z);
            ComplexNumber den = Trigonometry.complexSine(z.scale(Math.PI));
            result = den.divideInto(reciprocalComplexGamma(num).scale(Math.PI));
        } else {
            // The remaining region is summed with the reciprocal-gamma series and inverted to
            // give Gamma(z).
            result = reciprocalComplexGamma(z).reciprocal();
        }

        return result;
    }

    /** log(gamma(x)) with gamma function using
     * Lanczos approximation.
     */
    public static double logGamma(double x) {
        // Lanczos form with t = x + 6.5: log(c0 + sum of c_i/(x + i - 1)) + log sqrt(2 pi) - t +
        // (x - 0.5) log t; pos runs from x + 7 down to x as i falls from 8 to 1.
        double y, sum = 0, pos = 7 + x;
        if (x <= 0) {
            throw new IllegalArgumentException("x <=0 ");
        }
        for (int i = lanczosCount - 1; i >= 1; i--) {
            sum += lanczosCoefficients[i] / pos;
            pos--;
        }
        double logSqrtTwoPi = 0.9189385332046727;
        y = Math.log(sum + lanczosCoefficients[0]) + logSqrtTwoPi - (6.5 + x) + (x - 0.5) * Math.log(6.5 + x);
        return y;
    }

    public static Complex complexGammaSeries(Complex z) {
        Complex result = ComplexNumber.ONE;
        double x = z.real(), y = z.imaginary();
        // Negative real part is shifted up by one to x+1 and divided by z.
        if (x < 0) {
            ComplexNumber z1 = new ComplexNumber(x + 1, y);
            return complexGammaSeries(z1).multiply(z.reciprocal());
        } else if (x <= 1) {
            result = result.multiply(complexGammaLanczos(z));
        } else {
            // Subtracting n = floor(x) leaves a real part in [0, 1). The product z(z+1)...(z+n-1)
            // lifts Gamma(z) back to the original argument.
            int n = (int) x;
            z = z.minus(n);
            // Exact positive integer arguments return the factorial (n-1)! in double arithmetic.
            if (z.isZero()) {
                // Builds (n-1)! as 2 * ... * (n-1); for example x = 5 gives 2*3*4 = 24.
                double r = 1;
                for (int i = 2; i < n; i++) {
                    r *= i;
                }
                return new ComplexNumber(r);
            } else {
                for (int i = 0; i < n; i++) {
                    result = result.times(z.plus(i));
                }
                result = result.multiply(complexGammaLanczos(z));
            }
        }
        return result;

    }

    /**
     * The running pair x, y holds z^(i+1), so term i is c_i z^(i+1). Summing stops once the larger
     * part of a term falls below 1e-25 of the larger part of the sum, or when the coefficients run
     * out.
     */
    private static Complex reciprocalComplexGamma(Complex z) {
        double x = z.real(), y = z.imaginary(), expX = 0, finAbsX = 0;
        for (int i = 0; i < reciprocalCount; i++) {
            double term1 = reciprocalGammaCoefficients[i] * x, term2 = reciprocalGammaCoefficients[i] * y;
            expX = expX + term1;
            finAbsX = finAbsX + term2;
            double max = Math.max(Math.abs(term1), Math.abs(term2));
            double max2 = Math.max(Math.abs(expX), Math.abs(finAbsX)) * 1.0E-25;
            if (max < max2) {
                break;
            }
            double xNext = x * z.real() - y * z.imaginary(), yNext = x * z.imaginary() + y * z.real();
            x = xNext;
            y = yNext;
        }
        return new ComplexNumber(expX, finAbsX);
    }

}
