/*
 * Extends ConverterPage with a byte buffer, a buffered sink, a private printer and a stored format
 * error, plus accessors for a level, a long buffer, a title and a missing-file error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InvalidClassException;
import java.io.PrintStream;
import java.nio.LongBuffer;

public class Log2 extends ConverterPage {
    protected ByteArrayOutputStream bytes;
    public InvalidClassException formatError;
    public BufferedOutputStream sink;
    private PrintStream printer;

    /**
     * Returns a null Integer, so unboxing the result to int throws NullPointerException.
     */
    private Integer getLevel() {return null;}
    protected LongBuffer longBuffer() {return null;}
    protected CharSequence getTitle() {return null;}
    /**
     * Returns null and creates no FileNotFoundException.
     */
    protected FileNotFoundException missingFile() {return null;}
}
