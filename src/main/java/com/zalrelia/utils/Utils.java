/*
 * Reads a channel value from the application's manifest meta-data, falling back to "" when the
 * package lookup fails or the key is absent.
 */
package com.zalrelia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/** 渠道号：manifest 里 application 的 meta-data "agent"，没有时为 "" */
	public static String getAgent(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object agent = info.metaData == null ? null : info.metaData.get("agent");
			if (agent != null) {
				// String.valueOf keeps non-string meta-data; an integer value 12 comes back as
				// "12".
				return String.valueOf(agent);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}
}
