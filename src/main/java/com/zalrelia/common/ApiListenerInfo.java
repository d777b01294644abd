package com.zalrelia.common;

/**
 * 游戏的登录、支付回调：登录得到 LoginMessageinfo，支付得到 "Success" 或 "close"
 */
public interface ApiListenerInfo {
	void onSuccess(Object obj);
}
