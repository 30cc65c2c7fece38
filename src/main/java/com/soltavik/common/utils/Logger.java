package com.soltavik.common.utils;

import android.util.Log;

/** Debug logging; callers log only while debug is on. */
public class Logger {
    public static final boolean debug = false;

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
