/*
 * Keeps the local default values for the remote config keys in one map. loadDefaults rebuilds that
 * map and returns it. getString and getBoolean answer from the current map, so before the first
 * loadDefaults they return null and false.
 */
package app.remote2;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.FloatBuffer;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Default values of the remote config keys
 */
class ConfigDefaults implements ConfigProvider {
    private OutputStream output;
    private PrintStream logger;
    private Long timestamp;
    private HashMap<String, Object> defaults = new HashMap<>();

    protected FloatBuffer placeholderFloatBuffer() {
        return null;
    }

    @Override
    public String getString(String key) {
        // The value is cast to String, so this is meant for keys stored as strings. Missing keys
        // give null.
        return defaults.containsKey(key) ? (String) defaults.get(key) : null;
    }

    @Override
    public boolean getBoolean(String key) {
        // The value goes through its text form, so Boolean true and the string "true" both give
        // true. Anything else, or a missing key, gives false.
        return defaults.containsKey(key) ? Boolean.valueOf(String.valueOf(defaults.get(key))) : false;
    }

    protected MappedByteBuffer placeholderMappedBuffer() {
        return null;
    }

    @Override
    public Map<String, Object> loadDefaults() {
        // A new map replaces the old one on each call. The returned map is the one the getters
        // read, so changes made by the caller show up in them.
        defaults = new HashMap<>();
        defaults.put("casio_is_app_suspended", false);
        defaults.put("casio_new_package", "");
        defaults.put("casio_show_ads_on_exit", true);
        defaults.put("casio_show_ads_on_start", false);
        defaults.put("casio_show_ads_on_splash_screen", false);
        defaults.put("casio_is_show_banner", true);
        defaults.put("casio_ads_network", "adx");
        defaults.put("casio_show_banner_top_display", false);
        defaults.put("casio_admob_unit_id_banner", "");
        defaults.put("casio_admob_unit_id_big_banner", "");
        defaults.put("casio_admob_unit_id_fullscreen", "");
        defaults.put("casio_fb_unit_id_banner", "");
        defaults.put("casio_fb_unit_id_big_banner", "");
        defaults.put("casio_fb_unit_id_full_screen", "");
        defaults.put("casio_enable_graph", true);
        defaults.put("zzzaabbaawwsawssadsab", false);
        defaults.put("zzzaabbaawwsawssadsa", "");
        return defaults;
    }

    public System placeholderSystem() {
        return null;
    }
}
