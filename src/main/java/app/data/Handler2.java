/*
 * Extends ConverterPage with a private byte-array input accessor and a failure accessor, both of
 * which return null.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.ByteArrayInputStream;

public class Handler2 extends ConverterPage {
    private ByteArrayInputStream openInput() {return null;}
    protected Exception getFailure() {return null;}
}
