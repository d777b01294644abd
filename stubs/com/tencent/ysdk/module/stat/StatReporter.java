// Stand-in for the platform SDK's statistics reporter: writes events and exceptions to the log.
package com.tencent.ysdk.module.stat;

import android.util.Log;

import java.util.Map;

public class StatReporter {
    private static final String TAG = "YSDK_STAT";

    public static void reportEvent(String name, int code, String msg, Map params, long time, boolean realTime) {
        Log.i(TAG, name + " " + code + " " + msg + " " + params + " at " + time + (realTime ? " (real time)" : ""));
    }

    public static void reportException(String msg, Throwable e) {
        Log.w(TAG, msg == null ? "exception" : msg, e);
    }
}
