/*
 * Extends ConverterPage with stored index, object and stop errors, plus accessors for VM,
 * circularity and stream errors and a writer.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Writer;

public class Repository extends ConverterPage {
    public VirtualMachineError getVmError() {return null;}
    protected StringIndexOutOfBoundsException indexFault;
    public ClassCircularityError getCircularity() {return null;}
    protected InvalidObjectException objectFault;
    protected ThreadDeath stopSignal;

    /**
     * A private writer accessor that returns null, so nothing can be written through it.
     */
    private Writer openWriter() {return null;}
    /**
     * Returns null, not the objectFault field, even though InvalidObjectException is a subtype of
     * ObjectStreamException.
     */
    protected ObjectStreamException getStreamError() {return null;}
}
