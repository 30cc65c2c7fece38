/*
 * Complex value held in two final doubles; each arithmetic method returns a new ComplexNumber and
 * leaves the receiver unchanged. The zero, one and real tests use exact == comparisons, so a tiny
 * rounding residue in im makes a number count as complex.
 */
package numerics.complex;

import numerics.Complex;

/**
 * An immutable complex number.
 */
public class ComplexNumber implements Complex {
    public static final ComplexNumber ZERO = new ComplexNumber(0, 0);
    public static final ComplexNumber ONE = new ComplexNumber(1, 0);

    private final double re;
    private final double im;

    public ComplexNumber(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public ComplexNumber(double re) {
        this(re, 0);
    }

    @Override
    public double real() {
        return re;
    }

    @Override
    public double imaginary() {
        return im;
    }

    @Override
    public boolean isZero() {
        return re == 0 && im == 0;
    }

    @Override
    public boolean isOne() {
        return re == 1 && im == 0;
    }

    @Override
    public boolean isReal() {
        return im == 0;
    }

    @Override
    public boolean isComplex() {
        return im != 0;
    }

    @Override
    public double abs() {
        // hypot avoids the overflow and underflow of squaring, which absSquared can hit for parts
        // near 1e155.
        return Math.hypot(re, im);
    }

    @Override
    public double absSquared() {
        return re * re + im * im;
    }

    @Override
    public double argument() {
        return Math.atan2(im, re);
    }

    @Override
    public ComplexNumber reciprocal() {
        // Divides the conjugate by |z|²: for 3+4i, d is 25, giving 0.12-0.16i. Zero gives d = 0
        // and NaN in both parts.
        double d = absSquared();
        return new ComplexNumber(re / d, -im / d);
    }

    @Override
    public ComplexNumber plus(double x) {
        return new ComplexNumber(re + x, im);
    }

    @Override
    public ComplexNumber minus(double x) {
        return new ComplexNumber(re - x, im);
    }

    @Override
    public ComplexNumber scale(double x) {
        return new ComplexNumber(re * x, im * x);
    }

    @Override
    public ComplexNumber divide(double x) {
        return new ComplexNumber(re / x, im / x);
    }

    @Override
    public ComplexNumber times(Complex z) {
        // (a+bi)(c+di) = (ac−bd) + (ad+bc)i, so (1+2i)(3+4i) gives −5+10i.
        return new ComplexNumber(re * z.real() - im * z.imaginary(), re * z.imaginary() + im * z.real());
    }

    @Override
    public ComplexNumber multiply(Complex z) {
        return times(z);
    }

    public ComplexNumber subtract(Complex z) {
        return new ComplexNumber(re - z.real(), im - z.imaginary());
    }

    /** z / this. */
    public ComplexNumber divideInto(Complex z) {
        // Multiplies z by 1/this: for this = 1+i and z = 2, the reciprocal 0.5−0.5i gives 1−i.
        return reciprocal().times(z);
    }

    @Override
    public String toString() {
        // The sign is taken from im and its absolute value is printed, so 1-2i prints as 1.0-2.0i;
        // -0.0 is not below zero and prints as +0.0i.
        return re + (im < 0 ? "-" : "+") + Math.abs(im) + "i";
    }
}
