/*
 * Drives a game's login, payment, version-update and role-report flows through the YSDK API and a
 * WZSDK backend, keeping one shared instance and all session state in static fields. Network
 * results come back through ApiRequestListener callbacks and are posted as numbered messages to
 * the static handler, which shows toasts, finishes init or payment in handleControl, or runs the
 * update check. Login first reads tokens saved under the "tencentinfo" preferences, shows a
 * dialog, polls the handler, then asks YSDK for its login record and sends it to the backend.
 * Results reach the host game as messages posted to ZALRELIA.handler (what 1 for login, 2 for
 * payment). getInstatnce must be called with an Activity before any other method, because several
 * paths cast the stored context to Activity.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syrorix.model.Fgpy;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.tencent.YSDKCallback;
import com.syrorix.util.HashmapToJson;
import com.syrorix.util.Seference;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.zalrelia.common.ApiListenerInfo;
import com.zalrelia.common.ExitListener;
import com.zalrelia.common.InitListener;
import com.zalrelia.common.ZALRELIA;
import com.zalrelia.config.AppConfig;
import com.zalrelia.http.ApiAsyncTask;
import com.zalrelia.http.ApiRequestListener;
import com.zalrelia.model.InitMsg;
import com.zalrelia.model.LoginMessage;
import com.zalrelia.model.LoginMessageinfo;
import com.zalrelia.model.PaymentInfo;
import com.zalrelia.model.UpdateApp;
import com.zalrelia.sdk.WZSDK;
import com.zalrelia.utils.Utils;
import com.zalrelia.view.AutiLoginDialog;
import com.zalrelia.view.UpdataDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * SDK主实现，包含完整的sdk逻辑
 */
public class Fgysdk {
	/**
	 * Lazily created by getInstatnce and then returned to every caller.
	 */
	public static Fgysdk mRhysdk;
	/**
	 * Set only by the first getInstatnce call and never replaced; autoLogin and FusionVerBack cast
	 * it to Activity, so that first context must be an Activity.
	 */
	public static Context mContext;
	/**
	 * Assigned only when the init request returns a non-null result, so handleControl can call it
	 * when that result is handled.
	 */
	public static InitListener mInitlistener;
	public static ApiListenerInfo mListener;
	public static ApiAsyncTask mBacktask;
 
	/**
	 * Handler message codes: UPDATE starts the version check, and UPDATE_SUCCESS carries a
	 * successful UpdateApp result to contrastUpdate.
	 */
	private static final int UPDATE = 0x20;
	private static final int UPDATE_SUCCESS = 0x21;
	private static ApiAsyncTask updateTask;
	public static ApiListenerInfo paylistener;
	/**
	 * The optional-update dialog, built once and reused by SelectUpdata; coerce holds the
	 * forced-update dialog, which is rebuilt on each call.
	 */
	public static UpdataDialog data;
	public static UpdataDialog coerce;

	/**
	 * Agent id sent with every backend request; it stays empty if Utils.getAgent throws during
	 * getInstatnce.
	 */
	public static String ver_id = "";

	public ApiAsyncTask mInittask;
	public ApiAsyncTask mLogintask;
	public ApiAsyncTask mPaytask;
	/**
	 * Keeps the autoLogin polling thread alive; the handler clears it after the sixth poll, and
	 * the dialog's cancel button also clears it.
	 */
	static boolean autoLoginPolling = true;	
	private final static int FLAG_AUTO_LOGIN = 9; 
	private final static int FLAG_AUTO_LOGIN_HTTP = 10; 
	/**
	 * Counts FLAG_AUTO_LOGIN messages; FgLogin and letUserLogin reset it to 1 before each polling
	 * round.
	 */
	private static int loginPollCount = 1; //登录轮询计数
    /**
     * When true, a failed YSDK login record sends the user to the YsdkLogin screen; when false,
     * the first failure only sets it.
     */
    private static boolean loginPending = false; //自动登录pending状态
	/**
	 * letUserLogin does nothing until FgLogin or a retry has set this.
	 */
	private static boolean loginStarted = false;
	/**
	 * Backend order id from the last successful FgPay, passed to YSDK recharge as the extension
	 * string and to payment verification.
	 */
	static String orderid;//订单号
	private static boolean autoLoginEnabled = true;
	 /**
	  * Set true after a successful backend login and false by switchAccount.
	  */
	 public static boolean nologin = false;
	 /**
	  * The auto-login dialog; letUserLogin treats a non-null value as "dialog showing, go on to
	  * backend login".
	  */
	 static AutiLoginDialog pdialog;

	/**
	 * 用于发送消息传递参数
	 * @param num
	 * @param data
	 * @param callback
	 */
	public static void sendData(int num, Object data, Handler callback) {
		// Takes the message from the handler's pool so it is delivered on that handler's looper
		// thread, with what as the code and obj as the payload.
		Message msg = callback.obtainMessage();
		msg.what = num ;
		msg.obj = data;
		msg.sendToTarget();
	}
	
