/*
 * Sends one request per start call on its own thread and reports back on the main thread, so
 * listeners may touch views. BASEURL is read when the thread runs, not at construction, so a
 * change made in between takes effect.
 */
package com.zalrelia.http;

import android.os.Handler;
import android.os.Looper;

import com.zalrelia.config.AppConfig;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;

import java.net.URL;
import java.util.Map;

/**
 * 在后台线程发送一个接口请求，结果回到主线程。请求发往 AppConfig.BASEURL 加接口路径，
 * 解析仍按 webApi 原地址进行。
 */
public class ApiAsyncTask implements Runnable {
	private final String webApi;
	private final Map<String, String> params;
	private final ApiRequestListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ApiAsyncTask(String webApi, Map<String, String> params, ApiRequestListener listener) {
		this.webApi = webApi;
		this.params = params;
		this.listener = listener;
	}

	public ApiAsyncTask start() {
		new Thread(this).start();
		return this;
	}

	@Override
	public void run() {
		int status = 0;
		Object result = null;
		String base = AppConfig.BASEURL;
		try (CloseableHttpClient client = HttpUtils.client(base)) {
			HttpResponse response = HttpUtils.post(client, base + new URL(webApi).getPath(), params);
			status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				result = ApiResponseFactory.handleResponse(webApi, response);
			}
		} catch (Exception e) {
			// Any failure becomes status 0, including a connect error or a parse error after a
			// 200.
			status = 0;
		}
		final int code = status;
		final Object obj = result;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A 200 with a null parse result still goes to onSuccess.
				if (code == 200) {
					listener.onSuccess(obj);
				} else {
					listener.onError(code);
				}
			}
		});
	}
}
