/*
 * Holds a replaceable conversion mode and answers every digit count (fixed, scientific and
 * engineering) with the same constant 10.
 */
package app.xmlview;

import app.EvalContext;
import app.output.ConversionMode;

/**
 * The format a document's display writes its result in.
 */
public class DisplayOptions implements EvalContext {
    private static final int DIGITS = 10;
    private ConversionMode conversionMode;

    public DisplayOptions(ConversionMode conversionMode) {
        this.conversionMode = conversionMode;
    }

    /**
     * Replaces the mode that getConversionMode returns from then on.
     */
    public void setDecimalFormat(ConversionMode conversionMode) {
        this.conversionMode = conversionMode;
    }

    @Override
    public ConversionMode getConversionMode() {
        return conversionMode;
    }

    @Override
    public int getFixedDigits() {
        return DIGITS;
    }

    @Override
    public int getSciDigits() {
        return DIGITS;
    }

    @Override
    public int getEngDigits() {
        return DIGITS;
    }
}
