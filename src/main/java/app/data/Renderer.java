/*
 * Extends ConverterPage with stored null-pointer and arithmetic errors, and accessors for a
 * process builder, output text and an initializer error.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Renderer extends ConverterPage {
    public NullPointerException nullFault;
    protected ArithmeticException mathFault;

    /**
     * Returns null, so calling start on the result throws NullPointerException.
     */
    public ProcessBuilder getBuilder() {return null;}
    protected StringBuilder getOutput() {return null;}
    protected ExceptionInInitializerError initFault() {return null;}
}
