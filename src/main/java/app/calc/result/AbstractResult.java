/*
 * Turns an evaluation result into its other output forms. Most conversions re-evaluate the
 * result's own expression with an altered configuration. Subclasses supply getExpression and
 * getDisplay. toSymbolic, toDecimal, toPolar and toDms each pass getExpression to
 * MathEvaluator.evaluateWithDefaults and return null when the expression contains an equals sign.
 * toMixedFraction and toBigFraction go through toSymbolic and delegate only when it yields a
 * FractionResult. formatTokens is a helper that subclasses use to apply the context's conversion
 * mode to a lone number or a signed number.
 */
package app.calc.result;

import android.content.Context;

import java.io.DataInputStream;
import java.io.InvalidObjectException;

import app.EvalContext;
import app.calc.syntax.TokenType;
import calc.tokens.ConstantNode;
import app.config.OutputFormatType;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.math.token.CharToken;
import app.output.ResultFormatter;
import math.editor.ItemChecks;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;

public abstract class AbstractResult implements EvalResult {

    /**
     * By default the context is ignored and the unformatted display tokens are returned.
     */
    @Override
    public ExpressionList toTokens(final EvalContext evalContext) {
        return getDisplay();
    }

    /**
     * Formats only two token shapes and returns every other list as given. A null context means no
     * formatting at all.
     */
    protected ExpressionList formatTokens(final ExpressionList tokens, final EvalContext evalContext) {

        if (evalContext == null) return tokens;

        // A single token that reports isInfix is formatted on its own as a ConstantNode.
        if (tokens.size() == 1 && tokens.get(0).isInfix()) {
            return ResultFormatter.formatWithOptions((ConstantNode) tokens.get(0), evalContext.getConversionMode(), evalContext);
        }

        // A sign followed by a number: format the number and keep the sign in front
        if (tokens.size() == 2
                && (tokens.get(0) instanceof CharToken && tokens.get(1) instanceof ConstantNode)
                || (tokens.size() == 2 && (tokens.get(0).getTokenType() == TokenType.OPERATOR_SUBTRACT
                || tokens.get(0).getTokenType() == TokenType.OPERATOR_NEGATIVE)
                && tokens.get(1) instanceof ConstantNode)
        ) {
            // The number is formatted first and the sign token is then inserted at index 0. For
            // example, tokens [-, 0.5] become the minus token followed by the formatted tokens of
            // 0.5.
            final ExpressionList formatted = ResultFormatter.formatWithOptions((ConstantNode) tokens.get(1), evalContext.getConversionMode(), evalContext);
            formatted.add(0, tokens.get(0));
            return formatted;
        }

        return tokens;
    }

    @Override
    public String getLabel(final Context context) {
        return "";
    }

    @Override
    public EvalResult toSymbolic(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        // Symbolic mode and untrimmed zeros are set only on a copy, so the caller's configuration
        // stays as it was.
        final EvaluateConfig evalConfig = EvaluateConfig.copyOf(evaluateConfig);
        evalConfig.setCalculationType(CalculationType.SYMBOLIC);
        evalConfig.setTrimZeros(false);
        // An expression holding an equals sign is not re-evaluated, and null tells the caller that
        // no symbolic form exists.
        if (ItemChecks.containsEquals(getExpression())) {
            return null;
        }
        try {
            return MathEvaluator.evaluateWithDefaults(getExpression(), evalConfig);
        } catch (final Exception e) {
            // An evaluation failure is printed and falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public EvalResult toMixedFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        // Unlike toSymbolic, this sets trim zeros off on the caller's own configuration object,
        // which stays changed after the method returns.
        evaluateConfig.setTrimZeros(false);
        final EvalResult symbolicResult = toSymbolic(evalContext, evaluateConfig);
        // Only a FractionResult can yield a mixed fraction, so its own override does the work; any
        // other symbolic result gives null.
        if (symbolicResult instanceof FractionResult) {
            return symbolicResult.toMixedFraction(evalContext, evaluateConfig);
        }
        return null;
    }

    @Override
    public EvalResult toBigFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        // The caller's configuration is changed here in the same way as in toMixedFraction.
        evaluateConfig.setTrimZeros(false);
        final EvalResult symbolicResult = toSymbolic(evalContext, evaluateConfig);
        if (symbolicResult instanceof FractionResult) {
            return symbolicResult.toBigFraction(evalContext, evaluateConfig);
        }
        return null;
    }

    @Override
    public EvalResult toDecimal(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        final EvaluateConfig evalConfig = EvaluateConfig.copyOf(evaluateConfig);
        evalConfig.setTrimZeros(false);
        evalConfig.setCalculationType(CalculationType.DECIMAL);
        if (ItemChecks.containsEquals(getExpression())) {
            return null;
        }

        try {
            return MathEvaluator.evaluateWithDefaults(getExpression(), evalConfig);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public EvalResult toPolar(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        // The calculation type is left as the caller set it; ComplexResult and DecimalResult set
        // it to DECIMAL before calling this.
        final EvaluateConfig evalConfig = evaluateConfig.duplicate();

        evalConfig.setComplexFormat(OutputFormatType.POLAR_COORDINATES);
        evalConfig.setOutputFormat(OutputFormatType.POLAR_COORDINATES);
        if (ItemChecks.containsEquals(getExpression())) {
            return null;
        }
        try {
            return MathEvaluator.evaluateWithDefaults(getExpression(), evalConfig);
        } catch (final Exception e) {
            e.printStackTrace();
            // On failure this result itself is returned instead of null, so a collector still
            // receives an entry.
            return this;
        }
    }

    @Override
    public EvalResult toDms(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        final EvaluateConfig evalConfig = EvaluateConfig.copyOf(evaluateConfig);
        evalConfig.setOutputFormat(OutputFormatType.DMS);
        if (ItemChecks.containsEquals(getExpression())) {
            return null;
        }
        try {
            // Failures are dropped without a trace and give null.
            return MathEvaluator.evaluateWithDefaults(getExpression(), evalConfig);
        } catch (final Exception ex) {
        }
        return null;
    }


    @Override
    public boolean isMixed() {
        return this instanceof MixedFractionResult;
    }

    @Override
    public boolean isSymbolic() {
        return this instanceof Dms;
    }


    /**
     * Equality looks only at the runtime class name, so any two results of the same class are
     * equal whatever their values. ResultCollector's de-duplication depends on this.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj != null && obj.getClass().getName().equals(getClass().getName());
    }

    public DataInputStream dataStream;

    @SuppressWarnings( "unused" )
    private InvalidObjectException invalidObject;
    
}
