/*
 * Extends ConverterPage with a process, a count and a double buffer, none of which are assigned
 * here.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.nio.DoubleBuffer;

public class Sample extends ConverterPage {
    public Process worker;
    public Integer count;
    protected DoubleBuffer buffer;
}
