// Stand-in for the platform SDK's user module: the login record of the sign-in stand-in (YSDKApi).
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.api.YSDKApi;

public class UserApi {
    private static final UserApi instance = new UserApi();

    public static UserApi getInstance() {
        return instance;
    }

    public UserLoginRet getLoginRecord() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }
}
