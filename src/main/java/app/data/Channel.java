/*
 * Extends ConverterPage with fields for a file descriptor, a data input stream, a thread-local and
 * a thread-stop marker, none assigned here.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.DataInputStream;
import java.io.FileDescriptor;

public class Channel extends ConverterPage {
    protected FileDescriptor descriptor;
    protected DataInputStream input;
    public ThreadDeath deathMarker;
    protected ThreadLocal local;
}
