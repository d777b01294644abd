/*
 * Builds Apache HttpClient clients and sends form-encoded POSTs; ApiAsyncTask uses both for each
 * request and closes the client afterwards.
 */
package com.zalrelia.http;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {

	/**
	 * Returns the response body stream, or null when getContent throws IOException.
	 */
	public static InputStream getInputStreamResponse(HttpResponse response) {
		try {
			return response.getEntity().getContent();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 发往 url 的客户端。https 用默认客户端；http 地址(如本机的替身服务器)只用明文连接，不去加载
	 * SSLConnectionSocketFactory：Android 框架自带的同名 org.apache.http.conn.ssl 旧类会使它初始化失败。
	 */
	public static CloseableHttpClient client(String url) {
		if (url.startsWith("https:")) {
			return HttpClients.createDefault();
		}
		// The registry knows only the http scheme, so this client cannot reach an https address.
		return HttpClients.createMinimal(new BasicHttpClientConnectionManager(RegistryBuilder
				.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build()));
	}

	/** 以表单参数 POST 到 url */
	public static HttpResponse post(HttpClient client, String url, Map<String, String> params) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Each map entry becomes one form field, in the map's iteration order.
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		HttpPost post = new HttpPost(url);
		// UTF-8, so non-ASCII values such as Chinese role names are percent-encoded as UTF-8
		// bytes.
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return client.execute(post);
	}
}
