/*
 * Hides the IconWindowManager's float window no matter which view was clicked.
 */
package com.tencent.ysdk.module.icon.impl;

import android.view.View;

/**
 * 点击浮动窗外的遮罩：收起浮动窗
 */
class ViewClickListener implements View.OnClickListener {
    final IconWindowManager owner;

    ViewClickListener(IconWindowManager mgr) {
        this.owner = mgr;
    }

    @Override
    public void onClick(View v) {
        owner.hideFloatWindow();
    }
}
