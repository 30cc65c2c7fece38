/*
 * Extends ConverterPage with a stored mark error, an array-index error, and accessors for a
 * thread-state error, a file descriptor, an encoding error and a serialization error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.FileDescriptor;
import java.io.NotSerializableException;
import java.io.UnsupportedEncodingException;
import java.nio.InvalidMarkException;

public class Message extends ConverterPage {
    protected InvalidMarkException marker;
    public ArrayIndexOutOfBoundsException index;

    private IllegalThreadStateException stateError() {return null;}
    /**
     * Returns null, so it gives no usable file handle.
     */
    private FileDescriptor handle() {return null;}
    private UnsupportedEncodingException encodingError() {return null;}
    /**
     * Protected, and returns null just like the private accessors above it.
     */
    protected NotSerializableException getSerialError() {return null;}
}
