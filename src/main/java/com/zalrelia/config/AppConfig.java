/*
 * Process-wide static settings and session state shared by the SDK. The game sets the app id, key
 * and base address before init, and FgysdkTest expects init and login to fill Sessid, Token,
 * initMap and userName.
 */
package com.zalrelia.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 参数与登录后的状态
 */
public class AppConfig {
	public static String appId = "";
	public static String appKey = "";
	// 请求实际发往的服务器地址，接口路径不变
	public static String BASEURL = "https://api.gamesdk.example";

	public static String Sessid;
	public static String Token;
	public static Map<String, String> initMap = new HashMap<String, String>();

	public static String gametoken;
	public static String time;
	public static String uid;
	public static String USERURL;
	public static String ORDERURL;
	public static String userName;

	/**
	 * Looks up a resource id by name at runtime and returns 0 when no such resource exists.
	 */
	public static int resourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
