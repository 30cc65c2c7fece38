package app;

import app.config.AngleUnit;
import app.output.ConversionMode;
import app.config.OutputFormatType;
import app.calc.format.radix.NumberBase.BitSize;

public interface CalculatorSettings extends DisplaySettings, EvalContext, InputSettings {

    /**
     * Is evaluator support exact calculation, like 1/3 = 1/3
     *
     * @return true if exact calculation is enabled
     */
    boolean isExactCalculationEnabled();

    /**
     * programming mode
     *
     * @return true if enable relaxed syntax
     */
    boolean isRelaxedSyntax();


    void setBitSize(BitSize bitSize);

    /**
     * change angle unit
     */
    void setAngleUnit(AngleUnit angleUnit);


    /**
     * Sets whether the result will be shown immediately after each
     * change to the expression string. If set to true, every modification
     * to the expression string will cause a reevaluation, and the result
     * will be displayed in the result text box.
     */
    void setInstantResult(boolean instant);

    /**
     * If set to true, exact results will be represented as fractions.
     */
    void setFractionOutput(boolean fraction);

    boolean isInstantResult();

    boolean isHistorySorted();

    boolean isScreenOn();

    boolean isAutoAddZero();

    boolean isAutoAddCloseBracket();

    boolean isAutoRemoveUnnecessaryOp();

    boolean isAutoAddMultiplyBeforeFraction();

    boolean isFractionOutput();

    AngleUnit getAngleUnit();

    OutputFormatType getComplexOutput();

    boolean isAutoDetectDms();

    boolean isImplicitMultiplication();

    int getPercentCalculateType();

    BitSize getBitSize();

    /**
     * display value in Table mode
     *
     * @return <b>true</b> if use g(x), otherwise value of x
     */
    boolean isTableUseGx();

    /**
     * Check stat mode input with frequency;
     *
     * @return true if freq enabled
     */
    boolean isStatFrequency();


    // EvalContext's names for the number format settings
    default ConversionMode getConversionMode() { return getDecimalFormatType(); }
    default int getFixedDigits() { return getFixPrecision(); }
    default int getSciDigits() { return getSciPrecision(); }
    default int getEngDigits() { return getEngPrecision(); }
}
