package com.soltavik.common.debug;

import android.util.Log;

/** Debug logging of the app; callers log only while a debug switch is on, and the switches stay off. */
public class DebugLog {
    public static final boolean DEBUG = false;
    public static final boolean ENABLED = DEBUG;
    public static final boolean enabled = DEBUG;

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts), error(parts));
    }

    public static void debug(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void print(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void debugError(String tag, Object... parts) {
        Log.e(tag, join(parts), error(parts));
    }

    public static void logError(String tag, Object... parts) {
        debugError(tag, parts);
    }

    /** The parts that are not a Throwable, joined. */
    static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) if (!(part instanceof Throwable)) sb.append(part);
        return sb.toString();
    }

    /** The last part when it is a Throwable, else null. */
    static Throwable error(Object[] parts) {
        Object last = parts.length == 0 ? null : parts[parts.length - 1];
        return last instanceof Throwable ? (Throwable) last : null;
    }
}
