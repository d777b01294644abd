// Stand-in for the platform SDK's touch handler: once the icon is hidden, a three-finger touch on the game's screen asks for it back.
package com.tencent.ysdk.module.icon.impl.view.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class IconTouchHandler implements View.OnTouchListener {
    public interface IconTouchListener {
        void onIconRecall();
    }

    private final Activity activity;
    private final IconTouchListener listener;

    public IconTouchHandler(Activity activity, IconTouchListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onIconHidden() {
        activity.getWindow().getDecorView().setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() < 3) {
            return false;
        }
        v.setOnTouchListener(null);
        listener.onIconRecall();
        return true;
    }
}
