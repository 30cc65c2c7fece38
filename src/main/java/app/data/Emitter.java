/*
 * Extends ConverterPage with a stored unknown error and accessors for an output stream, a
 * missing-method error and an I/O interrupt.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.InterruptedIOException;
import java.io.OutputStream;

public class Emitter extends ConverterPage {
    /**
     * Returns null, so writing to the result throws NullPointerException.
     */
    public OutputStream getOutput() {return null;}
    protected UnknownError unknownFault;

    protected NoSuchMethodException methodError() {return null;}
    public InterruptedIOException getInterrupt() {return null;}
}
