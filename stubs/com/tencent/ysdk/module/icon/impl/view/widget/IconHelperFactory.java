// Stand-in for the platform SDK's icon helper factory: a screen helper on the game's activity.
package com.tencent.ysdk.module.icon.impl.view.widget;

import com.tencent.ysdk.framework.FrameworkContext;

public class IconHelperFactory {
    public static IconScreenHelper create(FrameworkContext context, IconScreenHelper.IconDragListener listener) {
        return new IconScreenHelper(context.getActivity(), listener);
    }
}
