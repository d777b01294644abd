// Stand-in for the platform SDK's icon log tag.
package com.tencent.ysdk.module.icon.impl;

public class IconLog {
    public static final String TAG = "YSDK_ICON";
}
