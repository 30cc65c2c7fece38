/*
 * Extends ConverterPage with a comparison key, a line-numbered reader and a private printer
 * accessor.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.LineNumberReader;
import java.io.PrintStream;

public class Cursor extends ConverterPage {
    protected Comparable key;
    public LineNumberReader lineReader;

    /**
     * Private, and returns null.
     */
    private PrintStream getPrinter() {return null;}
}
