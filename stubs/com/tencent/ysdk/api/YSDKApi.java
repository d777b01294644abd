// Stand-in for the app store's platform SDK (YSDK): QQ/WeChat sign-in, billing and anti-addiction entry points.
// Sign-in makes a record of its own for the chosen platform; billing always answers unpaid; listeners and the
// other calls are kept in public fields so that a test can play the SDK's part. No network, no native code.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.Map;
import java.util.UUID;

public class YSDKApi {
    public static UserListener userListener;
    public static BuglyListener buglyListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
    public static PayListener payListener;
    public static boolean antiAddictLogEnabled;
    public static Intent handledIntent;
    public static int activityRequestCode;
    public static int activityResultCode;
    public static Intent activityResultData;
    public static String rechargeZoneId;
    public static String rechargeValue;
    public static String rechargeExt;
    public static int roleReports;
    public static String roleZoneId;
    public static String roleZoneName;
    public static String roleId;
    public static String roleName;
    public static long roleCTime;
    public static int roleLevel;
    public static long roleLevelMTime;
    public static int gameStarts;
    public static int gameEnds;
    public static AntiAddictRet executedAntiAddict;

    private static UserLoginRet record;
    private static String userId;

    /**
     * This stub only stores the intent, while the real handleIntent acts on the platform's wake-up
     * intents.
     */
    public static void handleIntent(Intent intent) {
        handledIntent = intent;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
        antiAddictLogEnabled = enable;
    }

    /**
     * This stub only records the values, while the real call forwards them to the QQ and WeChat
     * SDKs so that their sign-in can finish.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityRequestCode = requestCode;
        activityResultCode = resultCode;
        activityResultData = data;
    }

    /** Signs the player in on {@code platform} with a new open id and tokens, then tells the user listener. */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.accessToken = UUID.randomUUID().toString();
        ret.refreshToken = UUID.randomUUID().toString();
        ret.payToken = UUID.randomUUID().toString();
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = platform.val;
        ret.open_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        ret.pf = platform.name().toLowerCase();
        ret.pf_key = Integer.toHexString(ret.open_id.hashCode());
        record = ret;
        userId = Long.toString(ret.open_id.hashCode() & 0xffffffffL);
        final UserLoginRet notice = new UserLoginRet();
        copy(ret, notice);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(notice);
                }
            }
        });
    }

    private static void copy(UserLoginRet from, UserLoginRet to) {
        to.ret = from.ret;
        to.flag = from.flag;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.accessToken = from.accessToken;
        to.refreshToken = from.refreshToken;
        to.payToken = from.payToken;
    }

    public static void logout() {
        record = null;
        userId = null;
    }

    /** Copies the signed-in record into {@code ret}; leaves ret/flag non-zero and the fields empty when nobody is. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (record != null) {
            copy(record, ret);
        }
        return ret.flag;
    }

    /** Tells the user listener who is signed in on {@code platform}: one person, or none. */
    public static void queryUserInfo(ePlatform platform) {
        final UserRelationRet ret = new UserRelationRet();
        ret.platform = platform.val;
        if (record != null) {
            PersonInfo person = new PersonInfo();
            person.openId = record.open_id;
            person.userId = userId;
            person.nickName = platform.name() + "_" + record.open_id.substring(0, 6);
            ret.persons.add(person);
        } else {
            ret.flag = 3100;
            ret.msg = "not signed in";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (userListener != null) {
                    userListener.OnRelationNotify(ret);
                }
            }
        });
    }

    /** Takes a recharge of {@code saveValue}; the stand-in cannot collect money, so the answer is always unpaid. */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExt, final PayListener listener) {
        // isCanChange and appResData are ignored and no payment page opens, unlike the real
        // recharge, which shows one.
        payListener = listener;
        rechargeZoneId = zoneId;
        rechargeValue = saveValue;
        rechargeExt = ysdkExt;
        final PayRet ret = new PayRet();
        ret.payState = 1;
        ret.platform = record == null ? 0 : record.platform;
        ret.ysdkExtInfo = ysdkExt;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long roleCTime, int roleLevel, long roleLevelMTime, Map<String, String> ext) {
        // ext is ignored and nothing is sent, while the real call reports the role to the YSDK
        // backend.
        roleReports++;
        YSDKApi.roleZoneId = zoneId;
        YSDKApi.roleZoneName = zoneName;
        YSDKApi.roleId = roleId;
        YSDKApi.roleName = roleName;
        YSDKApi.roleCTime = roleCTime;
        YSDKApi.roleLevel = roleLevel;
        YSDKApi.roleLevelMTime = roleLevelMTime;
    }

    public static void setAntiAddictGameStart() {
        gameStarts++;
    }

    public static void setAntiAddictGameEnd() {
        gameEnds++;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        // time is ignored and nothing is reported, while the real call sends the executed
        // instruction to the backend.
        executedAntiAddict = ret;
    }
}
