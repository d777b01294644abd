/*
 * Turns drag and click events from the icon's screen helper into calls on the IconWindowManager
 * given at construction, reading and writing its package-level fields directly. A drag saves the
 * starting window position in lastPosition and moves the icon on each move while the hide area
 * shows. On release the icon is hidden if dropped inside the hide area, otherwise snapped to an
 * edge; then the move is reported and the hide area detached. A click runs the click handler,
 * clears the red point and spins the icon once.
 */
package com.tencent.ysdk.module.icon.impl;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.tencent.ysdk.libware.log.Logger;
import com.tencent.ysdk.module.icon.impl.view.IconConfig;
import com.tencent.ysdk.module.icon.impl.view.widget.IconScreenHelper;
import com.tencent.ysdk.module.stat.StatEvent;

class IconWindowListener implements IconScreenHelper.IconDragListener {
    final IconWindowManager owner;

    IconWindowListener(IconWindowManager mgr) {
        this.owner = mgr;
    }

    @Override
    public void onDragStart() {
        // Saves the pre-drag window position, which reportIconMove later sends as iconPrePosition.
        if (owner.iconView != null) {
            WindowManager.LayoutParams layoutParams = owner.getIconLayoutParams();
            owner.lastPosition.x = layoutParams.x;
            owner.lastPosition.y = layoutParams.y;
        }
    }

    @Override
    public void onDragMove(int viewX, int viewY) {
        owner.previewIconPosition(viewX, viewY);
        owner.showHideArea(viewX, viewY);
    }

    @Override
    public void onDragRelease(int positionX, int positionY, int edge_direction) {
        owner.iconView.stopAnimations();
        // Dropping inside the hide area hides the icon instead of docking it.
        boolean isTouchRemoveIcon = owner.hideArea.isTouchInside(positionX, positionY);
        if (isTouchRemoveIcon) {
            owner.hideIconWindow();
            owner.touchHandler.onIconHidden();
        } else {
            // 贴靠到最近的边框
            owner.snapToEdge(edge_direction);
        }

        // 上报拖动停止时的信息
        owner.reportIconMove();
        // 删除
        owner.setViewAttached(owner.hideArea, false);
    }

    @Override
    public void onIconClick(View v) {
        Logger.info("YSDK MyWindowManager", "onClick");
        // 动画进行中时忽略点击
        if (v.getAnimation() != null && v.getAnimation().hasStarted() && !v.getAnimation().hasEnded()) {
            return;
        }
        owner.clickHandler.handleClick(owner.iconView);
        IconConfig.getInstance().setRedPointShowing(false);
        // One full turn from 359 to 0 degrees about the icon centre, lasting 300 ms and kept at
        // its end state; the guard above drops clicks while it runs.
        RotateAnimation rotateAnimation = new RotateAnimation(359f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new AnimationEndListener(this));
        v.setAnimation(rotateAnimation);
        v.startAnimation(rotateAnimation);

        if (owner.iconView != null) {
            IconStatReporter.report("YSDK_Icon_CLICK_ICON", 0,//NON-NLS
                    "onClick", null, StatEvent.StatAction.Click, "icon");
        }
    }

    @Override
    public void onDragCancel() {
        owner.iconView.stopAnimations();
        // 删除
        owner.setViewAttached(owner.hideArea, false);
    }
}
