/*
 * Extends ConverterPage with a cloneable template, a process builder, and accessors for a count, a
 * stack frame, a type error and an overflow error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.nio.BufferOverflowException;

public class Pool extends ConverterPage {
    /**
     * Returns null, so unboxing the result to long throws NullPointerException.
     */
    public Long getCount() {return null;}
    private Cloneable template;
    protected ProcessBuilder builderPool;

    private StackTraceElement getTrace() {return null;}
    protected TypeNotPresentException getTypeMissing() {return null;}
    public BufferOverflowException getOverflow() {return null;}
}
