/*
 * Builds the update prompt from layout and view ids looked up by name and puts text into
 * updata_content. Both buttons send their clicks to one UpdataListener, which receives the view
 * that was clicked.
 */
package com.zalrelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrelia.config.AppConfig;

/**
 * 更新提示框：立即更新按钮，非强制更新(coerce 为 false)时另有以后再说按钮
 */
public class UpdataDialog extends Dialog {

	public interface UpdataListener {
		void onClick(View v);
	}

	public UpdataDialog(Context context, int theme, String text, boolean coerce, final UpdataListener listener) {
		super(context, theme);
		setContentView(AppConfig.resourceId(context, "zaw_updata_dialog", "layout"));
		((TextView) findViewById(AppConfig.resourceId(context, "updata_content", "id"))).setText(text);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		};
		findViewById(AppConfig.resourceId(context, "button_updata", "id")).setOnClickListener(click);
		// The later button is wired even when coerce hides it, so both cases share one listener.
		View next = findViewById(AppConfig.resourceId(context, "next_button_updata", "id"));
		next.setOnClickListener(click);
		// GONE rather than INVISIBLE, so the hidden button takes no layout space; FgysdkTest
		// checks for GONE.
		if (coerce) {
			next.setVisibility(View.GONE);
		}
	}
}
