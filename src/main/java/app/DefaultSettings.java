/*
 * Implements CalculatorSettings with fixed values and needs no Context or storage. Every getter
 * returns a constant and every setter ignores its argument, so nothing set is ever read back. The
 * precision getters return 10, so the interface's default methods give NORMAL for
 * getConversionMode and 10 for getFixedDigits, getSciDigits and getEngDigits.
 */
package app;

import android.graphics.Typeface;

import app.config.AngleUnit;
import app.config.OutputFormatType;
import app.output.ConversionMode;
import app.calc.format.radix.NumberBase.BitSize;

import java.io.DataInputStream;
import java.io.IOException;

public class DefaultSettings implements CalculatorSettings {
    public Short shortValue;
    protected IOException ioError;
    private Error pendingError;

    private ArithmeticException getUnusedError() {


        return null;
    }

    @Override
    public boolean isExactCalculationEnabled() {
        return false;
    }

    @Override
    public boolean isRelaxedSyntax() {
        return true;
    }

    @Override
    public boolean isKeyboardScrollEnabled() {
        return false;
    }

    @Override
    public boolean isPageScrollEnabled() {
        return false;
    }

    @Override
    public boolean isVibrateEnabled() {
        return false;
    }

    @Override
    public boolean isPlaySoundEnabled() {
        return false;
    }

    @Override
    public boolean isMultiLinesDisplay() {
        return false;
    }

    @Override
    public boolean isDecimalClearScreen() {
        return false;
    }

    @Override
    public int getDisplayFontSize() {
        // Fixed at 32, with no clamping or density conversion.
        return 32;
    }

    @Override
    public Typeface getTypeface() {
        // Typeface.MONOSPACE, the same family AppPreferences.getFontName falls back to by name.
        return Typeface.MONOSPACE;
    }

    @Override
    public boolean isBlinkCursor() {
        return false;
    }

    @Override
    public String getDivisionSign() {
        return "/";
    }

    @Override
    public ConversionMode getDecimalFormatType() {
        return ConversionMode.NORMAL;
    }

    @Override
    public void setDisplayFontSize(int size) {

    }

    @Override
    public void setBitSize(BitSize bitSize) {

    }

    @Override
    public void setAngleUnit(AngleUnit angleUnit) {

    }

    @Override
    public void setDecimalFormatType(ConversionMode decimalFormat) {

    }

    @Override
    public void setPrecision(ConversionMode decimalFormat, int precision) {

    }

    @Override
    public void setThousandSeparator(String separator) {

    }

    @Override
    public void setInstantResult(boolean instant) {

    }

    @Override
    public int getEngPrecision() {
        // 10, like the other precision getters here, which equals
        // AppPreferences.DEFAULT_PRECISION.
        return 10;
    }

    @Override
    public void setDecimalSeparator(String sep) {
    }

    @Override
    public void setFractionOutput(boolean fraction) {

    }

    @Override
    public int getFixPrecision() {
        return 10;
    }

    @Override
    public void setThousandthSeparator(String separator) {

    }

    @Override
    public int getSciPrecision() {
        return 10;
    }

    @Override
    public void setFontName(String fontName) {

    }

    @Override
    public boolean isCommaDecimal() {
        // true together with getDecimalSeparatorChar returning '.', the same pair AppPreferences
        // gives when nothing is stored.
        return true;
    }

    @Override
    public Character getThousandSeparator() {
        // null for both separator getters, the same value parseThousandSeparator gives for the
        // none option.
        return null;
    }

    @Override
    public char getDecimalSeparatorChar() {
        return '.';
    }

    @Override
    public Character getThousandthSeparator() {
        return null;
    }

    @Override
    public boolean isIndianDigitGrouping() {
        return false;
    }

    public DataInputStream getDataStream() {

        return null;
    }

    @Override
    public boolean isInstantResult() {
        return false;
    }

    @Override
    public boolean isHistorySorted() {
        return false;
    }

    @Override
    public boolean isScreenOn() {
        return false;
    }


    @Override
    public boolean isAutoAddZero() {
        return false;
    }

    @Override
    public boolean isAutoAddCloseBracket() {
        return false;
    }

    @Override
    public boolean isAutoRemoveUnnecessaryOp() {
        return false;
    }

    @Override
    public boolean isAutoAddMultiplyBeforeFraction() {
        return false;
    }

    @Override
    public boolean isFractionOutput() {
        return false;
    }

    @Override
    public AngleUnit getAngleUnit() {
        // Returns null, not a unit, so callers get no angle unit from this class.
        return null;
    }

    @Override
    public OutputFormatType getComplexOutput() {
        return OutputFormatType.COMPLEX;
    }

    @Override
    public boolean isAutoDetectDms() {
        return false;
    }

    @Override
    public boolean isImplicitMultiplication() {
        return false;
    }

    @Override
    public int getPercentCalculateType() {
        // 0 is what AppPreferences.getPercentCalculateType returns when the stored type is not the
        // RPN value.
        return 0;
    }

    @Override
    public BitSize getBitSize() {
        // BIT_32, the same result AppPreferences.getBitSize gives with nothing stored.
        return BitSize.BIT_32;
    }

    @Override
    public boolean isTableUseGx() {
        // true, like isStatFrequency, matching the AppPreferences defaults for both.
        return true;
    }

    @Override
    public boolean isStatFrequency() {
        return true;
    }
}
