/*
 * Declares a type with no fields or methods of its own.
 */
package app.data.model;

public class RecoveryResult {
}
