/*
 * Drives MathEvaluator.evaluateWithDefaults with token lists, built by ExprFormatter.parse or by
 * the keypad token factories, under an EvaluateConfig read from the Robolectric application
 * context. It checks which EvalResult subclass comes back and how that result renders. The later
 * tests pass results through ResultCollector, and through the decimal display settings in
 * AppPreferences, to check the other forms and number formats a user can switch between. Config
 * variants are made by calling duplicate() and then a setter.
 */
package calc.evaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.AppPreferences;
import app.calc.result.ComplexResult;
import app.calc.result.DivModResult;
import app.calc.result.EvalResult;
import app.calc.result.FractionResult;
import app.calc.result.PolarResult;
import app.calc.result.ResultCollector;
import app.config.AngleUnit;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.config.OutputFormatType;
import app.output.ConversionMode;
import calc.operator.OperatorFactory;
import calc.tokens.DigitFactory;
import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import formula.token.TokenFactory;
import math.editor.ExprFormatter;

/**
 * Tokens typed on the keypad evaluated through Symja, and the forms of the results.
 */
@RunWith(RobolectricTestRunner.class)
public class MathEvaluatorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static EvalResult evaluate(ExpressionList tokens, EvaluateConfig config) {
        return MathEvaluator.evaluateWithDefaults(tokens, config);
    }

    /**
     * Renders the display tokens as plain text, for example a fraction as "1/2" and a root as
     * "Sqrt(...)", which is the form the expected strings below use.
     */
    private static String text(EvalResult result) {
        return ExprFormatter.render(result.getDisplay());
    }

    @Test
    public void keypadTokensGiveDecimalFractionExactAndComplexResults() {
        EvaluateConfig config = EvaluateConfig.fromContext(context);
        // The default angle unit is degrees, and the sin(30), Pol and Rec expectations below
        // depend on it.
        assertEquals(AngleUnit.DEGREE, config.getAngleUnit());
        assertEquals("14", text(evaluate(ExprFormatter.parse("2+3×4"), config)));
        EvalResult half = evaluate(ExprFormatter.parse("sin(30)"), config);
        assertTrue(half instanceof FractionResult);
        assertEquals("1/2", text(half));
        // The root is built from the keypad's own tokens, a Sqrt function with its open and close
        // markers, instead of being parsed. This checks that the evaluator handles that bracket
        // form.
        ExpressionList root8 = new ExpressionList(FunctionFactory.createSqrt(), TokenFactory.sqrtOpen(),
                DigitFactory.digitEight(), TokenFactory.sqrtClose());
        assertEquals("2*Sqrt(2)", text(evaluate(root8, config)));
        // (1+2I)(3−I) = 3 − I + 6I − 2I² = 5+5I, with two adjacent brackets read as a product.
        assertEquals("5+5*I", text(evaluate(ExprFormatter.parse("(1+2I)(3-I)"), config)));
        // In decimal mode, 2I÷3 comes out with ten decimals and an explicit zero real part.
        EvalResult decimal = evaluate(ExprFormatter.parse("2I÷3"), config.duplicate().setCalculationType(CalculationType.DECIMAL));
        assertTrue(decimal instanceof ComplexResult);
        assertEquals("0+0.6666666667i", ExprFormatter.toText(decimal.getDisplay()));
    }

    @Test
    public void theSineInDegreesIsTheSameOnATurkishDevice() {
        Locale old = Locale.getDefault();
        // Turkish case rules map a lowercase i to a dotted capital, so any locale-sensitive
        // upper-casing of "sin" would give a different name. The finally block restores the
        // default locale for later tests.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("1/2", text(evaluate(ExprFormatter.parse("sin(30)"), EvaluateConfig.fromContext(context))));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void lastTokenAndSettingsChooseRemainderPolarRectangularAndDmsForms() {
        EvaluateConfig config = EvaluateConfig.fromContext(context);
        // 17 followed by the quotient operator and 5 gives a DivModResult shown as quotient 3,
        // remainder 2, since 17 = 3×5 + 2.
        ExpressionList division = new ExpressionList(DigitFactory.digitOne(), DigitFactory.digitSeven(),
                OperatorFactory.createQuotient(), DigitFactory.digitFive());
        EvalResult divMod = evaluate(division, config);
        assertTrue(divMod instanceof DivModResult);
        assertEquals("3R2", ExprFormatter.toText(divMod.getDisplay()));
        // Pol(1,1) gives radius Sqrt(2) and angle 45 degrees, rendered as r·Cos(θ) + r·Sin(θ)·I.
        EvalResult pol = evaluate(ExprFormatter.parse("Pol(1,1)"), config);
        assertTrue(pol instanceof PolarResult);
        assertEquals("((Sqrt(2))*Cos(45)+(Sqrt(2))*Sin(45)*I)", text(pol));
        EvalResult rec = evaluate(ExprFormatter.parse("Rec(2,60)"), config);
        // debugString lists the token kinds of the Rec(2,60) display instead of its text, so this
        // checks the structure of the result: a number, a string token and a square root.
        assertEquals("NUMBER STRING FUN_SQRT B_SQRT_OPEN NUMBER B_SQRT_CLOSE ", ExprFormatter.debugString(rec.getDisplay()));
        EvaluateConfig polar = config.duplicate().setComplexMode(true).setComplexFormat(OutputFormatType.POLAR_COORDINATES);
        assertEquals(text(pol), text(evaluate(ExprFormatter.parse("1+I"), polar)));
        // 1°30' is shown back in degree-minute-second form, with the seconds to one decimal place.
        assertEquals("1°30'0.0\"", ExprFormatter.toText(evaluate(ExprFormatter.parse("1°30'"), config).getDisplay()));
    }

    @Test
    public void factorIntegerGivesPrimePowers() {
        // 360 = 2^3 × 3^2 × 5. A prime whose exponent is 1 is rendered without a power.
        ExpressionList factors = MathEvaluator.factorInteger(ExprFormatter.parse("360"), EvaluateConfig.fromContext(context));
        assertEquals("2^3*3^2*5", ExprFormatter.render(factors));
    }

    @Test
    public void resultPopupListsEachFormOnce() {
        AppPreferences settings = AppPreferences.create(context);
        EvaluateConfig config = EvaluateConfig.fromContext(context);
        List<String> forms = new ArrayList<>();
        // ResultCollector expands one evaluated result into its list of forms, and each form is
        // rendered with the user's settings. The class name records which form each entry is.
        for (EvalResult form : new ResultCollector(settings).collect(evaluate(ExprFormatter.parse("7÷2"), config), config)) {
            forms.add(form.getClass().getSimpleName() + " " + ExprFormatter.toText(form.toTokens(settings)));
        }
        // toText flattens the fraction layout, so 7/2 reads as 72 and the mixed fraction 3 1/2 as
        // 312. 3.5 degrees is 3°30'0", and the first entry's class is Gamma.
        assertEquals("[Gamma 3.5, FractionResult 72, MixedFractionResult 312, Dms 3°30'0\", PolarResult 72∠0]",
                forms.toString());
    }

    @Test
    public void decimalResultIsShownInTheChosenFormat() {
        AppPreferences settings = AppPreferences.create(context);
        EvalResult result = evaluate(ExprFormatter.parse("12345.678"),
                EvaluateConfig.fromContext(context).setCalculationType(CalculationType.DECIMAL));
        List<String> shown = new ArrayList<>();
        // Each mode's precision is set to 3 before the same result is rendered again.
        for (ConversionMode mode : new ConversionMode[]{ConversionMode.NORMAL, ConversionMode.FIXED, ConversionMode.SCI, ConversionMode.ENG}) {
            settings.setDecimalFormatType(mode);
            settings.setPrecision(mode, 3);
            shown.add(ExprFormatter.toText(result.toTokens(settings)));
        }
        // With precision 3, SCI gives 1.23×10^4, and ENG keeps the exponent a multiple of three,
        // giving 12.3×10^3. toText flattens these exponents to 104 and 103. NORMAL and FIXED both
        // show all of 12345.678.
        assertEquals("[12345.678, 12345.678, 1.23×104, 12.3×103]", shown.toString());
    }
}
