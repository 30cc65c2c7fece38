package app;

import app.output.ConversionMode;

/**
 * The display settings a result is formatted with.
 */
public interface EvalContext {
    ConversionMode getConversionMode();

    int getFixedDigits();

    int getSciDigits();

    int getEngDigits();
}
