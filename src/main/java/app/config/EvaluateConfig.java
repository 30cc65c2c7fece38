/*
 * Holds the options an evaluation runs with: angle unit, symbolic or decimal calculation, output
 * and complex formats, kept variables, precision and several flags. Instances come from create()
 * with the field defaults, from fromContext, which copies selected stored settings onto a fresh
 * default, or from copying an existing config. Every copy goes through the copy constructor, which
 * fills the new object's own kept-variable set, so changing one object's set never affects the
 * other. Some setters return this for chaining and others return void, so a chain must end before
 * a void setter.
 */
package app.config;

import android.content.Context;
import android.support.v4.util.ArraySet;

import app.calc.format.radix.NumberBase.BitSize;
import app.serial.JsonTokenWriter;
import app.AppPreferences;
import app.CalculatorSettings;
import app.stats.model.regression.RegressionType;
import expressions.ExpressionList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONObject;

public class EvaluateConfig implements JsonTokenWriter, Serializable, Cloneable {

    /**
     * These initializers are the defaults create() hands out. fromSettings overwrites most of them
     * but leaves outputFormat, complexMode, variablesToKeep, keepAllVariables and variableMode at
     * these values.
     */
    private AngleUnit angleUnit = AngleUnit.RADIAN;
    private CalculationType calculationType = CalculationType.SYMBOLIC;
    private OutputFormatType outputFormat = OutputFormatType.NORMAL;
    private OutputFormatType complexFormat = OutputFormatType.COMPLEX;
    private boolean complexMode = false;
    /**
     * Final and owned by this instance: it is only filled by the addVariablesToKeep methods and
     * emptied by clearVariablesToKeep, never replaced, which is why copies stay independent.
     */
    private final ArraySet<String> variablesToKeep = new ArraySet<>();
    private boolean keepAllVariables = false;
    private BitSize customFunctions = null;
    private boolean autoSimplify = true;
    /**
     * No initializer, so syntax is null after create() until setSyntax is called; fromSettings
     * always sets SYMJA.
     */
    private ExpressionSyntax syntax;
    private boolean cacheEnabled = true;
    private boolean trimZeros = true;
    //Variable mode for statistic.
    private RegressionType variableMode = RegressionType.SINGLE_VAR;
    private boolean debugEnabled = true;
    /**
     * PrecisionHint is the member-less annotation declared at the bottom of this class, placed on
     * this field, its setter and its getter.
     */
    @PrecisionHint
    private int precisionDigits = 1;
    private boolean strictMode = false;
    public static final int DEFAULT_MODE = 0;
    public static final int ALT_MODE = 1;

    /**
     * Private so outside callers go through create(), fromContext or copyOf.
     */
    private EvaluateConfig() {
    }

    /**
     * Copies each setting of config field by field; a null config leaves every field at its
     * default, giving the same result as create(). The kept names are added into this object's new
     * set rather than sharing config's set.
     */
    public EvaluateConfig(EvaluateConfig config) {
        if (config != null) {
            this.setAngleUnit(config.getAngleUnit());
            this.setCalculationType(config.getCalculationType());
            this.setOutputFormat(config.outputFormat);
            this.setComplexFormat(config.complexFormat);
            this.setComplexMode(config.complexMode);
            this.addVariablesToKeep(config.variablesToKeep);
            this.setKeepAllVariables(config.keepAllVariables);
            this.setCustomFunctions(config.customFunctions);
            this.setAutoSimplify(config.autoSimplify);
            this.setVariableMode(config.variableMode);
            this.setCacheEnabled(config.cacheEnabled);
            this.setSyntax(config.syntax);
            this.setTrimZeros(config.trimZeros);
            this.setDebugEnabled(config.debugEnabled);
            this.setPrecisionDigits(config.precisionDigits);
            this.strictMode = config.strictMode;
        }
    }

    public static EvaluateConfig create() {
        return new EvaluateConfig();
    }

    /**
     * AppPreferences.create turns the context into CalculatorSettings, and fromSettings maps those
     * values onto a fresh default config.
     */
    public static EvaluateConfig fromContext(Context context) {
        CalculatorSettings calculatorSettings = AppPreferences.create(context);
        return fromSettings(calculatorSettings);
    }

    /**
     * Accepts null: a null config yields a default from create(), otherwise duplicate() returns an
     * independent copy.
     */
    public static EvaluateConfig copyOf(EvaluateConfig config) {
        if (config != null) {
            return config.duplicate();
        }
        return create();
    }