	public static Fgysdk getInstatnce(Context context) {
		// The instance and the context are each filled only once, so a later call with a different
		// context keeps the first one.
		if (mRhysdk == null) {
			mRhysdk = new Fgysdk();
			Log.i("kk", "mRhysdkmRhysdk");
		}
		
		if(mContext == null) {
			mContext = context;
			Log.i("kk", "mContextmContext");
			// A failing agent lookup is ignored, which leaves ver_id empty; updateVersion then
			// queries getAgent again.
			try {
                ver_id = Utils.getAgent(mContext);
			} catch (Exception e) {
			}
 		}
		
		return mRhysdk;
	}
	/************************************************************************/
	/*
	 * 腾讯登录需要在 onCreate , onActivityResult 中调用 ysdk API
	 * */
	/************************************************************************/
	public void onCreate(Activity activity){
            // Passes the launch intent to YSDK and registers YSDKCallback for user, crash-report,
            // anti-addiction and anti-registration-window events; this is needed before login
            // results can arrive.
            YSDKApi.handleIntent(activity.getIntent());
			YSDKApi.setUserListener(new YSDKCallback(activity));//设置ysdk 登录回调监听器，统一用callback处理返回逻辑
            YSDKApi.setBuglyListener(new YSDKCallback(activity));
            YSDKApi.setAntiAddictListener(new YSDKCallback(activity)); //设置防沉迷监听
            YSDKApi.setAntiRegisterWindowCloseListener(new YSDKCallback(activity));//防沉迷注册窗口回调
            YSDKApi.setAntiAddictLogEnable(true); // 打开防沉迷日志开关
            // A missing native YSDK library is ignored here rather than stopping onCreate.
            try {
                System.loadLibrary("YSDK");//加载so库
            } catch (UnsatisfiedLinkError e) {
            }
            YSDKApi.setAntiAddictLogEnable(true); // 打开防沉迷日志开关
	}
	
	public void onstop(Activity activity) {
		
	}
	
	public void onDestroy(Activity activity) {


	}
	public void onResume(Activity activity){

	}
	public void onPause(Activity activity){

	}
	public void onStart(Activity activity) {
		
	}

	public void onRestart(Activity activity) {
		 

	}
	public static void onNewIntent(Intent intent) {
			Log.i("kk", "onNewIntent");
	}
	/**
	 * Forwards every activity result to YSDK so its login flow can finish; the request and result
	 * codes are passed through unchanged.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

			 /***
			  * 腾讯登录：把结果转交给YSDK
			  * */
          
