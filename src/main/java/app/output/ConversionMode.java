package app.output;

/**
 * How a decimal result is written: as it is, with fixed decimals, scientific or engineering.
 */
public enum ConversionMode {
    NORMAL, ENG, ENG_SI, SCI, FIXED
}
