/*
 * When the touch handler reports a recall, makes the icon view visible again and moves it back to
 * the manager's saved lastPosition.
 */
package com.tencent.ysdk.module.icon.impl;

import android.view.View;

import com.tencent.ysdk.module.icon.impl.view.widget.IconTouchHandler;

/**
 * 隐藏后玩家要回小窗：回到拖动前的位置
 */
class IconTouchCallback implements IconTouchHandler.IconTouchListener {
    final IconWindowManager owner;

    IconTouchCallback(IconWindowManager mgr) {
        this.owner = mgr;
    }

    @Override
    public void onIconRecall() {
        // Skipped when no icon view exists, so a recall after the view is gone does nothing.
        if (owner.iconView != null) {
            owner.iconView.setVisibility(View.VISIBLE);
            owner.updateIconPosition(owner.lastPosition.x, owner.lastPosition.y, true, true);
        }
    }
}
