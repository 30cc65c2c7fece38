package app.remote2;

import java.util.Map;

/** Local values of the remote config keys, used until the remote ones arrive. */
interface ConfigProvider {
    String getString(String key);

    boolean getBoolean(String key);

    Map<String, Object> loadDefaults();
}
