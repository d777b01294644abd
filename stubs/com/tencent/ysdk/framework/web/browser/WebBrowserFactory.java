// Stand-in for the platform SDK's web window factory: makes the dialog web window of the stand-in.
package com.tencent.ysdk.framework.web.browser;

import android.app.Activity;

public class WebBrowserFactory {
    /** type 1 is the float-menu web window, the only kind the stand-in has. */
    public static WebBrowserWindow create(int type, Activity activity, float widthPercent, float heightPercent) {
        return new WebBrowserWindow(activity, widthPercent, heightPercent);
    }
}
