package numerics;

/**
 * A complex number x + iy.
 */
public interface Complex {
    double real();

    double imaginary();

    boolean isZero();

    boolean isOne();

    /** True when the imaginary part is zero. */
    boolean isReal();

    /** True when the imaginary part is not zero. */
    boolean isComplex();

    /** |z|. */
    double abs();

    /** |z|². */
    double absSquared();

    /** The angle of z, in (-π, π]. */
    double argument();

    Complex reciprocal();

    Complex plus(double x);

    Complex minus(double x);

    Complex scale(double x);

    Complex divide(double x);

    Complex times(Complex z);

    Complex multiply(Complex z);
}
