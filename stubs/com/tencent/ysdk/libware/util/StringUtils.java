// Stand-in for the platform SDK's string helper: the empty-text check.
package com.tencent.ysdk.libware.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
