/*
 * Receives YSDK login, wakeup, relation, crash-report, payment and anti-addiction callbacks and
 * turns them into UI actions. The constructor stores the activity in the static mainActivity,
 * which the static executeInstruction and userLogout rely on, so an instance must exist before
 * either runs. A successful login marks the user logged in through Fgysdk and starts a profile
 * query. The relation callback then sends that profile to the WZSDK server after a five-second
 * timer. Anti-addiction notices with ret 0 appear as a dialog or a web popup, and the static
 * mAntiAddictExecuteState flag keeps only one on screen at a time.
 */
package com.syrorix.tencent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import com.syrorix.sdk.Fgysdk;
import com.syrorix.sdk.YsdkLogin;
import com.tencent.tmgp.lzjxmb.R;
import com.tencent.ysdk.api.YSDKApi;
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
import com.tencent.ysdk.module.user.WakeupRet;
import com.zalrelia.config.AppConfig;
import com.zalrelia.http.ApiAsyncTask;
import com.zalrelia.http.ApiRequestListener;
import com.zalrelia.model.Msg;
import com.zalrelia.sdk.WZSDK;
import com.zalrelia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener,
        AntiRegisterWindowCloseListener  {
    /**
     * This is the same activity as mainActivity, held as a Context for the Fgysdk calls.
     */
    private Context context;
    /**
     * Static and overwritten by every constructor call, so the most recently created callback
     * decides which activity hosts the dialogs, popups and login relaunches.
     */
    public static Activity mainActivity;
    public static Fgysdk fg;
    Intent intent;
    /**
     * True while an anti-addiction dialog or popup is showing. It is set in executeInstruction and
     * cleared only by that notice's button, so notices arriving in the meantime are dropped rather
     * than queued.
     */
    public static boolean mAntiAddictExecuteState = false;

    public YSDKCallback(Activity activity) {
        super();
        this.mainActivity = activity;
        context = mainActivity;
        // LocalBroadcastManager.getInstance returns a process-wide singleton, so every callback
        // object shares the same static instance.
        lbm = LocalBroadcastManager.getInstance(mainActivity.getApplicationContext());
    }
    

    private static LocalBroadcastManager lbm;
    public static final String LOCAL_ACTION = "com.example.wegame";

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.i("kk", "ret.flag" + ret.flag);
        // Many failure flags show a message and then relaunch YsdkLogin so the player can choose
        // again. For example, flag 2004 shows a WeChat failure message and starts YsdkLogin. Flags
        // 1004, 1005, 2000 and 2001 reach a plain break with no UI at all.
        switch (ret.flag) {
            case 0:
                // 登录成功
                Fgysdk.getInstatnce(context).letUserLogin();
                 // Platform code 1 queries the QQ profile and any other value queries WeChat. The
                 // profile result is handled in OnRelationNotify.
                 if (ret.platform == 1) {
                 YSDKApi.queryUserInfo(ePlatform.QQ);
                 } else {
                 YSDKApi.queryUserInfo(ePlatform.WX);
                 }
                break;
            case 1001:
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.Show(context, "用户取消授权，请重试");
                // Each relaunch builds a new Intent from mainActivity, so the chooser opens on top
                // of that activity.
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            case 1002:
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.Show(context, "QQ登录失败，请重试");
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            case 1003:
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.Show(context, "QQ登录异常，请重试");
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            case 1004:
            case 1005:
            case 2000:
            case 2001:
                break;
            case 2002:
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.Show(context, "用户取消授权，请重试");
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            case 2003:
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.Show(context, "用户拒绝了授权，请重试");
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            case 2004:
                Fgysdk.getInstatnce(context).showToastTips();
                Fgysdk.Show(context, "微信登录失败，请重试");
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            // 3100 only calls showToastTips. It neither shows a message nor reopens the login
            // screen.
            case 3100:
                Fgysdk.getInstatnce(context).showToastTips();
                break;
            case 3101:
                Fgysdk.Show(context, "您的账号没有进行实名认证，请实名认证后重试");
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
            // 3103 and 3104 show a message but, unlike 3101, do not reopen YsdkLogin.
            case 3103:
                Fgysdk.Show(context, "您的账号没有进行实名认证，请完成实名认证后重试");
                break;
            case 3104:
                Fgysdk.Show(context, "免登录校验失败，请重启重试");
                break;
            default:
                // Any flag not listed above reopens the login chooser without a message.
                intent = new Intent(mainActivity, YsdkLogin.class);
                mainActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        // Both the 3302/3303 branch and the default branch only break, so every wakeup notice
        // leads to no action.
        switch (ret.flag) {
            case 3302:
            case 3303:
                break;
            default:
                break;
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        String result = relationRet.toString();
        result += "flag:" + relationRet.flag + "\n";
        result += "msg:" + relationRet.msg + "\n";
        result += "platform:" + relationRet.platform + "\n";
        
        // Only the first person in the list is used. A null or empty list takes the else branch,
        // and nothing is sent to the server.
        if (relationRet.persons != null && relationRet.persons.size() > 0) {
            PersonInfo personInfo = relationRet.persons.firstElement();
            String nick_name = "nick_name: " + personInfo.nickName + "\n";
            String open_id = "open_id: " + personInfo.openId + "\n";
            String userId = "userId: " + personInfo.userId + "\n";
            String gender = "gender: " + personInfo.gender + "\n";
            String picture_small = "picture_small: " + personInfo.pictureSmall + "\n";
            String picture_middle = "picture_middle: " + personInfo.pictureMiddle + "\n";
            String picture_large = "picture_large: " + personInfo.pictureLarge + "\n";
            String provice = "provice: " + personInfo.province + "\n";
            String city = "city: " + personInfo.city + "\n";
            String country = "country: " + personInfo.country + "\n";
            // These final copies let the anonymous TimerTask capture the values. platform is
            // turned into a String by concatenation.
            final String nickname = personInfo.nickName;
            final String userid = personInfo.userId;
            final String openid = personInfo.openId;
            final String platform = relationRet.platform+"";
            // 延迟5秒上报用户信息
            TimerTask task = new TimerTask() {  
                public void run() {  
                    setData(mainActivity,nickname,userid,openid,platform);
                }  
             };  
             // Each call creates its own Timer whose background thread runs setData once, 5000 ms
             // later and off the main thread. mainActivity is read when the task runs, not when it
             // is scheduled.
             Timer timer = new Timer();  
             timer.schedule(task, 5000);  
             
             Log.i("kk"," personInfo.nickName " + personInfo.nickName + "personInfo.userId" + personInfo.userId);

            result += "UserInfoResponse json: \n" + nick_name + open_id + userId + gender + picture_small
                    + picture_middle + picture_large + provice + city + country + "";

        } else {
            result += "relationRet.persons is bad";
        }
    }

    // bugly extra message upload callback
    @Override
    public String OnCrashExtMessageNotify() {
        // Stamps the fixed message with the current time, formatted in the device's default time
        // zone and locale.
        Date nowTime = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return "new Upload extra crashing message for bugly on " + sf.format(nowTime);
    }

    // bugly extra data upload callback
    @Override
    public byte[] OnCrashExtDataNotify() {
        // No extra binary data is supplied for crash reports.
        return null;
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        // 支付结果不做处理
        if (ret.ret == 0) {
            switch (ret.payState) {
                default:
                    break;
            }
        } else {
            switch (ret.flag) {
                default:
                    break;
            }
        }
    }
    
    public static UserListener sUserListener = null;
    /**
     * Holds the most recent profile upload task. Each setData call replaces it.
     */
    public static ApiAsyncTask mUserinfotask;
    public static BuglyListener sBugylyListener = null;
    public static PayListener sPayListener = null;
    public static AntiAddictListener sAntiAddictListener = null;
    public static AntiRegisterWindowCloseListener sRegisterWindowCloseListener = null;
    
    /**
     * Passes AppConfig.appId and appKey, the profile fields and the agent from Utils.getAgent to
     * WZSDK.startCenterToThirdInfo. Note that the argument order puts open_id before nickName. The
     * context parameter shadows the field, and the timer passes mainActivity. A non-null success
     * result is cast to Msg and its message is logged, and errors are ignored.
     */
    public void setData(Context context, String nickName,String userId,String open_id,String platform){
         mUserinfotask = WZSDK.get().startCenterToThirdInfo(context, AppConfig.appId,AppConfig.appKey,
         		open_id, nickName, userId, platform, Utils.getAgent(context), new ApiRequestListener() {
     			@Override
     			public void onSuccess(Object result) {
     				if (result != null) {
     					Log.i("kk",((Msg) result).getMsg());
     				}
     			}
     			
     			@Override
     			public void onError(int errorCode) {
     			}
     		});
    }
    
    /**
     * These rule-family names are matched against ret.ruleFamily by both anti-addiction callbacks.
     * Every branch only logs, so each family reaches executeInstruction the same way.
     */
    private static final String RULE_HOLIDAY_NOPLAY = "xg_holiday_noplay";
    private static final String RULE_HOLIDAY_TIP = "xg_holiday_tip";
    private static final String RULE_ALLTIME_NOPLAYTIME = "xg_alltime_noplaytime";
    private static final String RULE_GUEST_USER = "xg_guset";
    private static final String RULE_WORDK_NOPLAY = "xg_work_noplay";
    private static final String RULE_WORDK_TIP = "xg_work_tip";
    
    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
    	 Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify");
        // A non-zero ret skips the notice entirely. With ret 0 the rule family is only logged, and
        // what happens next depends on ret.type inside executeInstruction.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case RULE_GUEST_USER:
                	Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify22");
                    break;
                case RULE_HOLIDAY_NOPLAY:
                    Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify22");
                    break;
                case RULE_HOLIDAY_TIP:
                    Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify22");
                    break;
                case RULE_WORDK_NOPLAY:
                    Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify22");
                    break;
                case RULE_WORDK_TIP:
                    Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify22");
                    break;
                case RULE_ALLTIME_NOPLAYTIME:
                    Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify22");
                    break;
                default:
                    break;
            }
            Log.i("kk", "onTimeLimitNotifyonTimeLimitNotify33");
            executeInstruction(ret);
        }
    }
    
    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
    	 Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify");
        // Mirrors onTimeLimitNotify with the same rule switch and log-only branches, then calls
        // executeInstruction for ret 0.
        if (ret.ret == 0) {
            switch (ret.ruleFamily) {
                case RULE_GUEST_USER:
                	Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify22");
                    break;
                case RULE_HOLIDAY_NOPLAY:
                	Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify22");
                    break;
                case RULE_HOLIDAY_TIP:
                	Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify22");
                    break;
                case RULE_WORDK_NOPLAY:
                	Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify22");
                    break;
                case RULE_WORDK_TIP:
                	Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify22");
                    break;
                case RULE_ALLTIME_NOPLAYTIME:
                	Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify22");
                    break;
                default:
                    break;
            }
            Log.i("kk", "onLoginLimitNotifyonLoginLimitNotify33");
            executeInstruction(ret);
        }
    }
    
    @Override
    public void onWindowClose() {
        // Only shows a message. It neither relaunches YsdkLogin nor logs out.
        Fgysdk.Show(context, "请重新登录游戏");
    }
    
    /**
     * Chooses the UI from ret.type. Types 1 and 2 show a non-cancelable dialog, type 3 shows a web
     * popup, and 0, 4 and any other value do nothing. Both shown cases set mAntiAddictExecuteState
     * first and report the execution with the current time. modal is copied into a final local so
     * the click handlers can read it, and modal 1 logs the user out when the notice is dismissed.
     */
    public static void executeInstruction(AntiAddictRet ret) {
    	 Log.i("kk", "executeInstruction");
        final int modal = ret.modal;
        switch (ret.type) {
            case 0:
                break;
            case 1:
            case 2: {
            	
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                    builder.setTitle(ret.title);
                    Log.i("kk", "executeInstruction33");
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	 Log.i("kk", "executeInstruction44");
                            // For modal 1 the process exits inside userLogout, so the
                            // changeExecuteState call below never runs. Otherwise the flag is
                            // cleared for the next notice.
                            if (modal == 1) {
                                userLogout();
                            }
                            changeExecuteState(false);
                        }
                    });
                    Log.i("kk", "executeInstruction44");
                    // Non-cancelable, so the back key and outside taps cannot close it. Only the
                    // button clears mAntiAddictExecuteState, and until then every later type 1 to
                    // 3 notice is skipped.
                    builder.setCancelable(false);
                    builder.show();
                    // Reported right after the dialog is shown, using the current time in
                    // milliseconds.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            }
            case 3:

                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    // Uses compiled R ids rather than AppConfig.resourceId lookups, so this layout
                    // and both ids must exist in the app's own R class.
                    View popwindowView = View.inflate(mainActivity, R.layout.pop_window_web_layout, null);
                    WebView webView = popwindowView.findViewById(R.id.pop_window_webview);
                    Button closeButton = popwindowView.findViewById(R.id.pop_window_close);
                    WebSettings settings = webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(ret.url);
                    // A fixed window of 1000 by 1000 pixels, not scaled to the screen.
                    final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                    popupWindow.setTouchable(true);
                    // Outside touches do not dismiss the popup, so the close button is the only
                    // way to clear mAntiAddictExecuteState.
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (modal == 1) {
                                userLogout();
                            }

                            // For modal 1 the process has already exited in userLogout before this
                            // dismiss is reached.
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 4:
                break;
            default:
                break;
        }
    }
    

    /**
     * Logs out of YSDK, finishes mainActivity and then ends the whole process with System.exit(0),
     * so nothing after a call to this method runs.
     */
    public static void userLogout() {
    	YSDKApi.logout();
    	mainActivity.finish();
    	System.exit(0);
    }
    
    /**
     * Called only from the two dismiss handlers, to reopen the gate for the next notice.
     */
    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }
}
