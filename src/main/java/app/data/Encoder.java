/*
 * Extends ConverterPage with a public stream writer and accessors for a link error and an NIO
 * buffer.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.OutputStreamWriter;
import java.nio.Buffer;

public class Encoder extends ConverterPage {
    public OutputStreamWriter streamWriter;

    private UnsatisfiedLinkError linkFault() {return null;}
    /**
     * Returns null.
     */
    public Buffer getBuffer() {return null;}
}