    private static EvaluateConfig fromSettings(CalculatorSettings calculatorSettings) {
        EvaluateConfig evaluateConfig = create();
        evaluateConfig.setAngleUnit(calculatorSettings.getAngleUnit());
        // Fraction output selects SYMBOLIC and anything else DECIMAL, e.g. isFractionOutput()
        // returning false gives DECIMAL.
        evaluateConfig.setCalculationType(calculatorSettings.isFractionOutput() ? CalculationType.SYMBOLIC : CalculationType.DECIMAL);
        evaluateConfig.setComplexFormat(calculatorSettings.getComplexOutput());
        evaluateConfig.setCustomFunctions(calculatorSettings.getBitSize());
        evaluateConfig.setAutoSimplify(calculatorSettings.isTableUseGx());
        evaluateConfig.setSyntax(ExpressionSyntax.SYMJA);
        evaluateConfig.setCacheEnabled(calculatorSettings.isStatFrequency());
        evaluateConfig.setTrimZeros(calculatorSettings.isAutoDetectDms());
        evaluateConfig.setDebugEnabled(calculatorSettings.isImplicitMultiplication());
        evaluateConfig.setPrecisionDigits(calculatorSettings.getPercentCalculateType());
        evaluateConfig.setStrictMode(calculatorSettings.isExactCalculationEnabled());
        return evaluateConfig;
    }

    public EvaluateConfig setVariableMode(RegressionType variableMode) {
        this.variableMode = variableMode;
        return this;
    }

    public EvaluateConfig setAngleUnit(AngleUnit angleUnit) {
        this.angleUnit = angleUnit;
        return this;
    }

    public EvaluateConfig setCalculationType(CalculationType calculationType) {
        this.calculationType = calculationType;
        return this;
    }

    public EvaluateConfig setComplexFormat(OutputFormatType complexFormat) {
        this.complexFormat = complexFormat;
        return this;
    }

    public EvaluateConfig addVariablesToKeep(Set<String> variables) {
        this.variablesToKeep.addAll(variables);
        return this;
    }

    /**
     * Arrays.asList wraps the arguments so each one is added; duplicates collapse in the set, e.g.
     * ("x", "y", "x") leaves just x and y.
     */
    public EvaluateConfig addVariablesToKeepArray(String... variables) {
        this.variablesToKeep.addAll(Arrays.asList(variables));
        return this;
    }

    public void setPrecisionDigits(@PrecisionHint int precisionDigits) {
        this.precisionDigits = precisionDigits;
    }

    @Override
    public void writeTo(ExpressionList expressionList, JSONObject json) {
    }

    public void setCustomFunctions(BitSize $customFunctions) {
        this.customFunctions = $customFunctions;
    }

    public void setSyntax(ExpressionSyntax syntax) {
        this.syntax = syntax;
    }

    @Override
    public void readFrom(JSONObject source) {
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Either condition suffices: with the set {x} and the flag off, "x" gives true and "y" false;
     * with the flag on both give true.
     */
    public boolean isVariableKept(String token) {
        return this.keepAllVariables || this.variablesToKeep.contains(token);
    }

    public EvaluateConfig setOutputFormat(OutputFormatType outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    public void setAutoSimplify(boolean autoSimplify) {
        this.autoSimplify = autoSimplify;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public EvaluateConfig setComplexMode(boolean $complexMode) {
        this.complexMode = $complexMode;
        return this;
    }

    public boolean isAutoSimplify() {
        return this.autoSimplify;
    }

    /**
     * Uses the copy constructor rather than Object.clone, so the clone gets its own kept-variable
     * set instead of sharing this one.
     */
    @Override
    public Object clone() {
        return duplicate();
    }

    public EvaluateConfig setKeepAllVariables(boolean $keepAllVariables) {
        this.keepAllVariables = $keepAllVariables;
        return this;
    }

    public OutputFormatType getComplexFormat() {
        return this.complexFormat;
    }

    public AngleUnit getAngleUnit() {
        return this.angleUnit;
    }

    public EvaluateConfig setTrimZeros(boolean trimZeros) {
        this.trimZeros = trimZeros;
        return this;
    }

    public CalculationType getCalculationType() {
        return this.calculationType;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public OutputFormatType getOutputFormat() {
        return this.outputFormat;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    /**
     * Only the set is emptied; keepAllVariables is left as it is, so isVariableKept can still
     * return true for every token.
     */
    public EvaluateConfig clearVariablesToKeep() {
        this.variablesToKeep.clear();
        return this;
    }

    public boolean isComplexMode() {
        return this.complexMode;
    }

    /**
     * A copy through the copy constructor, so variables kept on the copy stay off this object.
     */
    public EvaluateConfig duplicate() {
        return new EvaluateConfig(this);
    }

    public RegressionType getVariableMode() {
        return this.variableMode;
    }

    public boolean isKeepAllVariables() {
        return this.keepAllVariables;
    }

    public BitSize getCustomFunctions() {
        return this.customFunctions;
    }

    public ExpressionSyntax getSyntax() {
        return this.syntax;
    }

    public boolean isTrimZeros() {
        return this.trimZeros;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    @PrecisionHint
    public int getPrecisionDigits() {
        return this.precisionDigits;
    }

    public boolean isStrictMode() {
        return this.strictMode;
    }

    @Override
    public String toString() {
        return "EvaluateConfig{angleUnit=" + this.angleUnit + ", calculateType=" + this.calculationType + ", outputFormatType=" + this.outputFormat + ", complexOutputType=" + this.complexFormat + ", complexMode=" + this.complexMode + ", variablesToBeKept=" + this.variablesToKeep + ", keepAllVariable=" + this.keepAllVariables + '}';
    }

    public enum ExpressionSyntax {
        SYMJA,
        JSX
    }

    public @interface PrecisionHint {
    }
}
