// Stand-in for the platform SDK's icon statistics: puts the extra values into the event's map and reports it.
package com.tencent.ysdk.module.icon.impl;

import com.tencent.ysdk.module.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

public class IconStatReporter {
    public static void report(String event, int code, String msg, Map extras, Object... values) {
        Map<Object, Object> params = extras == null ? new HashMap<>() : new HashMap<Object, Object>(extras);
        for (int i = 0; i < values.length; i++) {
            params.put("param" + i, String.valueOf(values[i]));
        }
        StatReporter.reportEvent(event, code, msg, params, System.currentTimeMillis(), true);
    }
}
