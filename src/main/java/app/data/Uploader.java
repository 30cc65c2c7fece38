/*
 * Extends ConverterPage with a size value and a link error, plus accessors for a byte buffer, a
 * file writer, a support-library fragment saved state and an I/O interrupt.
 */
package app.data;

import android.support.v4.app.Fragment;

import app.converter.view.ConverterPage;

import java.io.FileWriter;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

public class Uploader extends ConverterPage {
    /**
     * Returns null, so calling position or limit on the result throws NullPointerException.
     */
    public ByteBuffer getBytes() {return null;}
    private UnsatisfiedLinkError linkError;
    /**
     * BigInteger has arbitrary precision, so sizes beyond Long.MAX_VALUE still fit.
     */
    public BigInteger sizeValue;

    private FileWriter openFile() {return null;}
    /**
     * Always null; the type is the Fragment saved-state class.
     */
    private Fragment.SavedState getFragmentRef() {return null;}
    /**
     * Returns null and reports no interruption.
     */
    protected InterruptedIOException getIoInterrupt() {return null;}
}
