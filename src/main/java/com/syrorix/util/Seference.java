/*
 * Reads and writes string values in named private SharedPreferences files; each getInstance call
 * builds a new wrapper.
 */
package com.syrorix.util;

import android.content.Context;

/**
 * SharedPreferences 读写，未保存的值读出为 " "
 */
public class Seference {
	private final Context context;

	private Seference(Context context) {
		this.context = context;
	}

	public static Seference getInstance(Context context) {
		return new Seference(context);
	}

	public String getPreferenceData(String file, String key) {
		// A missing key reads as a single space, not null or empty; FgysdkTest checks for " " to
		// see that a saved platform was cleared.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, " ");
	}

	public void savePreferenceData(String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
