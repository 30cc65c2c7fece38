/*
 * Extends ConverterPage with an enabled flag, a stored runtime error, and accessors for an
 * unsupported-operation error and built text.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Formatter extends ConverterPage {
    public UnsupportedOperationException getUnsupported() {return null;}
    /**
     * This is a Boolean wrapper, so it starts as null and unboxing it before assignment throws
     * NullPointerException.
     */
    protected Boolean enabled;
    private RuntimeException runtimeFault;

    private StringBuilder buildText() {return null;}
}
