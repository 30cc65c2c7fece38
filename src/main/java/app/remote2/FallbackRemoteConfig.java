/*
 * Answers config queries with fixed values and makes no network call. Because onFetched and attach
 * do nothing, every answer stays the same for the life of the object.
 */
package app.remote2;

import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import java.io.BufferedInputStream;

/**
 * Remote config source that returns fixed values
 */
public class FallbackRemoteConfig implements RemoteConfigSource {
    private FallbackHelper helper = new FallbackHelper();
    public Throwable error;
    protected BufferedInputStream input;

    protected LinkageError placeholderError() {
        return null;
    }

    @Override
    public void onFetched() {
        //do nothing
    }

    @Override
    public void attach(CalculatorActivity activity) {
        //do nothing
    }

    @Override
    public boolean isFlagEnabled(String key) {
        // Only the banner and exit-ad flags are on. The start-ad flag and any key not listed here
        // give false.
        switch (key) {
            case "casio_is_show_banner":
                return true;
            case "casio_show_ads_on_exit":
                return true;
            case "casio_show_ads_on_start":
                return false;
        }
        return false;
    }

    @Override
    public String getStringValue(String key) {
        // The Facebook unit ids come back as the text "null", not a null reference, while keys not
        // listed here give a real null. The network here is "admob", where ConfigDefaults holds
        // "adx".
        switch (key) {
            case "casio_ads_network":
                return "admob";
            case "casio_fb_unit_id_banner":
                return "null";
            case "casio_fb_unit_id_big_banner":
                return "null";
            case "casio_fb_unit_id_full_screen":
                return "null";
        }
        return null;
    }
}
