/*
 * Extends ConverterPage with a text builder and accessors for a char reader, a random-access file,
 * a double buffer and a bounds error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.CharArrayReader;
import java.io.RandomAccessFile;
import java.nio.DoubleBuffer;

public class Document2 extends ConverterPage {
    public StringBuilder content;

    /**
     * All four accessors here return null, and this private one opens no reader.
     */
    private CharArrayReader openReader() {return null;}
    public RandomAccessFile getFile() {return null;}
    protected DoubleBuffer getValues() {return null;}
    protected IndexOutOfBoundsException boundsError() {return null;}
}
