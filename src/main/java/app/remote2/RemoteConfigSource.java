package app.remote2;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

/**
 * This interface used for support change the client of remote config
 */
public interface RemoteConfigSource {
    /**
     * Reads may arrive before attach; RemoteConfigHelper answers them from its defaults.
     */
    void onFetched();

    void attach(CalculatorActivity activity);

    boolean isFlagEnabled(String key);

    String getStringValue(String key);
}
