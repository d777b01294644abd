// Stand-in for the platform SDK's logger: writes to android.util.Log.
package com.tencent.ysdk.libware.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "YSDK";

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
