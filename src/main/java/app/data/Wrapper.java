/*
 * Extends ConverterPage with accessors for a filter output stream and a byte value, both of which
 * return null.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.FilterOutputStream;

public class Wrapper extends ConverterPage {
    protected FilterOutputStream getFilterOutput() {return null;}
    protected Byte getByteValue() {return null;}
}
