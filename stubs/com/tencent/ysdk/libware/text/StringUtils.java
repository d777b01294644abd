// Stand-in for the platform SDK's text helper: the empty-text check.
package com.tencent.ysdk.libware.text;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
