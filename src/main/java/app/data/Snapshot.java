/*
 * Extends ConverterPage with a char reader and a stored cause, plus accessors for a file, a
 * class-definition error and a summary.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.CharArrayReader;
import java.io.File;

public class Snapshot extends ConverterPage {
    public CharArrayReader reader;
    protected Throwable cause;

    private File getFile() {return null;}
    protected NoClassDefFoundError getClassFault() {return null;}
    /**
     * Returns null, so appending to the summary throws NullPointerException.
     */
    protected StringBuilder getSummary() {return null;}
}
