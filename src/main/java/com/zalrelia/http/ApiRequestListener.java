package com.zalrelia.http;

/**
 * 请求结果回调（主线程）：onSuccess 得到解析结果(可为 null)，onError 得到 HTTP 状态码(连接失败为 0)
 */
public interface ApiRequestListener {
	void onSuccess(Object obj);

	void onError(int statusCode);
}
