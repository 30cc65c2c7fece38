/*
 * Declares the six conversions of a result into other output forms, each taking the evaluation
 * context and configuration; the implementations shown return null when a form is unavailable.
 */
package app.calc.result;

import app.EvalContext;
import app.config.EvaluateConfig;

public interface ResultVisitor {

   EvalResult toSymbolic(EvalContext evalContext, EvaluateConfig evaluateConfig);

   EvalResult toMixedFraction(EvalContext evalContext, EvaluateConfig evaluateConfig);

   EvalResult toBigFraction(EvalContext evalContext, EvaluateConfig evaluateConfig);

   EvalResult toDecimal(EvalContext evalContext, EvaluateConfig evaluateConfig);

   EvalResult toDms(EvalContext evalContext, EvaluateConfig evaluateConfig);

   EvalResult toPolar(EvalContext evalContext, EvaluateConfig evaluateConfig);
}
