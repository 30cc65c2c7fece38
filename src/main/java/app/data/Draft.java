/*
 * Extends ConverterPage with a string buffer, a private char writer and three accessors for
 * errors.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.CharArrayWriter;

public class Draft extends ConverterPage {
    protected StringBuffer buffer;
    private CharArrayWriter output;

    /**
     * Returns null, as do verifyFault and memoryFault below.
     */
    private InterruptedException interruptCause() {return null;}
    private VerifyError verifyFault() {return null;}
    protected OutOfMemoryError memoryFault() {return null;}
}
