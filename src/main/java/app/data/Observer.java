/*
 * Extends ConverterPage with a stored missing-method error and accessors for a filter reader and
 * three errors.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.FilterReader;
import java.nio.InvalidMarkException;

public class Observer extends ConverterPage {
    private FilterReader filter() {return null;}
    /**
     * The only public accessor here, and it returns null just like the private ones.
     */
    public TypeNotPresentException getTypeError() {return null;}
    private NoSuchMethodError missingMethod;

    private InvalidMarkException markError() {return null;}
    private IllegalAccessException accessError() {return null;}
}
