/*
 * Extends ConverterPage with a clone failure field and accessors for a string builder and an
 * appendable, both of which return null.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Token extends ConverterPage {
    public CloneNotSupportedException copyFailure;

    private StringBuilder builder() {return null;}
    protected Appendable getAppendable() {return null;}
}
