/*
 * Extends ConverterPage with a data output sink, a filter reader, an export buffer, and accessors
 * for a filter writer, a format string and two errors.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.DataOutputStream;
import java.io.FilterReader;
import java.io.FilterWriter;

public class Exporter extends ConverterPage {
    public DataOutputStream dataSink;
    public ArrayStoreException storeFault;
    private FilterReader filter;
    protected StringBuffer exportBuffer;

    protected FilterWriter getFilter() {return null;}
    /**
     * Returns null rather than a format name, so any string comparison on it must be null-safe.
     */
    public String getFormat() {return null;}
    /**
     * Returns null, not the storeFault field of the same type, so a value stored there is not seen
     * through this accessor.
     */
    protected ArrayStoreException storeError() {return null;}
    protected Exception exportError() {return null;}
}
