/*
 * Main-thread Handler that passes msg.obj to Fgysdk.mListener for what 1 and to Fgysdk.paylistener
 * for what 2; other codes are dropped.
 */
package com.zalrelia.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrorix.sdk.Fgysdk;

/**
 * 把登录(what 1)、支付(what 2)结果在主线程交给游戏的回调
 */
public class ZALRELIA {
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Fgysdk.mListener.onSuccess(msg.obj);
			} else if (msg.what == 2) {
				Fgysdk.paylistener.onSuccess(msg.obj);
			}
		}
	};

	/**
	 * Calls the listener at once on the calling thread. The matching static Fgysdk listener must
	 * be set before a what 1 or 2 message is sent.
	 */
	public static void Myexit(Activity activity, ExitListener listener) {
		listener.onExit();
	}
}
