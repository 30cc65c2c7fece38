/*
 * Checks that updateIfStale calls fetchRates only when the stored last-refresh time is old enough
 * and the auto-update preference is not turned off. It does this by counting calls through an
 * overridden fetchRates.
 */
package app.currency;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.converter.prefs.UnitFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatRatesSourceTest {
    private int fetches;

    /**
     * The anonymous subclass replaces fetchRates with a counter, so each decision to refresh is
     * visible without running the real fetch.
     */
    private final FloatRatesSource source = new FloatRatesSource() {
        @Override
        public void fetchRates(Context context) {
            fetches++;
        }
    };

    @Test
    public void refreshesOnlyWhenTheLastRefreshIsOlderThanTheInterval() {
        Context context = RuntimeEnvironment.getApplication();
        long hour = 60 * 60 * 1000;
        UnitFormatter.putLong(context, "last_time_refresh_currency", System.currentTimeMillis() - hour);
        source.updateIfStale(context);
        assertEquals(0, fetches);

        // Thirteen hours back passes the interval that one hour did not, so exactly one fetch
        // follows.
        UnitFormatter.putLong(context, "last_time_refresh_currency", System.currentTimeMillis() - 13 * hour);
        source.updateIfStale(context);
        assertEquals(1, fetches);

        // With auto-update switched off, the next call leaves the count at 1.
        UnitFormatter.putBoolean(context, "pref_autoUpdateCurrency", false);
        source.updateIfStale(context);
        assertEquals(1, fetches);
    }
}
