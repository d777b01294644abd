/*
 * Single callback the SDK's exit path calls; ZALRELIA.Myexit invokes it directly.
 */
package com.zalrelia.common;

/**
 * 退出回调：游戏收到后自行退出
 */
public interface ExitListener {
	void onExit();
}
