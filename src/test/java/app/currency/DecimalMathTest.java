/*
 * Under Robolectric, seeds the default currency data and selection, then checks four things: the
 * cache file exists, a USD-to-EUR conversion uses the seeded rate, EUR is selected, and an unknown
 * code fails with NO_CURRENCY.
 */
package app.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.calc.error.EvalError;
import app.converter.unit.operator.DecimalOperator;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecimalMathTest {

    /**
     * Builds an operator known only by the currency code set as its text.
     */
    private static DecimalOperator currency(String code) {
        DecimalOperator operator = new DecimalOperator();
        operator.setText(code);
        return operator;
    }

    @Test
    public void convertsWithTheSeededRatesAndSelectsThemAll() {
        Context context = RuntimeEnvironment.getApplication();
        // Both setup calls belong to the settings DecimalMath class, while cacheFile below belongs
        // to the DecimalMath in this package; the checks that follow depend on the data these
        // calls seed.
        app.converter.view.settings.DecimalMath.initDefaults(context);
        app.converter.view.settings.DecimalMath.initSelection(context);

        assertTrue(DecimalMath.cacheFile.exists());
        // 10 USD must give exactly 9.214 EUR, so any change to the seeded USD or EUR rate breaks
        // this line.
        assertEquals(0, new BigDecimal("9.214").compareTo(currency("USD").compute(BigDecimal.TEN, currency("EUR"))));
        assertTrue(app.converter.view.settings.DecimalMath.getSelectedCurrencies(context).contains("EUR"));
        try {
            // XYZ has no seeded rate, so compute must throw EvalError with NO_CURRENCY.
            currency("USD").compute(BigDecimal.TEN, currency("XYZ"));
            fail();
        } catch (EvalError e) {
            assertEquals(EvalError.ErrorCodes.NO_CURRENCY, e.getCode());
        }
    }
}
