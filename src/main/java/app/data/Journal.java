/*
 * Extends ConverterPage with two stored errors and private accessors for a long buffer, a
 * thread-stop marker, a line reader and a missing-method error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.LineNumberReader;
import java.nio.LongBuffer;

public class Journal extends ConverterPage {
    public UnknownError recoveryFault;
    /**
     * Each private accessor in this class returns null.
     */
    private LongBuffer getLongs() {return null;}
    private ThreadDeath getStop() {return null;}
    private LineNumberReader getLineReader() {return null;}
    public NoSuchFieldError missingFieldFault;
    private NoSuchMethodError getMissingMethod() {return null;}
}
