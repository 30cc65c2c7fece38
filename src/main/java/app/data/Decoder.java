/*
 * Extends ConverterPage with a stored number-parse error, a stream reader, and accessors for a
 * mark error and a decimal.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.InvalidMarkException;

public class Decoder extends ConverterPage {
    public NumberFormatException numberFault;
    protected InputStreamReader streamReader;

    public InvalidMarkException getMarkFault() {return null;}
    /**
     * Returns null rather than a BigDecimal, so calling arithmetic methods on the result throws
     * NullPointerException.
     */
    public BigDecimal getDecimal() {return null;}
}
