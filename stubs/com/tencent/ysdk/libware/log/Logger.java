// Stand-in for the platform SDK's logger: writes to android.util.Log.
package com.tencent.ysdk.libware.log;

import android.util.Log;

public class Logger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
