package com.soltavik.common.debug;

import android.util.Log;

/** Debug logging; callers log only while DEBUG is on. */
public class DebugLog {
    public static final boolean DEBUG = false;

    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        Log.d(tag, sb.toString());
    }
}
