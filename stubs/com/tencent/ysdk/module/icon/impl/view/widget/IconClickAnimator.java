// Stand-in for the platform SDK's icon click feedback: wakes the icon from its idle fade and pulses it about its centre.
package com.tencent.ysdk.module.icon.impl.view.widget;

import android.view.View;
import android.view.WindowManager;

public class IconClickAnimator implements IconClickHandler {
    private final WindowManager.LayoutParams params;

    public IconClickAnimator(WindowManager.LayoutParams params) {
        this.params = params;
    }

    @Override
    public void handleClick(final View icon) {
        icon.setAlpha(1f);
        icon.setPivotX(params.width / 2f);
        icon.setPivotY(params.height / 2f);
        icon.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                icon.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
        });
    }
}
