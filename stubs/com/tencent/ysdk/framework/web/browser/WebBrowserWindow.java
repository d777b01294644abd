// Stand-in for the platform SDK's web window: a dialog holding a WebView, sized in percent of the screen.
package com.tencent.ysdk.framework.web.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.webkit.WebView;

import com.tencent.ysdk.libware.screen.ScreenUtils;

public class WebBrowserWindow {
    public enum DisplayMode { FLOAT_MENU }

    public interface Callback {
        void onWindowClosed();
    }

    private final Dialog dialog;
    private final WebView webView;
    private Callback callback;
    private String url;

    WebBrowserWindow(Activity activity, float widthPercent, float heightPercent) {
        webView = new WebView(activity);
        dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth(activity) * widthPercent / 100),
                (int) (ScreenUtils.getScreenHeight(activity) * heightPercent / 100));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onWindowClosed();
                }
            }
        });
    }

    /** FLOAT_MENU: the window sits at the bottom of the screen, beside the icon's side. */
    public void setDisplayMode(DisplayMode mode) {
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.START);
    }

    /** Reversed orientation: the window opens from the other side. */
    public void setOrientationReverse(boolean reverse) {
        dialog.getWindow().setGravity(Gravity.BOTTOM | (reverse ? Gravity.END : Gravity.START));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }

    /** animation: the window's open animation; the stand-in has none. */
    public void show(int animation) {
        dialog.show();
    }

    /** The player closes the window. */
    public void close() {
        dialog.dismiss();
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
