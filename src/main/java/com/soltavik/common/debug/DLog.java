/*
 * Short aliases over DebugLog. d, debug and log forward to DebugLog.log, and e and error forward
 * to DebugLog.debugError, so a trailing Throwable in parts is passed on as the exception.
 */
package com.soltavik.common.debug;

import android.util.Log;
import android.view.View;

/** Short-named debug log; DEBUG stays off. */
public class DLog {
    public static final boolean DEBUG = false;
    private static final String TAG = "DLog";

    public static void d(String tag, Object... parts) {
        DebugLog.log(tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        DebugLog.log(tag, parts);
    }

    public static void log(Object... parts) {
        DebugLog.log(TAG, parts);
    }

    public static void log(String tag, Object... parts) {
        DebugLog.log(tag, parts);
    }

    public static void e(String tag, Object... parts) {
        DebugLog.debugError(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        DebugLog.debugError(tag, parts);
    }

    /**
     * Writes only while DEBUG is on, and DEBUG is false.
     */
    public static void logClick(View v) {
        if (DEBUG) Log.d(TAG, "click " + v);
    }

    /**
     * Logs at error level with no switch, joining the non-Throwable context parts as the message.
     */
    public static void logException(Throwable e, Object... context) {
        Log.e(TAG, DebugLog.join(context), e);
    }
}
