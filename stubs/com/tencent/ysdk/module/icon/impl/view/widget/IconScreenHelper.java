// Stand-in for the platform SDK's icon screen helper: turns touches on the icon into drag start/move/release
// (with the nearest screen edge)/click/cancel, and places the icon and the menu on the screen.
package com.tencent.ysdk.module.icon.impl.view.widget;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tencent.ysdk.libware.screen.ScreenUtils;

public class IconScreenHelper implements View.OnTouchListener {
    public interface IconDragListener {
        void onDragStart();

        void onDragMove(int viewX, int viewY);

        /** edge: 0 left, 1 right, 2 top, 3 bottom. */
        void onDragRelease(int positionX, int positionY, int edge);

        void onIconClick(View v);

        void onDragCancel();
    }

    private final Activity activity;
    private final IconDragListener listener;
    private final int touchSlop;
    private View icon;
    private boolean sandboxMode;
    private boolean dragging;
    private float downX, downY;
    private final int[] start = new int[2];
    private int x, y;

    IconScreenHelper(Activity activity, IconDragListener listener) {
        this.activity = activity;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    void attachIcon(View icon) {
        this.icon = icon;
    }

    /** In the sandbox the icon docks to the left or right side only. */
    public void setSandboxMode(boolean sandbox) {
        sandboxMode = sandbox;
    }

    public boolean isSandboxMode() {
        return sandboxMode;
    }

    public Rect getScreenRect() {
        return new Rect(0, 0, ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));
    }

    /** Keeps the view at p inside the screen. */
    public void adjustPosition(View v, Point p) {
        Rect r = getScreenRect();
        p.x = Math.max(r.left, Math.min(p.x, r.right - v.getWidth()));
        p.y = Math.max(r.top, Math.min(p.y, r.bottom - v.getHeight()));
    }

    /** Where v goes beside the icon: to its right when the icon is on the left half, else to its left. */
    public void computeMenuPosition(View v, Point p) {
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        boolean leftHalf = at[0] + icon.getWidth() / 2 < getScreenRect().centerX();
        p.set(leftHalf ? at[0] + icon.getWidth() : at[0] - v.getWidth(), at[1]);
        adjustPosition(v, p);
    }

    /** v is the icon's image; its root is the icon window. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                v.getRootView().getLocationOnScreen(start);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                x = start[0] + (int) (event.getRawX() - downX);
                y = start[1] + (int) (event.getRawY() - downY);
                if (!dragging && Math.hypot(x - start[0], y - start[1]) > touchSlop) {
                    dragging = true;
                    listener.onDragStart();
                }
                if (dragging) {
                    listener.onDragMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    listener.onDragRelease(x, y, nearestEdge(v.getRootView()));
                } else {
                    listener.onIconClick(v);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    listener.onDragCancel();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int nearestEdge(View root) {
        Rect r = getScreenRect();
        int cx = x + root.getWidth() / 2;
        int cy = y + root.getHeight() / 2;
        int edge = cx - r.left <= r.right - cx ? 0 : 1;
        int distance = Math.min(cx - r.left, r.right - cx);
        if (!sandboxMode && cy - r.top < distance) {
            edge = 2;
            distance = cy - r.top;
        }
        if (!sandboxMode && r.bottom - cy < distance) {
            edge = 3;
        }
        return edge;
    }
}
