package numerics.special;

import numerics.Complex;
import numerics.complex.ComplexNumber;

/**
 * Class of Trigonometry functions.
 */
public class Trigonometry extends TrigFunction {

    /**
     * Sine of a real argument.
     * @param x double
     * @return double sine(x);
     */
    public static double sine(double x) {
        return Math.sin(x);
    }


    /**
    * Returns the complex sine function of complex argument _z_.
    * <p>
    * sin(x + iy) = sin(x)cosh(y) + i cos(x)sinh(y)
    *
    * @param z argument Complex
    * @return Complex sine of z
    */
    @SuppressWarnings({"ChainedMethodCall","ImplicitNumericConversion", "ConstantCondition"})
    public static ComplexNumber complexSine(Complex z) {
        double x, y;
        x = z.real();
        y = z.imaginary();
        // A real argument gives a real sine, skipping the hyperbolic factors.
        if (!z.isComplex())
            return new ComplexNumber(Math.sin(x), 0.0);
        else
            return new ComplexNumber(Math.sin(x)*Math.cosh(y), Math.sinh(y)*Math.cos(x));
    }
}
