/*
 * Base for sources of currency rates. Subclasses fill rates with a map from code to unit and fetch
 * fresh data. This class loads the map on first read and decides when a refresh is due: getRate
 * and getRates call loadRates while rates is null, and updateIfStale compares the last refresh
 * time with an interval set in preferences.
 */
package app.currency;

import android.content.Context;

import app.calc.error.EvalError;
import app.converter.prefs.UnitFormatter;
import app.helper.NetworkHelper;

import java.util.Map;

public abstract class CurrencyRepository {
    Map<String, CurrencyUnit> rates;

    
    /**
     * An unknown code throws EvalError -101 (NO_CURRENCY). This relies on loadRates leaving rates
     * non-null; otherwise rates.get throws NullPointerException.
     */
    String getRate(String currency) {
        if (rates == null) {
            loadRates();
        }
        CurrencyUnit currencyUnit = rates.get(currency);
        if (currencyUnit == null) {
            throw new EvalError(-101);
        }
        return currencyUnit.getRate();
    }

    
    Map<String, CurrencyUnit> getRates() {
        if (rates == null) {
            loadRates();
        }
        return rates;
    }

    
    public abstract void loadRates();

    
    public abstract void fetchRates(Context context);

    
    public abstract long getLastRefreshTime(Context context);

    
    /**
     * Example: with the default of "12", refreshIntervalMillis = 12*60*60*1000 = 43,200,000. A
     * refresh 13 hours ago exceeds that and starts fetchRates if the device is connected. The test
     * current < lastRefresh also refreshes after the clock has been set back. A non-numeric
     * preference makes Long.valueOf throw NumberFormatException before the auto-update check.
     */
    void updateIfStale(Context context) {
        long current = System.currentTimeMillis();
        long lastRefresh = getLastRefreshTime(context);

        // The preference holds the interval in hours
        long refreshIntervalMillis =
                Long.valueOf(UnitFormatter.getString(context,
                        "pref_currencyRefreshInterval", "12")) *
                        60 * 60 * 1000;
        boolean autoUpdate = UnitFormatter.getBoolean(context,
                "pref_autoUpdateCurrency", true);
        // When the user has turned automatic updates off, this returns before any network check.
        if (!autoUpdate) return;
        if ((current - lastRefresh > refreshIntervalMillis || current < lastRefresh) &&
                NetworkHelper.isConnected(context)) {
            fetchRates(context);
        }
    }
}
