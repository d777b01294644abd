// Stand-in for the platform SDK's float menu: the panel opened beside the icon.
package com.tencent.ysdk.module.icon.impl.view;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class FloatMenuView extends LinearLayout {
    public boolean showing;

    public FloatMenuView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (160 * density));
        setMinimumHeight((int) (48 * density));
        setBackgroundColor(0xE0FFFFFF);
    }

    /** Lays the panel out and draws it again with the current state. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void applyPosition(WindowManager.LayoutParams params, Point p) {
        params.x = p.x;
        params.y = p.y;
    }

    public void setExpanded(boolean expanded) {
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
