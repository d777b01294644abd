/*
 * Converts JSON reply bodies into model objects with org.json. In each object parser only result
 * is required: getBoolean throws JSONException when it is missing or cannot be read as a boolean,
 * while the opt reads give "" or false for missing keys. The four Msg parsers share parseMsg and
 * need only a msg value.
 */
package com.zalrelia.http;

import com.syrorix.model.Fgpy;
import com.zalrelia.model.InitMsg;
import com.zalrelia.model.LoginMessage;
import com.zalrelia.model.Msg;
import com.zalrelia.model.UpdateApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的 JSON 转成对应的 model
 */
public class JSONParse {

	public static InitMsg parseInitMsg(String data) throws JSONException {
		// Malformed JSON throws here, before any field is read.
		JSONObject o = new JSONObject(data);
		InitMsg m = new InitMsg();
		m.setResult(o.getBoolean("result"));
		m.setSessid(o.optString("sessid"));
		m.setToken(o.optString("token"));
		m.setQq(o.optString("qq"));
		m.setPhone(o.optString("phone"));
		return m;
	}

	public static UpdateApp parseUpdateApp(String data) throws JSONException {
		JSONObject o = new JSONObject(data);
		UpdateApp u = new UpdateApp();
		u.setResult(o.getBoolean("result"));
		u.setMsg(o.optString("msg"));
		// optBoolean yields false when the key is absent, so getNewversion returns FALSE, never
		// null, after parsing.
		u.setNewversion(o.optBoolean("newversion"));
		u.setUpdatetype(o.optString("updatetype"));
		u.setVersionurl(o.optString("versionurl"));
		u.setUpdatecontent(o.optString("updatecontent"));
		return u;
	}

	public static LoginMessage parseRegister(String data) throws JSONException {
		JSONObject o = new JSONObject(data);
		LoginMessage l = new LoginMessage();
		l.setResult(o.getBoolean("result"));
		l.setMsg(o.optString("msg"));
		l.setUid(o.optString("uid"));
		l.setTime(o.optString("time"));
		l.setGametoken(o.optString("gametoken"));
		l.setUserurl(o.optString("userurl"));
		l.setOrderurl(o.optString("orderurl"));
		l.setUname(o.optString("uname"));
		return l;
	}

	/**
	 * For example, {"result":true,"orderid":"X"} gives result true, orderid "X" and empty msg,
	 * payself, uid and purl.
	 */
	public static Fgpy parseFusionpay(String data) throws JSONException {
		JSONObject o = new JSONObject(data);
		Fgpy f = new Fgpy();
		f.setResult(o.getBoolean("result"));
		f.setMsg(o.optString("msg"));
		f.setPayself(o.optString("payself"));
		f.setUid(o.optString("uid"));
		f.setOrderid(o.optString("orderid"));
		f.setPurl(o.optString("purl"));
		return f;
	}

	public static Msg parseRequestSMS(String data) throws JSONException {
		return parseMsg(data);
	}

	public static Msg parseGetPay(String data) throws JSONException {
		return parseMsg(data);
	}

	public static Msg parseCenterToPay(String data) throws JSONException {
		return parseMsg(data);
	}

	public static Msg parseLoginout(String data) throws JSONException {
		return parseMsg(data);
	}

	private static Msg parseMsg(String data) throws JSONException {
		Msg m = new Msg();
		// Throws when msg is missing, unlike the opt reads in the other parsers.
		m.setMsg(new JSONObject(data).getString("msg"));
		return m;
	}
}
