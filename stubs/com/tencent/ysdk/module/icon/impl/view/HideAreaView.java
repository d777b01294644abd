// Stand-in for the platform SDK's hide area: a full-screen layer with a drop zone at the bottom centre; an icon dropped there is hidden.
package com.tencent.ysdk.module.icon.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class HideAreaView extends View {
    public boolean showing;
    private boolean highlighted;
    private final int zone;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HideAreaView(Context context) {
        super(context);
        zone = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the screen point is inside the drop zone as it is on screen now. */
    public boolean isTouchInside(int x, int y) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int left = location[0] + (getWidth() - zone) / 2;
        int top = location[1] + getHeight() - zone;
        return isShown() && x >= left && x < left + zone && y >= top && y < top + zone;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(highlighted ? 0xC0FF4040 : 0x80000000);
        canvas.drawCircle(getWidth() / 2f, getHeight() - zone / 2f, zone / 2f, paint);
    }
}
