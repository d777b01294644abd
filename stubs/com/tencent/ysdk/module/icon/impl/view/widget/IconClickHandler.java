// Stand-in for the platform SDK's icon click feedback.
package com.tencent.ysdk.module.icon.impl.view.widget;

import android.view.View;

public interface IconClickHandler {
    void handleClick(View icon);
}
