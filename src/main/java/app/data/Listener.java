/*
 * Extends ConverterPage with a private callback and accessors for a buffered reader and two
 * errors.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.BufferedReader;

public class Listener extends ConverterPage {
    private Runnable callback;

    private StackOverflowError stackFault() {return null;}
    /**
     * Returns null, so reading lines from the result throws NullPointerException.
     */
    public BufferedReader getReader() {return null;}
    protected ExceptionInInitializerError initError() {return null;}
}
