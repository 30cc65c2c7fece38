/*
 * Declares an empty class with no fields or methods in this package.
 */
package app.base.math;

public class ChebyshevBase {
}
