/*
 * Extends ConverterPage with fields for a running total, a done flag and two stored errors, none
 * of which are set here.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.nio.BufferOverflowException;

public class Accumulator extends ConverterPage {
    public VerifyError verifyFault;
    protected BufferOverflowException overflow;
    /**
     * Returns null, so callers must treat the limit as absent.
     */
    protected Long getLimit() {return null;}
    protected Boolean done;
    protected Number total;
}
