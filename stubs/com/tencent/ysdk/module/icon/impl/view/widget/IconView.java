// Stand-in for the platform SDK's icon view: the icon image (touches go to the screen helper), a red point,
// an idle fade and a guide nudge towards the screen.
package com.tencent.ysdk.module.icon.impl.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class IconView extends FrameLayout {
    public final ImageView image;
    public final View redPoint;
    private IconClickHandler clickHandler;
    private int dockSide;
    private final Runnable fade = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.5f);
        }
    };

    public IconView(Activity activity, IconScreenHelper helper) {
        super(activity);
        image = new ImageView(activity);
        image.setOnTouchListener(helper);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        redPoint = new View(activity);
        redPoint.setBackgroundColor(Color.RED);
        addView(redPoint, new LayoutParams(getIconWidth() / 5, getIconWidth() / 5, Gravity.TOP | Gravity.END));
        helper.attachIcon(this);
    }

    public int getIconWidth() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    public int getIconHeight() {
        return getIconWidth();
    }

    public void setIconImage(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setClickHandler(IconClickHandler handler) {
        clickHandler = handler;
    }

    /** 0 left, 1 right, 2 top, 3 bottom. */
    public void setDockSide(int side) {
        dockSide = side;
    }

    public int getDockSide() {
        return dockSide;
    }

    public void updateRedPoint(boolean clicked) {
        redPoint.setVisibility(clicked ? GONE : VISIBLE);
    }

    /** After 3 s untouched the icon fades. */
    public void startIdleAnimation() {
        removeCallbacks(fade);
        postDelayed(fade, 3000);
    }

    public void stopAnimations() {
        removeCallbacks(fade);
        image.clearAnimation();
        setAlpha(1f);
    }

    /** Nudges the image twice from its docked side towards the screen. */
    public void showGuide(boolean show) {
        if (show) {
            float step = getIconWidth() / 4f;
            TranslateAnimation nudge = new TranslateAnimation(0, dockSide == 0 ? step : dockSide == 1 ? -step : 0,
                    0, dockSide == 2 ? step : dockSide == 3 ? -step : 0);
            nudge.setDuration(200);
            nudge.setRepeatCount(3);
            nudge.setRepeatMode(Animation.REVERSE);
            image.startAnimation(nudge);
        }
    }
}
