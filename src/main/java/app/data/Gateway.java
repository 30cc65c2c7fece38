/*
 * Extends ConverterPage with two stored errors and accessors for text, an unsupported-operation
 * error and a link error.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Gateway extends ConverterPage {
    /**
     * Both getText and getOutputText return null, and neither builds any text.
     */
    private StringBuilder getText() {return null;}
    protected UnsupportedOperationException getUnsupportedOp() {return null;}
    public IncompatibleClassChangeError changeFault;
    protected UnsatisfiedLinkError getLinkFault() {return null;}
    public StringBuilder getOutputText() {return null;}
    public SecurityException securityFault;
}
