/*
 * Web window callback: when the window closes, the IconWindowManager removes its H5 window.
 */
package com.tencent.ysdk.module.icon.impl;

import com.tencent.ysdk.framework.web.browser.WebBrowserWindow;

/**
 * Web窗口关闭后释放
 */
class MenuOpenListener implements WebBrowserWindow.Callback {
    final IconWindowManager owner;

    MenuOpenListener(IconWindowManager mgr) {
        this.owner = mgr;
    }

    @Override
    public void onWindowClosed() {
        owner.removeH5Window();
    }
}
