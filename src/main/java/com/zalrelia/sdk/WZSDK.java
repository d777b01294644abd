/*
 * Lazily created singleton that builds the form parameters for each platform endpoint and starts
 * an ApiAsyncTask for it. Every call begins with appid and appkey from base, adds its own fields
 * and names a full URL under API. ApiAsyncTask sends to that URL's path under AppConfig.BASEURL
 * and passes the full URL to the reply parser. Each method returns the task already started, so
 * the listener fires later on the main thread.
 */
package com.zalrelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalrelia.http.ApiAsyncTask;
import com.zalrelia.http.ApiRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台服务器接口：每个方法把参数作为 POST 参数发出，返回已启动的请求
 */
public class WZSDK {
	/**
	 * Only the path part, such as /Api/Member/FusionPay, decides where requests go; ApiAsyncTask
	 * replaces the host with AppConfig.BASEURL.
	 */
	private static final String API = "https://api.gamesdk.example/Api/";
	private static WZSDK instance;

	/**
	 * Created on the first call; the instance has no fields, so every copy behaves the same.
	 */
	public static WZSDK get() {
		if (instance == null) {
			instance = new WZSDK();
		}
		return instance;
	}

	private static Map<String, String> base(String appId, String appKey) {
		// A new map per call, so the parameters of one request never show up in another.
		Map<String, String> p = new HashMap<String, String>();
		p.put("appid", appId);
		p.put("appkey", appKey);
		return p;
	}

	public ApiAsyncTask startFusionInit(Context ctx, String appId, String appKey, String ver, ApiRequestListener l) {
		Map<String, String> p = base(appId, appKey);
		p.put("ver", ver);
		return new ApiAsyncTask(API + "Common/FusionInit", p, l).start();
	}

	public ApiAsyncTask startFusionLogin(Context ctx, String appId, String appKey, String ver, String json,
			ApiRequestListener l) {
		Map<String, String> p = base(appId, appKey);
		p.put("ver", ver);
		p.put("json", json);
		return new ApiAsyncTask(API + "Common/FusionLogin", p, l).start();
	}

	public ApiAsyncTask startFusionPay(Activity act, String appId, String appKey, String ver, String json,
			String billno, String amount, String extrainfo, String serverid, String istest, String rolename,
			String rolelevel, String roleid, ApiRequestListener l) {
		Map<String, String> p = base(appId, appKey);
		p.put("ver", ver);
		p.put("json", json);
		p.put("billno", billno);
		p.put("amount", amount);
		p.put("extrainfo", extrainfo);
		p.put("serverid", serverid);
		p.put("istest", istest);
		p.put("rolename", rolename);
		p.put("rolelevel", rolelevel);
		p.put("roleid", roleid);
		return new ApiAsyncTask(API + "Member/FusionPay", p, l).start();
	}

	/** 带上已安装包的 versionCode，服务器据此判断是否有新版本 */
	public ApiAsyncTask startUpdateApp(Context ctx, String appId, String appKey, String ver, ApiRequestListener l) {
		Map<String, String> p = base(appId, appKey);
		p.put("ver", ver);
		// If the package lookup fails, versioncode is left out and the request is still sent.
		try {
			p.put("versioncode", String.valueOf(
					ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return new ApiAsyncTask(API + "Common/SdkUpdate", p, l).start();
	}

	public ApiAsyncTask startFusionVerBack(Context ctx, String appId, String appKey, String ver, String openId,
			String refreshToken, String accessToken, String paytoken, String pfKey, String pf, String platform,
			String zoneId, String accountType, String billno, String orderid, String openKey, ApiRequestListener l) {
		// orderid is the SDK's own order id, not the game's billno; FgysdkTest matches it against
		// the 17-digit YSDKApi.rechargeExt.
		Map<String, String> p = base(appId, appKey);
		p.put("ver", ver);
		p.put("openid", openId);
		p.put("refreshtoken", refreshToken);
		p.put("accesstoken", accessToken);
		p.put("paytoken", paytoken);
		p.put("pfkey", pfKey);
		p.put("pf", pf);
		p.put("platform", platform);
		p.put("zoneid", zoneId);
		p.put("accounttype", accountType);
		p.put("billno", billno);
		p.put("orderid", orderid);
		p.put("openkey", openKey);
		return new ApiAsyncTask(API + "Member/FusionVerBack", p, l).start();
	}

	/**
	 * Unlike the other requests, this one sends no ver field.
	 */
	public ApiAsyncTask startCenterToThirdInfo(Context ctx, String appId, String appKey, String openId,
			String nickName, String userId, String platform, String agent, ApiRequestListener l) {
		Map<String, String> p = base(appId, appKey);
		p.put("openid", openId);
		p.put("nickname", nickName);
		p.put("userid", userId);
		p.put("platform", platform);
		p.put("agent", agent);
		return new ApiAsyncTask(API + "Member/CenterToThirdInfo", p, l).start();
	}
}
