package app;

import app.output.ConversionMode;

/**
 * Input feedback and number format settings: scrolling, vibration and sound on keys, the decimal
 * format with its precisions, and the separators numbers are drawn with.
 */
public interface InputSettings {
    boolean isKeyboardScrollEnabled();

    boolean isPageScrollEnabled();

    boolean isVibrateEnabled();

    boolean isPlaySoundEnabled();

    ConversionMode getDecimalFormatType();

    void setDecimalFormatType(ConversionMode decimalFormat);

    void setPrecision(ConversionMode decimalFormat, int precision);

    int getFixPrecision();

    int getSciPrecision();

    int getEngPrecision();

    void setDecimalSeparator(String separator);

    void setThousandSeparator(String separator);

    void setThousandthSeparator(String separator);

    boolean isCommaDecimal();

    char getDecimalSeparatorChar();

    Character getThousandSeparator();

    Character getThousandthSeparator();

    boolean isIndianDigitGrouping();
}