			 YSDKApi.onActivityResult(requestCode, resultCode, data);
			 Log.i("kk", "onActivityResult11111");
		
	}
	/************************************************************************/
	/*
	 * SDK接口
	 * */
	/************************************************************************/
	/**
	 * 初始化 初始化SDK
	 * */
	public void FgInit(Context context,final InitListener listener) {
		// Starts the backend init with app id, key and ver_id; success is handled later on the
		// handler (code 21), failure as a toast (code 7).
		mInittask = WZSDK.get().startFusionInit(context, AppConfig.appId, AppConfig.appKey,ver_id, new ApiRequestListener() {

			@Override
			public void onSuccess(Object obj) {
				// A null result counts as a network failure, and the listener is not stored.
				if(obj != null){
					mInitlistener = listener;
					sendData(21, obj, handler);
				}else {
					sendData(7, "网络连接失败，请检查您的网络连接!", handler);																						 
				}
			}
			@Override
			public void onError(int statusCode) {
				sendData(7, "网络连接失败，请检查您的网络连接!", handler);	
			}
		});
		
	}
	/**
	 * 登录  登陆接口
	 * */
	public void FgLogin(Activity context,ApiListenerInfo listener) {
		// Starts a login round: it stores the game's listener, arms polling with the count at 1
		// and pending set, then lets setIsLogin choose between the login screen and auto-login.
		Log.i("YINGYONGBAO", "登录1111111");
		mListener = listener;
		/*************************************　设置自动登录，标志位设置为true *************************************/

		autoLoginPolling = true;
		loginPending = true;
		loginStarted = true;
		loginPollCount = 1;
		setIsLogin(context);
		

	}
	/**
	 * Sends the saved YSDK tokens plus the game's order data to the backend; a positive answer
	 * becomes an RhPymentInfo handled as code 22, which may start a YSDK recharge.
	 */
	public void FgPay(Activity activity,final PaymentInfo payInfo,ApiListenerInfo listener) {
		paylistener = listener;
		// The seven token values come from the "tencentinfo" preferences that saveCallBackInfo
		// writes after login, so payment needs a completed login.
		HashMap<String,Object> params = new HashMap<String,Object>();
			params.put("openId", Seference.getInstance(activity).getPreferenceData("tencentinfo", "openId"));
			params.put("refreshToken", Seference.getInstance(activity).getPreferenceData("tencentinfo", "RefreshToken"));
			params.put("accessToken",Seference.getInstance(activity).getPreferenceData("tencentinfo", "AccessToken"));
			params.put("paytoken", Seference.getInstance(activity).getPreferenceData("tencentinfo", "paytoken"));
			params.put("pf",Seference.getInstance(activity).getPreferenceData("tencentinfo", "pf"));
			params.put("pfKey",Seference.getInstance(activity).getPreferenceData("tencentinfo", "pfKey"));
			params.put("platform",Seference.getInstance(activity).getPreferenceData("tencentinfo", "platform"));
		
		HashmapToJson toJson = new HashmapToJson();
		String returnJson = toJson.toJson(params);
		
		// The token map is serialised to one JSON string and passed with the order fields; the
		// response object is cast to Fgpy in onSuccess.
		mPaytask = WZSDK.get().startFusionPay(activity, AppConfig.appId, AppConfig.appKey,ver_id,returnJson,
				payInfo.getBillno(), payInfo.getAmount(),payInfo.getExtrainfo(),
				payInfo.getServerid(), payInfo.getIstest(),payInfo.getRolename() ,
				payInfo.getRolelevel(),payInfo.getRoleid(), new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				if(obj != null){
					Fgpy fusionpay = (Fgpy) obj;
					// A backend refusal shows the backend's own message as a toast (code 7), and
					// no payment starts.
					if(fusionpay.isResult()){
						RhPymentInfo rhPaymentInfo = new RhPymentInfo();
						rhPaymentInfo.setPayself(fusionpay.getPayself());
						rhPaymentInfo.setUid(fusionpay.getUid());
						// Kept in a static field, so a second FgPay before the first recharge
						// finishes replaces the order id that the first one verifies with.
						orderid = fusionpay.getOrderid();
						rhPaymentInfo.setBillno(payInfo.getBillno());
						rhPaymentInfo.setAgent(payInfo.getAgent());
						rhPaymentInfo.setAmount(payInfo.getAmount());
						rhPaymentInfo.setExtrainfo(payInfo.getExtrainfo());
						rhPaymentInfo.setIstest(payInfo.getIstest());
						rhPaymentInfo.setRoleid(payInfo.getRoleid());
						rhPaymentInfo.setRolelevel(payInfo.getRolelevel());
						rhPaymentInfo.setRolename(payInfo.getRolename());
						rhPaymentInfo.setServerid(payInfo.getServerid());
						rhPaymentInfo.setSubject(payInfo.getSubject());
						rhPaymentInfo.setPurl(fusionpay.getPurl());
						// Copies the game's order fields and adds the backend's payself, uid and
						// purl, so handleControl has everything without calling back into FgPay.
						sendData(22, rhPaymentInfo, handler);
					}else{
						sendData(7, fusionpay.getMsg(), handler);
					}
				} else {
					sendData(7, "网络连接失败，请检查您的网络连接!", handler);		
				}
			}
			@Override
			public void onError(int statusCode) {
				sendData(7, "网络连接失败，请检查您的网络连接!", handler);	
			}
		});
	}
	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that first
	 * loads this class; any exception thrown while handling a message is dropped.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
                switch (msg.what) {
                    // Sent by the autoLogin polling thread about every 900 ms to delay the login
                    // record check.
                    case FLAG_AUTO_LOGIN:
                            // Trace from count 1: messages at counts 1 to 5 only increment it; the
                            // sixth (count 6) queues FLAG_AUTO_LOGIN_HTTP and stops polling, so
                            // the check runs after about 5.4 s.
                            if(loginPollCount>5){ //当轮询次数大于5次时，自动登录http请求
                                handler.sendEmptyMessage(FLAG_AUTO_LOGIN_HTTP);
                                autoLoginPolling = false;
                            }
                        loginPollCount++;
                        break;
                    case FLAG_AUTO_LOGIN_HTTP:
                        // Runs the YSDK login record check on the handler thread.
                        Fgysdk.getInstatnce(mContext).letUserLogin();
                        break;
                    // Payment details from FgPay; 21 below carries the InitMsg from FgInit, and
                    // handleControl tells the two apart by type.
                    case 22:
						handleControl(msg.obj);
						break;
					case 20:
                        Toast.makeText(mContext,(String) msg.obj,Toast.LENGTH_LONG).show();
                        break;
                    case 21:
						handleControl(msg.obj);
						break;
					case 7:
                        Toast.makeText(mContext,(String) msg.obj,Toast.LENGTH_LONG).show();
						break;
					// Posted after a successful backend login; UPDATE_SUCCESS carries the
					// UpdateApp from updateHttp.
					case UPDATE:
						updateVersion();
						 break;
					case UPDATE_SUCCESS:
						UpdateApp result = (UpdateApp) msg.obj;
						contrastUpdate(result.getNewversion(), result.getUpdatetype(), result.getVersionurl(),result.getUpdatecontent());
						 break;
 
                    default:
                        break;
                }
            }catch (Exception e){

            }
        }
	};
	
	/**
	 * Finishes init or payment, depending on the runtime type of the handler payload; null and
	 * other types are ignored, and exceptions are swallowed.
	 */
	private static void handleControl(Object object) {
		if (object != null) {
			try {
				// A failed init result leaves AppConfig unchanged and the init listener is never
				// called.
				if (object instanceof InitMsg) {
					InitMsg initMsg = (InitMsg) object;
					if(initMsg.isResult()){
						AppConfig.Sessid = initMsg.getSessid();
						AppConfig.Token = initMsg.getToken();
						// QQ and phone values are stored as strings; String.valueOf turns a null
						// into the text "null".
						AppConfig.initMap.put("qq", String.valueOf(initMsg.getQq()));
						AppConfig.initMap.put("phone", String.valueOf(initMsg.getPhone()));
						mInitlistener.Success("success");
					}
				}else if (object instanceof RhPymentInfo) {
					final RhPymentInfo rhPaymentInfo = (RhPymentInfo) object;
					// Only payself "0" starts a YSDK recharge; any other value ends the payment
					// here without a callback.
					if(rhPaymentInfo.getPayself().equals("0")){
						// The amount must be a whole number string and is multiplied by 100, e.g.
						// "6" becomes 600 and is sent as "600"; a non-integer throws, and the
						// outer catch ends the payment silently.
						int amount = Integer.parseInt(rhPaymentInfo.getAmount()) * 100;
						String saveValue = String.valueOf(amount);
						boolean isCanChange = false;
						// The sample_yuanbao drawable is encoded as PNG bytes for the recharge
						// screen.
						Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
								AppConfig.resourceId(mContext, "sample_yuanbao", "drawable"));
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] appResData = baos.toByteArray();
						// The backend order id is sent as the YSDK extension info.
						String ysdkExt = orderid;
						 
						// Zone "1" and isCanChange false are fixed here for every recharge; the
						// result arrives in OnPayNotify.
						YSDKApi.recharge("1",  saveValue, isCanChange, appResData, ysdkExt, new PayListener() {

							@Override
							public void OnPayNotify(PayRet payRet) {
								// ret 0 is handled by payState; any other ret is handled by flag
								// in the else branch.
								if (payRet.ret == 0) {
									switch (payRet.payState) {
									case -1: {
										UserLoginRet loginRecord = new UserLoginRet();
										YSDKApi.getLoginRecord(loginRecord);
										String pendingOpenKey = null;
										String pendingAccountType = null;
										// Platform 1 verifies with the pay token as account type
										// "qq"; any other platform verifies with the access token
										// as "wx".
										if (payRet.platform == 1) {
											pendingOpenKey = loginRecord.getPayToken();
											pendingAccountType = "qq";
											Log.e("qqqqqqqqqqqq", pendingAccountType);
										} else {
											pendingOpenKey = loginRecord.getAccessToken();
											pendingAccountType = "wx";
											Log.e("wwwwwwwwwwwww", pendingAccountType);
										}
										FusionVerBack(rhPaymentInfo.getServerid(), rhPaymentInfo.getBillno(), orderid, pendingAccountType, pendingOpenKey);
										break;
									}
									// The only state that shows "支付成功"; cases -1 and 2 run the
									// same verification without the toast.
									case 0: {
										String tmpOpenKey = null;
										String tmpAccountType = null;				
										Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
										UserLoginRet loginRer = new UserLoginRet();
										YSDKApi.getLoginRecord(loginRer);
										final String ysdkExtInfo = payRet.ysdkExtInfo;
										if (payRet.platform == 1) {
											tmpOpenKey = loginRer.getPayToken();
											tmpAccountType = "qq";
											Log.e("qqqqqqqqqqqq", tmpAccountType);
										} 
										else {
											tmpOpenKey = loginRer.getAccessToken();
											tmpAccountType = "wx";
											Log.e("wwwwwwwwwwwww", tmpAccountType);
										}
										FusionVerBack(rhPaymentInfo.getServerid(), rhPaymentInfo.getBillno(), orderid, tmpAccountType, tmpOpenKey);
										System.out.println(rhPaymentInfo.getServerid());
										System.out.println( rhPaymentInfo.getBillno());
										System.out.println( orderid);
										System.out.println( tmpAccountType);

										break;
									}
									// Reports "close" to the game without verifying with the
									// backend.
									case 1:
										callBack("close");
										break;
									case 2: {
										UserLoginRet loginRets = new UserLoginRet();
										YSDKApi.getLoginRecord(loginRets);
										String tmpOpenKeys = null;
										String tmpAccountTypes = null;										
										if (payRet.platform == 1) {
											tmpOpenKeys = loginRets.getPayToken();
											tmpAccountTypes = "qq";
											Log.e("qqqqqqqqqqqq", tmpAccountTypes);
										} else {
											tmpOpenKeys = loginRets.getAccessToken();
											tmpAccountTypes = "wx";
											Log.e("wwwwwwwwwwwww", tmpAccountTypes);
										}
										FusionVerBack(rhPaymentInfo.getServerid(), rhPaymentInfo.getBillno(), orderid, tmpAccountTypes, tmpOpenKeys);
										break;
									}
									default:
										break;
									}
								} else {
									 // Every flag ends with callBack("close"); all except 4001
									 // also log out, clear the saved tokens and report a failed
									 // login.
									 switch (payRet.flag) {  		  				  				
						  					// Shown as "请重新登陆": the user must log in again.
						  					case 4002:
						  						Show(mContext, "请重新登陆");
						  						wrapaLoginInfo("fail", "", "", "", "", "");
												saveCallBackInfo(" ", " ", " "," ", " "," "," ");
												YSDKApi.logout();
						  						callBack("close");
												break;
						  					// The user-cancelled flag keeps the login and only
						  					// closes the payment.
						  					case 4001:
						  						Show(mContext, "用户取消支付");
						  						callBack("close");
												break;
									// Login state expired: same clean-up as 4002, with a different
									// message.
									case 3100:
										Show(mContext, "登陆态过期，请重新登陆");
										wrapaLoginInfo("fail", "", "", "", "", "");
										saveCallBackInfo(" ", " ", " "," ", " "," "," ");
										YSDKApi.logout();
										callBack("close");
										break;
						  					// Unknown flags are handled as a lost login.
						  					default:
						  						Show(mContext, "请重新登陆");
						  						wrapaLoginInfo("fail", "", "", "", "", "");
												saveCallBackInfo(" ", " ", " "," ", " "," "," ");
												YSDKApi.logout();
						  						callBack("close");
						  				}
								}
							}
						});

					}
				}
			} catch (Exception e) {
			}
		} 
	}

	/**
	 * 自动登录或者登录
	 */
	@SuppressWarnings("unused")
	public void letUserLogin() {
		// Reads the YSDK login record; on success it either sends it to the backend or restarts
		// auto-login, and on failure it either routes to the login screen or arms that route for
		// the next call.
		if(loginStarted){
			UserLoginRet ret = new UserLoginRet();
			YSDKApi.getLoginRecord(ret);
			Log.i("kk", "回调flag: " + ret.flag);
			String openId = ret.open_id;
			String pf = ret.pf;
			String pfKey = ret.pf_key;
			int platform = ret.platform;
			String AccessToken = ret.getAccessToken();
			String RefreshToken = ret.getRefreshToken();
			String paytoken = ret.getPayToken();
			Log.e("openId", ret.open_id);
			Log.e("pf", ret.pf);

			// ret 0 means YSDK has a valid login record.
			if(ret.ret==0) {
					// With the auto-login dialog up, the tokens go straight to the backend;
					// without it, autoLogin builds the dialog and polls again, so this method runs
					// a second time with pdialog set.
					if (pdialog != null) {
						Log.e("登录登录登录登录登录登录登录","44444444444444");
						SendYsdkMessage(mContext, openId, pf, pfKey, platform, AccessToken, RefreshToken, paytoken);
					} else {
						autoLoginPolling = true;
						loginPending = true;
						loginStarted = true;
						loginPollCount = 1;
						autoLogin();
						Log.e("登录登录登录登录登录登录登录","5555555555555");
					}
				// Saved after either branch, so FgPay and FusionVerBack read the tokens from this
				// record.
				saveCallBackInfo(openId, pf, pfKey,platform+"",AccessToken, RefreshToken, paytoken);
			}
            // A failed record is handled only when loginPending is set; FgLogin sets it, so a
            // failed first check goes straight to YsdkLogin.
            if(ret.ret!=0){
                if(loginPending){
                    //至此，表明登录态失效，应该让用户点击登录
                    if(pdialog != null){
                        pdialog.dismiss();
                    }
					YSDKApi.logout();
					saveCallBackInfo(" ", " ", " "," ", " "," "," ");
					Intent intent = new Intent(mContext, YsdkLogin.class);
						mContext.startActivity(intent);
                }else{
                    // Without loginPending, the first failure is tolerated and the next one opens
                    // the login screen.
                    loginPending = true;
                }
            }
		}

	}
	/**
	 * Writes all seven YSDK values under "tencentinfo"; callers pass single spaces to clear them,
	 * and setIsLogin reads a platform of " " as logged out. The "+ \"\"" turns a null pfKey,
	 * platform or paytoken into "null".
	 */
	static void saveCallBackInfo(String openid, String pf, String pfKey,
			String platform, String AccessToken, String RefreshToken,
			String paytoken) {
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"openId", openid);
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"pf", pf);
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"pfKey", pfKey + "");
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"platform", platform + "");
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"AccessToken", AccessToken);
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"RefreshToken", RefreshToken);
		Seference.getInstance(mContext).savePreferenceData("tencentinfo",
				"paytoken", paytoken + "");
	}
	/**
	 * Sends the YSDK tokens to the backend login; on success it fills AppConfig's session fields,
	 * queues the update check and reports success, and every outcome dismisses the auto-login
	 * dialog.
	 */
	private void SendYsdkMessage(Context context, String openid, String pf,
			String pfKey, int platform, String AccessToken,
			String RefreshToken, String paytoken) {		
		HashMap<String,Object> params = new HashMap<String,Object>();
		
		// Each value is concatenated with "" so a null becomes the text "null" rather than a
		// missing JSON field.
		params.put("openId", openid+"");
		params.put("pf", pf+"");
		params.put("pfKey", pfKey+"");
		params.put("platform", platform+"");
		params.put("accessToken", AccessToken+"");
		params.put("refreshToken", RefreshToken+"");
	    params.put("paytoken", paytoken+"");
		HashmapToJson toJson = new HashmapToJson();
		String returnJson = toJson.toJson(params);
		
		// Uses mContext rather than the context argument, which this method does not use.
		mLogintask = WZSDK.get().startFusionLogin(mContext, AppConfig.appId, AppConfig.appKey,ver_id,returnJson, new ApiRequestListener() {
			
			@Override
			public void onSuccess(Object obj) {
				if(obj != null){
					LoginMessage result = (LoginMessage) obj;
					if(pdialog != null){
						pdialog.dismiss();
					}
					// A refused login passes the backend message on with empty uid, time, token
					// and session id.
					if(result.getResult()){
						AppConfig.gametoken = result.getGametoken();
						AppConfig.time = result.getTime();
						AppConfig.uid = result.getUid();
						AppConfig.USERURL = result.getUserurl();
						AppConfig.ORDERURL = result.getOrderurl();
						AppConfig.userName = result.getUname();
						nologin = true;
						// The version check starts only after a successful login.
						handler.sendEmptyMessage(UPDATE);
						wrapaLoginInfo("success", result.getMsg(), result.getUid(), result.getTime(), result.getGametoken(),AppConfig.Sessid);
					}else{
						wrapaLoginInfo("fail", result.getMsg(), "", "", "","");
					}
				}else{
					if(pdialog != null){
						pdialog.dismiss();
					}
					wrapaLoginInfo("fail", "", "", "", "","");
				}
			}
			
			@Override
			public void onError(int statusCode) {
				if(pdialog != null){
					pdialog.dismiss();
				}
				wrapaLoginInfo("fail", "", "", "", "","");
			}
			
		});
	}

	/**
	 * 登录回调
	 */
	private static void wrapaLoginInfo(String result,String msg, String uid, String time,
									   String gametoken,String sessid) {
		// Packs the login outcome into a LoginMessageinfo and posts it to ZALRELIA.handler with
		// what 1; result is "success" or "fail".
		LoginMessageinfo login = new LoginMessageinfo();
		login.setMsg(msg);
		login.setResult(result);
		login.setTime(time);
		login.setGametoken(gametoken);
		login.setUid(uid);
		login.setSessid(sessid);

		Message mssg = new Message();
		mssg.obj = login;
		mssg.what = 1;
		ZALRELIA.handler.sendMessage(mssg);

		 
	}
	
	/**
	 * Verifies a YSDK payment with the backend using the tokens saved at login plus the zone, bill
	 * and order ids; the game's paylistener hears "Success" for each successful verify.
	 */
	public static void FusionVerBack(String zoneId,String billno,String orderid ,
										final String  tmpAccountType,
										final String  tmpOpenKey){
		
		 // Read from preferences, not from the payment result, so it must follow a login that
		 // called saveCallBackInfo.
		 final String openId = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "openId");
		  final  String refreshToken = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "RefreshToken");
		 final  String accessToken = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "AccessToken");
		 final  String paytoken = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "paytoken");
		 final  String pf = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "pf");
		 final  String pfKey = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "pfKey");
		 final  String platform = Seference.getInstance(mContext)
					.getPreferenceData("tencentinfo", "platform");

		Log.e("AppConfig.appId",AppConfig.appId+"");
		Log.e("ver_id",ver_id);
		Log.e("openId",openId);
		Log.e("pf",pf);
		Log.e("platform",platform);
		Log.e("zoneId",zoneId);
		Log.e("orderid",orderid);
		Log.e("tmpAccountType",tmpAccountType);
		Log.e("billno",billno);


			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Started from a Runnable posted with runOnUiThread, which is why mContext
					// must be an Activity.
					mBacktask = WZSDK.get().startFusionVerBack(mContext, AppConfig.appId, AppConfig.appKey, ver_id, openId, refreshToken, accessToken, paytoken, pfKey, pf, platform, zoneId,  tmpAccountType,
							 billno,  orderid,  tmpOpenKey,  new ApiRequestListener() {
						@Override
						public void onSuccess(Object obj) {
							Log.e("成功", "");
							System.out.println("成功");
							System.out.println(obj);
							// The first success is reported before any retry, so the game can
							// receive "Success" more than once.
							paylistener.onSuccess("Success");
							Log.i("kk","成功");

							// When GameCofig.pay is "failure", verification is sent again up to
							// four times, 20 s apart.
							if (GameCofig.pay.equals("failure")) {
								// 每20秒重发一次支付校验，共4次
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Boolean result = false;
								int count = 0;
								// result is never set true, so the loop ends only by the return on
								// the fourth pass, after about 80 s; an interrupt only logs and
								// goes on to the next wait.
								while (!result) {
									try {
										Thread.sleep(20000);
										count++;
										System.out.println(sdf.format(new Date()) + "--"
												+ "循环执行" + "第" + count + "次");
										// Passes 1 to 4 each send the same request; each success
										// calls paylistener again.
										if (count == 1) {
											System.out.println("返回失败11111");
											mBacktask = WZSDK.get().startFusionVerBack(mContext, AppConfig.appId, AppConfig.appKey, ver_id, openId, refreshToken, accessToken, paytoken, pfKey, pf, platform, zoneId,  tmpAccountType,
													billno,  orderid,  tmpOpenKey,  new ApiRequestListener() {
												@Override
												public void onSuccess(Object obj) {
													System.out.println("成功11");
													paylistener.onSuccess("Success");
												}

												@Override
												public void onError(int statusCode) {
													Log.e("失败", "");
												}
											});
										}
										if (count == 2) {
											System.out.println("返回失败2222");
											mBacktask = WZSDK.get().startFusionVerBack(mContext, AppConfig.appId, AppConfig.appKey, ver_id, openId, refreshToken, accessToken, paytoken, pfKey, pf, platform, zoneId,  tmpAccountType,
													billno,  orderid,  tmpOpenKey,  new ApiRequestListener() {
												@Override
												public void onSuccess(Object obj) {
													System.out.println("成功22");
													paylistener.onSuccess("Success");
												}

												@Override
												public void onError(int statusCode) {
													Log.e("失败", "");
												}
											});
										}
										if (count == 3) {
											System.out.println("返回失败3333");
											mBacktask = WZSDK.get().startFusionVerBack(mContext, AppConfig.appId, AppConfig.appKey, ver_id, openId, refreshToken, accessToken, paytoken, pfKey, pf, platform, zoneId,  tmpAccountType,
													billno,  orderid,  tmpOpenKey,  new ApiRequestListener() {
												@Override
												public void onSuccess(Object obj) {
													System.out.println("成功33");
													paylistener.onSuccess("Success");
												}

												@Override
												public void onError(int statusCode) {
													Log.e("失败", "");
												}
											});
										}
										if (count == 4) {
											System.out.println("返回失败4444");
											mBacktask = WZSDK.get().startFusionVerBack(mContext, AppConfig.appId, AppConfig.appKey, ver_id, openId, refreshToken, accessToken, paytoken, pfKey, pf, platform, zoneId,  tmpAccountType,
													billno,  orderid,  tmpOpenKey,  new ApiRequestListener() {
												@Override
												public void onSuccess(Object obj) {
													System.out.println("成功4444");
													paylistener.onSuccess("Success");
												}

												@Override
												public void onError(int statusCode) {
													Log.e("失败", "");
												}
											});

											// Returns right after the fourth request is queued,
											// without waiting for its answer.
											result = false;
											return;
										}

									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						}

						@Override
						public void onError(int statusCode) {
							Log.e("失败", "");
							System.out.println("失败");
							System.out.println(statusCode);
							// A failed verify is sent once more; that retry's outcome is only
							// logged, and paylistener is not called either way.
							mBacktask = WZSDK.get().startFusionVerBack(mContext, AppConfig.appId, AppConfig.appKey, ver_id, openId, refreshToken, accessToken, paytoken, pfKey, pf, platform, zoneId,  tmpAccountType,
									billno,  orderid,  tmpOpenKey,  new ApiRequestListener() {
								@Override
								public void onSuccess(Object obj) {
									System.out.println("成功4444");
								}

								@Override
								public void onError(int statusCode) {
									Log.e("失败", "");
								}
							});

						}
					});
				}
			});
			
	}
	
	
	
	/**
	 * 支付回调
	 */
	public static void callBack(String billo) {
		// Posts the given text (e.g. "close") to ZALRELIA.handler with what 2 as the payment
		// result.
		Intent it = new Intent();
		it.putExtra("billno", billo);
		Message mssg = new Message();
		mssg.obj = billo;
		mssg.what = 2;
		 //回调接口
		ZALRELIA.handler.sendMessage(mssg);
	}


	/**
	 * Shows a non-cancellable auto-login dialog on the UI thread and starts a background thread
	 * that posts FLAG_AUTO_LOGIN every 900 ms until autoLoginPolling is cleared.
	 */
	public static void autoLogin(){
		Log.i("YINGYONGBAO", "登录3333");
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog's button works as a switch-account button: it stops polling, logs
				// out, clears the saved tokens and opens YsdkLogin.
				pdialog = new AutiLoginDialog(mContext,
				AppConfig.resourceId(mContext, "zaw_MyDialog", "style"),
				new AutiLoginDialog.CancelListener() {

						@Override
						public void onClick(View v) {
                            Log.i("YINGYONGBAO", "登录44444");
							// 退出登录，改为换账号登录
							autoLoginPolling = false;
							// Logging out before clearing the tokens means the next setIsLogin
							// finds platform " " and goes to the login screen.
							YSDKApi.logout();
							saveCallBackInfo(" ", " ", " "," ", " "," "," ");
							Intent intent = new Intent(mContext, YsdkLogin.class);
							mContext.startActivity(intent);
							pdialog.dismiss();
							pdialog = null;

						}
					});
                Log.i("YINGYONGBAO", "登录5555");

				// Not cancellable, so the user can leave it only by the switch-account button or
				// when letUserLogin dismisses it.
				pdialog.setCancelable(false);
				pdialog.show();
				YSDKApi.setAntiAddictGameStart();//添加开始游戏防沉迷打点
			}
		});

		// The thread and the dialog start together, so polling can begin before the dialog is on
		// screen.
		new Thread(new Runnable() {
			public void run() {
                Log.i("YINGYONGBAO", "登录6666");
				// Each pass only posts a message; the handler counts the passes and ends the loop.
				while (autoLoginPolling) {
					handler.sendEmptyMessage(FLAG_AUTO_LOGIN);
					try {
						Thread.sleep(900); 
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	
	}
	
	/**
	 * Picks the login route from the saved platform: " " (written on logout) opens YsdkLogin,
	 * anything else starts auto-login.
	 */
	public static void setIsLogin(Context context) {
        Log.i("YINGYONGBAO", "登录22222");
		String openId = Seference.getInstance(context).getPreferenceData(
				"tencentinfo", "openId");
		String pf = Seference.getInstance(context).getPreferenceData("tencentinfo",
				"pf");
		String pfKey = Seference.getInstance(context).getPreferenceData(
				"tencentinfo", "pfKey");
		String AccessToken = Seference.getInstance(context).getPreferenceData(
				"tencentinfo", "AccessToken");
		String RefreshToken = Seference.getInstance(context).getPreferenceData(
				"tencentinfo", "RefreshToken");
		String paytoken = Seference.getInstance(context).getPreferenceData(
				"tencentinfo", "paytoken");
		String platform = Seference.getInstance(context).getPreferenceData(
				"tencentinfo", "platform");

		// A platform key that was never saved depends on Seference's default value, which must not
		// be null here.
		if(platform.equals(" ")){
            Intent intent = new Intent(mContext, YsdkLogin.class);
            mContext.startActivity(intent);
		}else{
				autoLogin();
		}
	}
	
	/**
	 * Shows a long toast on whatever thread calls it.
	 */
	public static void Show(Context context, final String msg){
			
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			 
		
	}
	
	/**
	 * 启动程序检查版本更新
	 */
	public static void updateVersion() {
		// Uses ver_id if it is set, else the agent read now from Utils.getAgent; exceptions are
		// only printed.
		try {
			String agent = Utils.getAgent(mContext);
			if("".equals(ver_id)) {
				updateHttp(agent);
			} else {
				updateHttp(ver_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void updateHttp(String ver){
		// Success with a true result goes to the handler as UPDATE_SUCCESS; a false result shows
		// its message (code 20), null shows "请求错误!", and a network error shows code 7.
		updateTask = WZSDK.get().startUpdateApp(mContext,
			AppConfig.appId, AppConfig.appKey,ver, new ApiRequestListener() {
				@Override
				public void onSuccess(Object obj) {
					if (obj != null) {
						UpdateApp result = (UpdateApp) obj;
						if (result.getResult()) {
							sendData(UPDATE_SUCCESS, obj, handler);
						} else {
							sendData(20, result.getMsg(), handler);																					 
						}
					} else {
						sendData(20, "请求错误!", handler);																					 
					}
				}
				@Override
				public void onError(int statusCode) {
					sendData(7, "网络连接失败，请检查您的网络连接!", handler);
				}
			});
	}
	
	/**
	 * 更新版本比较
	 * @param newversion
	 * @param updatetype
	 */
	public static void contrastUpdate( Boolean newversion,String updatetype,String url,String updatecontent){
		// Nothing is shown when newversion is false.
		if (newversion == true) {
			// Update type "2" gets the optional dialog; any other type gets the non-cancellable
			// forced one.
			if (updatetype.equals("2")) {
				SelectUpdata(updatecontent,url);
			} else {
				CoerceUpdata(updatecontent,url);
			}
		} 
	}
	/**
	 * 下载游戏包
	 * @param downloadurl
	 */
	public static void Downloadwebview(String downloadurl) {
		// Opens the download URL with an ACTION_VIEW intent, normally the browser.
		Intent viewIntent = new Intent("android.intent.action.VIEW",
				Uri.parse(downloadurl));
		mContext.startActivity(viewIntent);
	}
	
	/**
	 * 选择更新的Dialog
	 */
	public static void SelectUpdata(String text,final String app_url) {
		
		// The dialog is built only once, so the text and URL from the first call stay in effect
		// for later calls.
		if (data == null) {
			data =new UpdataDialog(mContext, AppConfig.resourceId(mContext,"zaw_MyDialog", "style"),text,false, new UpdataDialog.UpdataListener() {
				@Override
				public void onClick(View v) {
			
					// Buttons are matched by resource-id name: "button_updata" downloads,
					// "next_button_updata" only closes.
					if (v.getId() == AppConfig.resourceId(mContext,"button_updata", "id")) {
						Downloadwebview(app_url);
						data.dismiss();
					} else if (v.getId() == AppConfig.resourceId(mContext,"next_button_updata", "id")) {
						data.dismiss();
					}
				}
		
			});
		}
		data.show();
	}

	/**
	 * Coerce更新的Dialog
	 */
	public static void CoerceUpdata(String text,final String app_url) {
		// Rebuilt on every call with the current text and URL.
		coerce =new UpdataDialog(mContext, AppConfig.resourceId(mContext,"zaw_MyDialog", "style"),text,true, new UpdataDialog.UpdataListener() {
			@Override
			public void onClick(View v) {
			
				if (v.getId() == AppConfig.resourceId(mContext,"button_updata", "id")) {
					Downloadwebview(app_url);
					coerce.dismiss();
				} else if (v.getId() == AppConfig.resourceId(mContext,"next_button_updata", "id")) {
					coerce.dismiss();
				 
				}
			}
		
		});
		// Not cancellable by back or outside touch, so only the dialog buttons close it.
		coerce.setCancelable(false);
		coerce.show();
	}
	
	/**
	 * Forgets the auto-login dialog reference (without dismissing it), marks the user logged out,
	 * logs out of YSDK and writes single spaces over the saved tokens so the next login shows
	 * YsdkLogin.
	 */
	public static void switchAccount(){
		Log.i("kk","触发切换账号");

		pdialog = null;
		nologin=false;
		YSDKApi.logout();
		saveCallBackInfo(" ", " ", " "," ", " "," "," ");

 	}
	
	  /**
	   * Hands exit handling to ZALRELIA, then marks the end of play for YSDK anti-addiction.
	   */
	  public void exit(Activity activity,ExitListener exitlistener){
    	  ZALRELIA.Myexit(activity,exitlistener);

		  YSDKApi.setAntiAddictGameEnd();

      }

	public void showToastTips(){
		// Reports a failed login to the game with empty fields, as the login error paths do.
		wrapaLoginInfo("fail", "", "", "", "","");
	}

	/**
	 * 上报角色信息
	 */
	public void  setExtData(Context context,String scene_Id,String roleId,String roleName,String roleLevel,String zoneId,String zoneName,String balance,String Vip,String partyName,String roleCTime,String roleLevelMTime){
		// Role creation time, level and level time must be integer strings; a non-number throws
		// NumberFormatException before anything is reported.
		int roleTime = Integer.parseInt(roleCTime);
		int rolelevel= Integer.parseInt(roleLevel);
		int roleLevelTime= Integer.parseInt(roleLevelMTime);
		// "createRole" reports nothing; "enterServer" and "levelUp" send the same role report to
		// YSDK.
		if(scene_Id.equals("createRole")) {
		}
		if(scene_Id.equals("enterServer")) {
			YSDKApi.reportGameRoleInfo(zoneId,zoneName,roleId,roleName,roleTime,rolelevel,roleLevelTime,null);
		}
		if(scene_Id.equals("levelUp")) {
			YSDKApi.reportGameRoleInfo(zoneId,zoneName,roleId,roleName,roleTime,rolelevel,roleLevelTime,null);
		}

	}
	
}
