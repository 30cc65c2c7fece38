/*
 * Extends ConverterPage with a private VM error, an object output sink, and accessors for an
 * encoding error and an empty value.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;

public class Serializer extends ConverterPage {
    private VirtualMachineError vmFault;
    protected ObjectOutputStream objectSink;

    protected UnsupportedEncodingException encodingFault() {return null;}
    /**
     * The return type is Void, so null is the only possible result.
     */
    public Void getEmpty() {return null;}
}
