/*
 * Extends ConverterPage with a public total, a stored error, and private accessors for a file
 * stream, a math context and an arithmetic error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.FileInputStream;
import java.math.MathContext;

public class Invoice extends ConverterPage {
    public Double total;
    private NoSuchMethodException lastError;

    private FileInputStream openStream() {return null;}
    private MathContext mathContext() {return null;}
    private ArithmeticException arithmeticError() {return null;}
    /**
     * Returns null, not the total field, so a value stored in total is not seen through this
     * getter.
     */
    public Double getTotal() {return null;}
}
