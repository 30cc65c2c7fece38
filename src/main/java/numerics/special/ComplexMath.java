package numerics.special;

import numerics.Complex;
import numerics.complex.ComplexNumber;

/**
 * Package of static utility functions complementing or extending {@code java.lang.Math}.
 */

@SuppressWarnings({"OverlyComplexArithmeticExpression", "OverloadedVarargsMethod"})
public final class ComplexMath extends SpecialFunction {

    /**
     * Returns <code>base</code> raised to <code>exp</code>.
     * @param base double
     * @param exp exponent
     * @see Math#pow(double, double)
     * @return base<sup>exp</sup>
     */
    public static double power(double base, double exp) {
        return Math.pow(base, exp);
    }

    /**
     * Returns a double base raised to a {@code Complex} exponent.
     * @param base double
     * @param z exponent Complex
     * @return base<em><sup>z</sup></em>
     * @see #complexPower(Complex, Complex)
     */
    public static Complex powerRealBase(double base, Complex z) {
        return complexPower(new ComplexNumber(base, 0), z);
    }

    /**
     * Returns the result of a Complex base<em>^</em>power<em>, i.e. base<sup>power</sup></em>.
     * @param base complex
     * @param power complex power
     * @return base<em><sup>power</sup></em>
     */
    @SuppressWarnings({"ChainedMethodCall", "ImplicitNumericConversion"})
    public static Complex complexPower(Complex base, Complex power) {
        Complex result = base;

        // Zero to the power zero is taken as 1; zero to any other power as 0.
        if(base.isZero()) {
            if(power.isZero()) result = new ComplexNumber(1, 0);
            else result = new ComplexNumber(0, 0);
        } else if(!power.isOne()) {
            // A power of exactly -1 uses the reciprocal directly instead of logs.
            if(power.real() == -1 && power.imaginary() == 0) result = base.reciprocal();
            else {
                // Half the log of |base|² gives log|base| without a square root.
                double rx = Math.log(base.absSquared())/2;   // log |base|
                double t = base.argument();        // argument of base
                double y = power.real();
                double yy = power.imaginary();
                // With base = e^(r+it) and power y+iy', the result is e^(ry - y't) times e^(i(ty +
                // y'r)).
                double ht = Math.exp(rx*y - yy*t);      // modulus of the result
                double vu = t*y + yy*rx;                // argument of the result
                result = new ComplexNumber(Math.cos(vu)*ht, ht*Math.sin(vu));
            }
        }
        return result;
    }
}
