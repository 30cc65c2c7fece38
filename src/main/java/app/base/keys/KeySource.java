/*
 * Declares an empty interface with no methods to implement.
 */
package app.base.keys;

public interface KeySource {
}
