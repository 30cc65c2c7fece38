package com.tool.calculator.casio.fx991.es.plus.font;

/**
 * One is built per menu list in FormulasActivity, together with the app package name.
 */
public class RemoveElementDecompilerChecker<T> {
}
