// Stand-in for the platform SDK's wake-up result.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
