/*
 * Extends ConverterPage with a char buffer, a file reader and a file stream, plus accessors for a
 * snapshot, rows and a ratio.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.FileInputStream;
import java.io.FileReader;
import java.nio.CharBuffer;

public class Report extends ConverterPage {
    protected CharBuffer charBuffer;
    public FileReader reader;
    protected FileInputStream source;

    private Cloneable snapshot() {return null;}
    /**
     * Returns a raw Iterable that is null, so a for-each loop over the result throws
     * NullPointerException.
     */
    protected Iterable getRows() {return null;}
    public Float getRatio() {return null;}
}
