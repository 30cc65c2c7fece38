package app.data;

import android.support.v4.app.Fragment;

import app.converter.view.ConverterPage;

import java.io.FileWriter;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * getBytes always returns null, and sizeValue is never assigned here.
 */
public class Uploader extends ConverterPage {
    public ByteBuffer getBytes() {return null;}
    private UnsatisfiedLinkError linkError;
    public BigInteger sizeValue;

    private FileWriter openFile() {return null;}
    /**
     * Always null; the Fragment.b_2 type is used as it stands.
     */
    private Fragment.b_2 getFragmentRef() {return null;}
    protected InterruptedIOException getIoInterrupt() {return null;}
}
