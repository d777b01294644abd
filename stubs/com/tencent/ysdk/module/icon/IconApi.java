// Stand-in for the platform SDK's icon module API: the icon (float menu) version sent to its web pages.
package com.tencent.ysdk.module.icon;

public class IconApi {
    private static final IconApi instance = new IconApi();

    public static IconApi getInstance() {
        return instance;
    }

    public String getIconVersion() {
        return "1";
    }
}
