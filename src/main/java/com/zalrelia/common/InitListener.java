/*
 * Receives the init result message; FgysdkTest gets "success".
 */
package com.zalrelia.common;

/**
 * 初始化回调：初始化成功后调用
 */
public interface InitListener {
	void Success(String msg);
}
