/*
 * Extends ConverterPage with two stored errors and a private random-access file, none of which are
 * assigned here.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.RandomAccessFile;

public class Parser extends ConverterPage {
    public NoSuchFieldError missingField;
    public Exception parseError;
    private RandomAccessFile file;
}
