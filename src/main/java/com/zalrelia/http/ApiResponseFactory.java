/*
 * Reads an HTTP response body into a string, strips a leading byte order mark and hands the text
 * to a JSONParse method chosen by exact match on the request URL. Every body is also stored in the
 * shared static GameCofig.pay field before parsing, whatever the endpoint.
 */
package com.zalrelia.http;

import android.util.Log;

import com.syrorix.sdk.GameCofig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {
	public static final String LOGTAG = "ApiResponseFactory";
	public static final boolean DEBUG = false;

	/**
	 * Returns null when the URL matches none of the branches or the parser throws. Several
	 * endpoints share a parser: Login and FusionLogin use parseRegister, ResetPwd uses
	 * parseLoginout, and Roleinfo and FusionInit use parseInitMsg.
	 */
	public static Object handleResponse(String webApi, HttpResponse httpResponse) {

		InputStream inputStream = HttpUtils.getInputStreamResponse(httpResponse);

		String data = inputStreamToString(inputStream);
		data = clearBom(data);

		Object apiResponse = null;
		try {
			Log.i("zaw", "data" + data);
			System.out.println(data);
			// This is overwritten on every call, so it holds the body of the most recent response.
			GameCofig.pay = data;
			//parser JSON từ data
			if (webApi.equals("https://api.gamesdk.example/Api/Common/SdkInit")) {
				apiResponse = JSONParse.parseInitMsg(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Common/SdkUpdate")) {
				apiResponse = JSONParse.parseUpdateApp(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Common/RequestSMS")) {
				apiResponse = JSONParse.parseRequestSMS(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Common/Register")) {
				apiResponse = JSONParse.parseRegister(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Common/Login")) {
				apiResponse = JSONParse.parseRegister(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Member/GetPay")) {
				apiResponse = JSONParse.parseGetPay(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Member/CenterToPay")) {
				apiResponse = JSONParse.parseCenterToPay(data);
			} else if (webApi.equals("https://api.gamesdk.example/Api/Member/Loginout")) {
				apiResponse = JSONParse.parseLoginout(data);
			}
			else if (webApi.equals("https://api.gamesdk.example/Api/Common/ResetPwd")) {
				apiResponse = JSONParse.parseLoginout(data);
			}
			else if (webApi.equals("https://api.gamesdk.example/Api/Rolemember/Roleinfo")) {
				apiResponse = JSONParse.parseInitMsg(data);
			}
			else if (webApi.equals("https://api.gamesdk.example/Api/Common/FusionInit")) {
				apiResponse = JSONParse.parseInitMsg(data);
			}else if (webApi.equals("https://api.gamesdk.example/Api/Common/FusionLogin")) {
				apiResponse = JSONParse.parseRegister(data);
			}else if (webApi.equals("https://api.gamesdk.example/Api/Member/FusionPay")) {
				apiResponse = JSONParse.parseFusionpay(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return apiResponse;
	}

	private static String inputStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		// No charset is given, so bytes are decoded with the platform default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		try {
			// readLine strips line terminators and lines are appended with no separator, so a body
			// "a\nb" becomes "ab".
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A read error discards any text already read and yields an empty string.
			return "";
		}

		return sb.toString();
	}

	private static String clearBom(String s) {
		// Only one leading U+FEFF is removed, so the text handed to JSONParse starts with the JSON
		// content.
		if (s.startsWith("\ufeff"))
			s = s.substring(1);
		return s;
	}
}
