/*
 * Each factory method builds a new constant token through of, so every call returns a separate
 * instance. The key label is the text the user sees, and the engine name is the only link to the
 * statistics function that computes the value. Every token is typed CONSTANT.
 */
package app.calc.syntax.builtin;

import app.calc.syntax.TokenType;
import app.math.token.Token;
import math.expr.ConstantValue;

/**
 * The statistics values as tokens: each shows its key label and gives the engine the name of the
 * statistics function that computes it.
 */
public class BuiltinFunctions {
    /**
     * The engine name is passed in both the second and the fourth argument position, and the label
     * in the third.
     */
    private static Token of(String label, String engineName) {
        return new ConstantValue(TokenType.CONSTANT, engineName, label, engineName);
    }

    public static Token meanX() { return of("x̄", "MeanX"); }
    public static Token sumX() { return of("Σx", "SumX"); }
    public static Token sumX2() { return of("Σx²", "SumX2"); }
    public static Token populationStdX() { return of("σx", "PopulationStdX"); }
    /**
     * The variance tokens use the standard-deviation engine name with a 2 inserted, as
     * PopulationStd2X beside PopulationStdX. They do not get a name of their own.
     */
    public static Token populationVarianceX() { return of("σ²x", "PopulationStd2X"); }
    public static Token sampleStdX() { return of("sx", "SampleStdX"); }
    public static Token sampleVarianceX() { return of("s²x", "SampleStd2X"); }
    /**
     * The item count maps to the engine name NumberOfItem, in the singular form.
     */
    public static Token numberOfItems() { return of("n", "NumberOfItem"); }
    public static Token minX() { return of("minX", "MinX"); }
    /**
     * The quartiles map to Quantile1 and Quantile3. The median's engine name is med, the same text
     * as its label.
     */
    public static Token quartile1() { return of("Q1", "Quantile1"); }
    public static Token median() { return of("med", "med"); }
    public static Token quartile3() { return of("Q3", "Quantile3"); }
    public static Token maxX() { return of("maxX", "MaxX"); }
    public static Token meanY() { return of("ȳ", "MeanY"); }
    public static Token sumY() { return of("Σy", "SumY"); }
    public static Token sumY2() { return of("Σy²", "SumY2"); }
    public static Token populationStdY() { return of("σy", "PopulationStdY"); }
    public static Token populationVarianceY() { return of("σ²y", "PopulationStd2Y"); }
    public static Token sampleStdY() { return of("sy", "SampleStdY"); }
    public static Token sampleVarianceY() { return of("s²y", "SampleStd2Y"); }
    public static Token sumXY() { return of("Σxy", "SumXY"); }
    public static Token sumX3() { return of("Σx³", "SumX3"); }
    public static Token sumX2Y() { return of("Σx²y", "SumX2Y"); }
    public static Token sumX4() { return of("Σx⁴", "SumX4"); }
    public static Token minY() { return of("minY", "MinY"); }
    public static Token maxY() { return of("maxY", "MaxY"); }
    /**
     * The regression values have the one-letter labels a, b, c and r. Their engine names carry the
     * longer forms ACoefficient, BCoefficient, CCoefficient and DCorrelation.
     */
    public static Token coefficientA() { return of("a", "ACoefficient"); }
    public static Token coefficientB() { return of("b", "BCoefficient"); }
    public static Token coefficientC() { return of("c", "CCoefficient"); }
    public static Token correlation() { return of("r", "DCorrelation"); }
}
