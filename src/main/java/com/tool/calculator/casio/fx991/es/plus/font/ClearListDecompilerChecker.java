/*
 * Declares an empty public class with no fields or methods.
 */
package com.tool.calculator.casio.fx991.es.plus.font;

public class ClearListDecompilerChecker {
}
