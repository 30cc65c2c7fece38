/*
 * Extends ConverterPage with a buffered input stream and a stored serialization error, plus
 * accessors for a filter stream and two errors.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.NotSerializableException;

public class Source extends ConverterPage {
    public NotSerializableException serialFault;
    protected BufferedInputStream input;

    public FilterInputStream getFilter() {return null;}
    protected ArrayStoreException getStoreFault() {return null;}
    /**
     * Returns null, not the serialFault field of the same type, so a value stored there is not
     * seen through this accessor.
     */
    protected NotSerializableException getSerialFault() {return null;}
}
