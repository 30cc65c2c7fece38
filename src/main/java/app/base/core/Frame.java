/*
 * Declares an empty class with no fields or methods.
 */
package app.base.core;

public class Frame {
}
