// Stand-in for the platform SDK's billing result: ret 0 with payState -1/0/1/2, else a failure flag.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
    public int platform;
    public String ysdkExtInfo = "";
}
