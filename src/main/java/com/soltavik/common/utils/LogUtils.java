package com.soltavik.common.utils;

import com.soltavik.common.debug.DebugLog;

/** Debug log of the main screen; DEBUG stays off. */
public class LogUtils {
    public static final boolean DEBUG = false;

    public static void log(String tag, Object... parts) {
        DebugLog.log(tag, parts);
    }
}
