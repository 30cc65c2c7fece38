/*
 * Wraps a map of keys to values and reads each value back in the type asked for, converting
 * through its text form when the stored value is not already of that type. The map is held, not
 * copied: the map constructor and toMap share it with the caller, so a change on either side shows
 * on both. The no-argument form uses a LinkedHashMap, which keeps keys in insertion order.
 */
package expressions;

import app.serial.TokenParseException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Key/value tree that a token writes itself to and is rebuilt from; values are strings, numbers,
 * booleans, lists and nested Attributes.
 */
public class Attributes implements Serializable {
    private final Map<String, Object> values;

    public Attributes() {
        this(new LinkedHashMap<>());
    }

    public Attributes(Map<String, Object> values) {
        this.values = values;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    /**
     * Throws TokenParseException when one of the keys is missing.
     */
    public void require(String... keys) {
        for (String key : keys) {
            if (!has(key)) {
                throw new TokenParseException(this);
            }
        }
    }

    public void requireKeys(String... keys) {
        require(keys);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getAttribute(String key) {
        return getString(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        // A number is truncated by intValue; anything else is parsed as text, so a missing key or
        // "2.5" throws NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        // Any text other than true, in any letter case, reads as false, and so does a missing key.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString(key));
    }

    @SuppressWarnings("unchecked")
    public List<Object> getList(String key) {
        // The cast checks only that the value is a List; its elements are not checked.
        return (List<Object>) values.get(key);
    }

    public Attributes getAttributes(String key) {
        return (Attributes) values.get(key);
    }

    public Map<String, Object> toMap() {
        return values;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
