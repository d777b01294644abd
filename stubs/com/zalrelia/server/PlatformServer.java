/*
 * Stand-in for the game platform's HTTP server (api.gamesdk.example): answers the six requests WZSDK
 * sends (FusionInit, FusionLogin, FusionPay, SdkUpdate, FusionVerBack, CenterToThirdInfo) from their
 * POST parameters, on 127.0.0.1 at a free port, in the same process as the tests or the example.
 */
package com.zalrelia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer implements HttpHandler {
	/** Latest package: a SdkUpdate whose versioncode is lower gets it with this type ("2" = optional) and text. */
	public volatile int latestVersion = 1;
	public volatile String updateType = "2";
	public volatile String updateText = "New version";
	public volatile String qq = "800800800";
	public volatile String phone = "4008008800";
	/** Last POST parameters received, by path (e.g. "/Api/Member/FusionVerBack"). */
	public final Map<String, Map<String, String>> requests = new ConcurrentHashMap<String, Map<String, String>>();

	private final HttpServer server;
	private final Map<String, String> uids = new HashMap<String, String>();
	/** Orders made by FusionPay: order id to the game's bill number. */
	private final Map<String, String> billnos = new ConcurrentHashMap<String, String>();
	private final AtomicInteger orders = new AtomicInteger();

	private PlatformServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Api/", this);
		server.start();
	}

	public static PlatformServer start() throws IOException {
		return new PlatformServer();
	}

	/** What AppConfig.BASEURL is set to for requests to reach this server. */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String form = new BufferedReader(new InputStreamReader(ex.getRequestBody(), "UTF-8")).readLine();
		for (String pair : form == null ? new String[0] : form.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = ex.getRequestURI().getPath();
		requests.put(path, p);
		String body;
		try {
			body = answer(path, p);
		} catch (JSONException e) {
			body = null;
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		StringBuilder ascii = new StringBuilder();
		for (char c : body.toCharArray()) {
			ascii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		byte[] out = ascii.toString().getBytes("UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private String answer(String path, Map<String, String> p) throws JSONException {
		JSONObject o = new JSONObject().put("result", false);
		String appid = value(p, "appid");
		if (appid.isEmpty()) {
			return o.put("msg", "appid不能为空").toString();
		}
		if (path.equals("/Api/Common/FusionInit")) {
			String sessid = md5(appid + System.nanoTime());
			return o.put("result", true).put("sessid", sessid).put("token", md5(appid + value(p, "appkey") + sessid))
					.put("qq", qq).put("phone", phone).toString();
		} else if (path.equals("/Api/Common/FusionLogin")) {
			JSONObject json = new JSONObject(value(p, "json"));
			String openId = json.optString("openId").trim();
			if (openId.isEmpty()) {
				return o.put("msg", "openId不能为空").toString();
			}
			String uid = uid(openId);
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			return o.put("result", true).put("msg", "登录成功").put("uid", uid).put("time", time)
					.put("gametoken", md5(uid + time + value(p, "appkey")))
					.put("uname", ("1".equals(json.optString("platform")) ? "qq_" : "wx_") + openId)
					.put("userurl", baseUrl() + "/user/" + openId).put("orderurl", baseUrl() + "/order/" + openId)
					.toString();
		} else if (path.equals("/Api/Member/FusionPay")) {
			if (value(p, "billno").trim().isEmpty()) {
				return o.put("msg", "订单号不能为空").toString();
			}
			try {
				Double.parseDouble(value(p, "amount"));
			} catch (NumberFormatException e) {
				return o.put("msg", "金额错误").toString();
			}
			String orderid = System.currentTimeMillis() + String.format("%04d", orders.incrementAndGet());
			billnos.put(orderid, value(p, "billno"));
			return o.put("result", true).put("payself", "0").put("orderid", orderid)
					.put("uid", uid(new JSONObject(value(p, "json")).optString("openId").trim()))
					.put("purl", baseUrl() + "/pay/" + orderid).toString();
		} else if (path.equals("/Api/Common/SdkUpdate")) {
			int installed;
			try {
				installed = Integer.parseInt(value(p, "versioncode"));
			} catch (NumberFormatException e) {
				return o.put("msg", "版本号错误").toString();
			}
			int latest = latestVersion;
			o.put("result", true).put("newversion", installed < latest);
			return installed >= latest ? o.toString() : o.put("updatetype", updateType).put("updatecontent", updateText)
					.put("versionurl", baseUrl() + "/download/" + value(p, "ver") + "_" + latest + ".apk").toString();
		} else if (path.equals("/Api/Member/FusionVerBack")) {
			return value(p, "billno").equals(billnos.get(value(p, "orderid"))) ? "success" : "failure";
		} else if (path.equals("/Api/Member/CenterToThirdInfo")) {
			return o.put("result", true).put("msg", "ok").toString();
		}
		return null;
	}

	private static String value(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key) : "";
	}

	private synchronized String uid(String openId) {
		if (!uids.containsKey(openId)) {
			uids.put(openId, String.valueOf(100001 + uids.size()));
		}
		return uids.get(openId);
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
