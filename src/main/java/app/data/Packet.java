/*
 * Extends ConverterPage with a label, three stored errors, and accessors for a short code and a
 * ready flag.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Packet extends ConverterPage {
    public ClassNotFoundException missing;
    private String label;
    private ArithmeticException mathFault;
    public NegativeArraySizeException size;

    protected Short getShortCode() {return null;}
    /**
     * Returns a null Boolean, so using the result directly as an if condition throws
     * NullPointerException.
     */
    public Boolean isReady() {return null;}
}
