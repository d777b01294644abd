// Stand-in for the platform SDK's URL helper: appends a query string to a URL.
package com.tencent.ysdk.libware.util;

public class UrlUtils {
    public static String appendParams(String url, String params) {
        return url + (url.indexOf('?') < 0 ? "?" : "&") + params;
    }
}
