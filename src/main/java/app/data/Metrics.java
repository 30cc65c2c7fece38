/*
 * Extends ConverterPage with a ratio, a byte flag, a stored interruption and a Void field.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Metrics extends ConverterPage {
    protected Float ratio;
    /**
     * Void has no instances, so this field can only ever hold null.
     */
    protected Void placeholder;
    public InterruptedException interruption;
    protected Byte flag;

    private ClassCastException castFault() {return null;}
}
