/*
 * Downloads an image from url on whichever thread runs it, decodes it, and posts it to the main
 * looper to set on the manager's icon view.
 */
package com.tencent.ysdk.module.icon.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.libware.log.Logger;

import java.io.InputStream;
import java.net.URL;

/**
 * 后台下载小窗图片，主线程设置到小窗上
 */
class LoadIconTask implements Runnable {
    final IconWindowManager owner;
    final String url;

    LoadIconTask(IconWindowManager mgr, String url) {
        this.owner = mgr;
        this.url = url;
    }

    @Override
    public void run() {
        final Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.error("YSDK MyWindowManager", e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread because the view may have been removed while the
                // download ran.
                if (owner.iconView != null) {
                    owner.iconView.setIconImage(bitmap);
                }
            }
        });
    }
}
