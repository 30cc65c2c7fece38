/*
 * Extends ConverterPage with a buffered sink field and a private stream accessor that returns
 * null.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public class Sink extends ConverterPage {
    protected BufferedOutputStream bufferedSink;

    private OutputStream getStream() {return null;}
}
