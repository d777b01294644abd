/*
 * Animation listener that acts only when the animation ends, asking the IconWindowManager reached
 * through listener.owner to show its float window.
 */
package com.tencent.ysdk.module.icon.impl;

import android.view.animation.Animation;

/**
 * 点击旋转结束：展开浮动窗
 */
class AnimationEndListener implements Animation.AnimationListener {
    final IconWindowListener listener;

    AnimationEndListener(IconWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.owner.showFloatWindow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
