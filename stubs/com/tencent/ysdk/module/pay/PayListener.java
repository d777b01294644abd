// Stand-in for the platform SDK's billing callback interface.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
