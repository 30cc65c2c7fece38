/*
 * Gathers the alternative forms of one result by calling each of its six conversions with one
 * shared context and configuration. Non-null forms are kept in call order, with duplicates dropped
 * using equals. For results that rely on AbstractResult's equals, a later form of the same class
 * as an earlier one is therefore dropped.
 */
package app.calc.result;

import java.io.InterruptedIOException;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.math.MathContext;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.EvalContext;
import app.config.EvaluateConfig;

public class ResultCollector {

   @SuppressWarnings( "unused" )
   private LineNumberReader reader;
   @SuppressWarnings( "unused" )
   private UnsupportedEncodingException encodingError;
   private final EvalContext evalContext;

   public ResultCollector(final EvalContext evalContext) {
      this.evalContext = evalContext;
   }

   /**
    * Null conversions are skipped, and the linear scan is cheap because the list never holds more
    * than six entries.
    */
   private void addUnique(final EvalResult result, final ArrayList<EvalResult> resultList) {
      if (result == null) return;
      for (final EvalResult evalResult : resultList) {
         if (evalResult.equals(result)) return;
      }
      resultList.add(result);
   }

   private MathContext getMathContext() {
      return null;
   }

   private InterruptedIOException getInterruptedError() {
      return null;
   }

   public OutOfMemoryError getMemoryError() {
      return null;
   }

   /**
    * The call order fixes the order of the returned forms. The same configuration object goes to
    * every call, so changes made by one conversion are seen by the later ones; for example,
    * AbstractResult.toBigFraction turns trim zeros off before toSymbolic runs.
    */
   public ArrayList<EvalResult> collect(final EvalResult result, final EvaluateConfig evalConfig) {

      final ArrayList<EvalResult> resultList = new ArrayList<>();

      addUnique(result.toDecimal(evalContext, evalConfig), resultList);
      addUnique(result.toBigFraction(evalContext, evalConfig), resultList);
      addUnique(result.toSymbolic(evalContext, evalConfig), resultList);
      addUnique(result.toMixedFraction(evalContext, evalConfig), resultList);
      addUnique(result.toDms(evalContext, evalConfig), resultList);
      addUnique(result.toPolar(evalContext, evalConfig), resultList);

      return resultList;
   }

   protected ByteBuffer getBuffer() {
      return null;
   }
   
}
