/*
 * Extends ConverterPage with a random-access file and a path string, neither of which is set here.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.RandomAccessFile;

public class Loader extends ConverterPage {
    public RandomAccessFile file;
    protected String path;
}
