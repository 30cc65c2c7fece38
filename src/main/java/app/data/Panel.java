/*
 * Extends ConverterPage with accessors for a print writer, a store error, a placeholder and an
 * underflow error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.PrintWriter;
import java.nio.BufferUnderflowException;

public class Panel extends ConverterPage {
    protected PrintWriter getWriter() {return null;}
    public ArrayStoreException getStoreError() {return null;}
    /**
     * The return type is Void, so null is the only value this method can ever return.
     */
    public Void getPlaceholder() {return null;}
    protected BufferUnderflowException getUnderflow() {return null;}
}
