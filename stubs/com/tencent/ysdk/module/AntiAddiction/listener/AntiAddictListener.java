// Stand-in for the platform SDK's anti-addiction notice callback interface.
package com.tencent.ysdk.module.AntiAddiction.listener;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);

    void onLoginLimitNotify(AntiAddictRet ret);
}
