/*
 * Extends ConverterPage with an item sequence, a private char reader and a thread-state error,
 * plus accessors for a format error, a read error and a filter stream.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.CharArrayReader;
import java.io.FilterOutputStream;
import java.io.IOException;

public class Session extends ConverterPage {
    /**
     * This is a raw Iterable with no element type, so its elements come out as Object.
     */
    public Iterable items;
    private CharArrayReader reader;
    private IllegalThreadStateException stateError;

    private ClassFormatError buildError() {return null;}
    protected IOException readError() {return null;}
    /**
     * Returns null and opens no stream.
     */
    protected FilterOutputStream openFilter() {return null;}
}
