// Stand-in for the platform SDK's permission helper: asks the context whether a permission is granted.
package com.tencent.ysdk.libware.apk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean hasReadPhoneStatePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasNetworkStatePermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
