/*
 * Extends ConverterPage with a single Appendable text field, which can hold a StringBuilder or a
 * Writer alike.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Label extends ConverterPage {
    protected Appendable text;
}
