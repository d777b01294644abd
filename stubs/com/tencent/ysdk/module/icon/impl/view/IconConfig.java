// Stand-in for the platform SDK's icon config (its server's switches): icon on/off, sandbox icon, red point state.
package com.tencent.ysdk.module.icon.impl.view;

public class IconConfig {
    private static final IconConfig instance = new IconConfig();
    private boolean iconEnabled = true;
    private boolean sandboxIconEnabled = true;
    private boolean redPointShowing = true;

    public static IconConfig getInstance() {
        return instance;
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    public void setIconEnabled(boolean enabled) {
        iconEnabled = enabled;
    }

    public boolean isSandboxIconEnabled() {
        return sandboxIconEnabled;
    }

    /** The player has seen (clicked away) the red point. */
    public boolean isRedPointClicked() {
        return !redPointShowing;
    }

    public void setRedPointShowing(boolean showing) {
        redPointShowing = showing;
    }
}
