// Stand-in for the platform SDK's icon position store: the icon's x/y per open id in the app's SharedPreferences.
package com.tencent.ysdk.module.icon.impl.view.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ysdk.framework.FrameworkContext;

public class IconPositionStorage {
    private static SharedPreferences prefs() {
        return FrameworkContext.getInstance().getContext().getSharedPreferences("ysdk_icon_position", Context.MODE_PRIVATE);
    }

    public static void savePosition(String openId, int x, int y) {
        prefs().edit().putInt(openId + "_x", x).putInt(openId + "_y", y).apply();
    }

    public static int loadX(String openId) {
        return prefs().getInt(openId + "_x", 0);
    }

    public static int loadY(String openId) {
        return prefs().getInt(openId + "_y", 0);
    }
}
