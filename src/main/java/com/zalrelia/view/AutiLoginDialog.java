/*
 * Shows the auto-login layout, looked up by name at runtime, and forwards taps on its
 * switch-account button to the CancelListener given at construction. FgysdkTest taps that button
 * and then expects Fgysdk.pdialog to be cleared and the saved platform reset.
 */
package com.zalrelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrelia.config.AppConfig;

/**
 * 自动登录中的提示框，带一个切换账号按钮
 */
public class AutiLoginDialog extends Dialog {

	public interface CancelListener {
		void onClick(View v);
	}

	public AutiLoginDialog(Context context, int theme, final CancelListener listener) {
		super(context, theme);
		setContentView(AppConfig.resourceId(context, "zaw_autologin_dialog", "layout"));
		findViewById(AppConfig.resourceId(context, "zaw_switch_account", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}
}
