/*
 * Extends ConverterPage with an action, a comparison key, and accessors for a code, a math
 * context, an object sink and a marker.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.ObjectOutputStream;
import java.math.MathContext;

public class Binder extends ConverterPage {
    /**
     * Every accessor in this class returns null, so callers must check the result before using it.
     */
    protected Long getCode() {return null;}
    public Runnable action;
    protected MathContext getMathContext() {return null;}
    protected Comparable key;

    public ObjectOutputStream getSink() {return null;}
    protected Character getMarker() {return null;}
}
