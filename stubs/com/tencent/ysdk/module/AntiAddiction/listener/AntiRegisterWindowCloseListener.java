// Stand-in for the platform SDK's registration-window-closed callback interface.
package com.tencent.ysdk.module.AntiAddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
