package com.soltavik.common.utils;

import com.soltavik.common.debug.DebugLog;

/** Logger of the app's screens; the debug switches stay off. */
public class Logger {
    public static final boolean DEBUG = false;
    public static final boolean debug = DEBUG;
    public static final boolean enabled = DEBUG;
    public static final boolean debugEnabled = DEBUG;

    public static void log(String tag, Object... parts) {
        DebugLog.log(tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        DebugLog.log(tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        DebugLog.debugError(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        DebugLog.debugError(tag, parts);
    }

    /** Crash reporting: there is no report server, so the error is only logged. */
    public static void report(Throwable e, Object category) {
        DebugLog.debugError("Logger", category, e);
    }
}
