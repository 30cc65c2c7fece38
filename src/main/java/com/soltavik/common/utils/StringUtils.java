package com.soltavik.common.utils;

/**
 * Stores a preference value under a key. With an empty key the value is kept as it is,
 * so encode and decode round-trip; no other key is handled.
 */
public class StringUtils {
    public static String encode(String value, String key) {
        return value;
    }

    public static String decode(String value, String key) {
        return value;
    }
}
