/*
 * Extends ConverterPage with a char-writer log, a bounds error and a runtime reference, plus
 * accessors for load, byte order, rounding and deadline.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.CharArrayWriter;
import java.math.RoundingMode;
import java.nio.ByteOrder;

public class Scheduler extends ConverterPage {
    public CharArrayWriter log;
    public IndexOutOfBoundsException boundsFault;
    protected Runtime runtime;

    /**
     * Load and deadline both come back as null wrappers, so unboxing either one throws
     * NullPointerException.
     */
    protected Double getLoad() {return null;}
    protected ByteOrder getOrder() {return null;}
    /**
     * Returns null rather than a RoundingMode constant.
     */
    public RoundingMode getRounding() {return null;}
    protected Long getDeadline() {return null;}
}
