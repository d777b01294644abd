/*
 * Exercises Fgysdk end to end under Robolectric against a local PlatformServer, with YSDKApi
 * exposing its recorded calls and listeners as static fields. setUp clears the static fields of
 * Fgysdk and the session id, logs YSDK out and builds a fresh Activity, so each test starts with
 * no login, listener or dialog left from another. tearDown stops auto-login polling and the
 * server. Replies arrive on background threads, so waitFor alternates main-looper idling with
 * sleeps until a condition holds.
 */
package com.syrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syrorix.util.Seference;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.zalrelia.config.AppConfig;
import com.zalrelia.model.LoginMessageinfo;
import com.zalrelia.model.PaymentInfo;
import com.zalrelia.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FgysdkTest {
	private PlatformServer server;
	private Activity act;
	private Fgysdk sdk;
	/**
	 * Every value a game callback delivers, in order; tests clear it between phases.
	 */
	private final List<Object> got = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		server = PlatformServer.start();
		// The server's address replaces the default host before any SDK call, so every request
		// reaches this process.
		AppConfig.BASEURL = server.baseUrl();
		AppConfig.appId = "1001";
		AppConfig.appKey = "key";
		// Static state survives between tests in one JVM, so it is reset here; a session or dialog
		// from an earlier test would otherwise change the flow.
		AppConfig.Sessid = null;
		Fgysdk.mRhysdk = null;
		Fgysdk.mContext = null;
		Fgysdk.mListener = null;
		Fgysdk.paylistener = null;
		Fgysdk.pdialog = null;
		Fgysdk.data = null;
		Fgysdk.coerce = null;
		// Drops any YSDK login record so that login starts by asking which platform to use.
		YSDKApi.logout();
		act = Robolectric.setupActivity(Activity.class);
		sdk = Fgysdk.getInstatnce(act);
		sdk.onCreate(act);
	}

	@After
	public void tearDown() {
		// Turns off auto-login polling before the server goes away.
		Fgysdk.autoLoginPolling = false;
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 300 rounds of 50 ms, about 15 seconds. The check after idle skips the sleep once
		// the condition is met, and the final assert fails the test on timeout.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!done.getAsBoolean()) {
				Thread.sleep(50);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private static boolean toast(String text) {
		// Compares only with the latest toast, so an earlier toast is hidden by any later one.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	private View view(View root, String id) {
		return root.findViewById(AppConfig.resourceId(act, id, "id"));
	}

	private String saved(String key) {
		return Seference.getInstance(act).getPreferenceData("tencentinfo", key);
	}

	private String nextStarted() {
		// Consumes the next started Intent and fails with a NullPointerException when none is
		// left.
		return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void initKeepsSessionAndTellsGame_serverDownToasts() throws Exception {
		sdk.FgInit(act, msg -> got.add(msg));
		waitFor(() -> !got.isEmpty());
		assertEquals("success", got.get(0));
		// Init is expected to store 32-character session and token values and to copy qq and phone
		// from the reply into initMap.
		assertEquals(32, AppConfig.Sessid.length());
		assertEquals(32, AppConfig.Token.length());
		assertEquals(server.qq, AppConfig.initMap.get("qq"));
		assertEquals(server.phone, AppConfig.initMap.get("phone"));

		// Port 1 on the loopback refuses connections, so ApiAsyncTask reports status 0. The SDK
		// then shows the network failure toast instead of calling the game again, which leaves got
		// at one entry.
		AppConfig.BASEURL = "http://127.0.0.1:1";
		sdk.FgInit(act, msg -> got.add(msg));
		waitFor(() -> toast("网络连接失败，请检查您的网络连接!"));
		assertEquals(1, got.size());
	}

	@Test
	public void loginPicksQqThenAutoLogsIn_savedAccountLogsInAgain() throws Exception {
		// A known session id, so the test can check that the login result carries it through.
		AppConfig.Sessid = "sess1";
		sdk.FgLogin(act, got::add);
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals(YsdkLogin.class.getName(), pick.getComponent().getClassName());
		YsdkLogin screen = Robolectric.buildActivity(YsdkLogin.class, pick).setup().get();
		// Tapping QQ starts the YSDK login and shows the auto-login dialog; the open id and
		// platform "1" are saved to the tencentinfo preferences right away.
		view(screen.getWindow().getDecorView(), "qq_login").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Fgysdk.pdialog.isShowing());
		UserLoginRet rec = new UserLoginRet();
		YSDKApi.getLoginRecord(rec);
		assertEquals(rec.open_id, saved("openId"));
		assertEquals("1", saved("platform"));

		waitFor(() -> !got.isEmpty());
		LoginMessageinfo info = (LoginMessageinfo) got.get(0);
		assertEquals("success", info.getResult());
		assertEquals("100001", info.getUid());
		assertEquals(32, info.getGametoken().length());
		// Ten digits, so the time is in seconds since the epoch, not milliseconds.
		assertTrue(info.getTime().matches("\\d{10}"));
		assertEquals("sess1", info.getSessid());
		assertFalse(Fgysdk.pdialog.isShowing());
		// userName is the "qq_" prefix plus the open id.
		assertEquals("qq_" + rec.open_id, AppConfig.userName);

		got.clear();
		// With a saved platform and a YSDK record, the second login skips the picker and logs in
		// under the dialog.
		sdk.FgLogin(act, got::add);
		assertNull(shadowOf(act).getNextStartedActivity());
		assertTrue(Fgysdk.pdialog.isShowing());
		waitFor(() -> !got.isEmpty());
		assertEquals("100001", ((LoginMessageinfo) got.get(0)).getUid());

		got.clear();
		// An empty appid makes the server refuse login; the game gets result "fail" with the
		// server's message.
		AppConfig.appId = "";
		sdk.FgLogin(act, got::add);
		waitFor(() -> !got.isEmpty());
		assertEquals("fail", ((LoginMessageinfo) got.get(0)).getResult());
		assertEquals("appid不能为空", ((LoginMessageinfo) got.get(0)).getMsg());
	}

	@Test
	public void loginCancelledOrRecordLostAsksAgain() throws Exception {
		sdk.FgLogin(act, got::add);
		assertEquals(YsdkLogin.class.getName(), nextStarted());
		UserLoginRet cancelled = new UserLoginRet();
		// A login notice with flag 1001, named cancelled here, brings a toast and the picker
		// again. The fail result reaches the game only after the looper runs.
		cancelled.flag = 1001;
		YSDKApi.userListener.OnLoginNotify(cancelled);
		assertTrue(toast("用户取消授权，请重试"));
		assertEquals(YsdkLogin.class.getName(), nextStarted());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fail", ((LoginMessageinfo) got.get(0)).getResult());

		// A saved platform with no YSDK record: the auto-login dialog closes, the saved platform
		// is reset to " " and the picker opens.
		Seference.getInstance(act).savePreferenceData("tencentinfo", "platform", "1");
		sdk.FgLogin(act, got::add);
		waitFor(() -> !Fgysdk.pdialog.isShowing());
		assertEquals(" ", saved("platform"));
		assertEquals(YsdkLogin.class.getName(), nextStarted());
	}

	@Test
	public void switchAccountForgetsAccountAndNextLoginAsks() throws Exception {
		// Logs YSDK in and saves platform "1" so that FgLogin goes straight to the auto-login
		// dialog.
		YSDKApi.login(com.tencent.ysdk.framework.common.ePlatform.QQ);
		Seference.getInstance(act).savePreferenceData("tencentinfo", "platform", "1");
		sdk.FgLogin(act, got::add);
		// Switch account clears the dialog reference, the saved platform and the YSDK record, then
		// opens the picker.
		view(Fgysdk.pdialog.getWindow().getDecorView(), "zaw_switch_account").performClick();
		assertNull(Fgysdk.pdialog);
		assertEquals(" ", saved("platform"));
		UserLoginRet rec = new UserLoginRet();
		YSDKApi.getLoginRecord(rec);
		assertTrue(rec.flag != 0);
		assertEquals(YsdkLogin.class.getName(), nextStarted());

		// Platform "2" with no record after switchAccount still leads to the picker.
		Seference.getInstance(act).savePreferenceData("tencentinfo", "platform", "2");
		Fgysdk.switchAccount();
		sdk.FgLogin(act, got::add);
		assertEquals(YsdkLogin.class.getName(), nextStarted());
	}

	@Test
	public void updateOptionalOrForced_refusedToasts() throws Exception {
		// The default server reply offers an optional update: the later button is visible, and the
		// update button opens the download URL and closes the dialog.
		Fgysdk.updateVersion();
		waitFor(() -> Fgysdk.data != null && Fgysdk.data.isShowing());
		View root = Fgysdk.data.getWindow().getDecorView();
		assertEquals(View.VISIBLE, view(root, "next_button_updata").getVisibility());
		view(root, "button_updata").performClick();
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(server.baseUrl() + "/download/lzjxmb_yyb_1.apk", open.getDataString());
		assertFalse(Fgysdk.data.isShowing());

		// updatetype "1" makes the update forced: the dialog is kept in coerce, the later button
		// is gone and the dialog is not cancelable.
		server.updateType = "1";
		Fgysdk.updateVersion();
		waitFor(() -> Fgysdk.coerce != null);
		assertEquals(View.GONE, view(Fgysdk.coerce.getWindow().getDecorView(), "next_button_updata").getVisibility());
		assertFalse(shadowOf(Fgysdk.coerce).isCancelable());

		// With an empty appid, the server's refusal message is shown as a toast.
		AppConfig.appId = "";
		Fgysdk.updateVersion();
		waitFor(() -> toast("appid不能为空"));
	}

	/**
	 * Fills every field so the FusionPay request carries complete parameters; only billno varies
	 * between calls.
	 */
	private static PaymentInfo pay(String billno) {
		PaymentInfo p = new PaymentInfo();
		p.setBillno(billno);
		p.setAmount("6");
		p.setServerid("3");
		p.setExtrainfo("x");
		p.setIstest("0");
		p.setRoleid("r1");
		p.setRolename("hero");
		p.setRolelevel("12");
		p.setAgent("a");
		p.setSubject("60 gems");
		return p;
	}

	@Test
	public void payUnpaidCloses_paidVerifiesBack_emptyBillnoRefused() throws Exception {
		// The order is created and the YSDK recharge starts; with no payment yet the game receives
		// "close". An amount of 6 reaches YSDK as "600", and the recharge extra is a 17-digit
		// order id.
		sdk.FgPay(act, pay("B1"), got::add);
		waitFor(() -> !got.isEmpty());
		assertEquals("close", got.get(0));
		assertEquals("600", YSDKApi.rechargeValue);
		assertTrue(YSDKApi.rechargeExt.matches("\\d{17}"));

		PayRet paid = new PayRet();
		// A pay notice with state 0 counts as paid. The SDK then sends FusionVerBack with that
		// order id and the game's billno, and reports "Success".
		paid.payState = 0;
		paid.platform = 1;
		YSDKApi.payListener.OnPayNotify(paid);
		waitFor(() -> got.size() == 2);
		assertEquals("Success", got.get(1));
		assertEquals(YSDKApi.rechargeExt, server.requests.get("/Api/Member/FusionVerBack").get("orderid"));
		assertEquals("B1", server.requests.get("/Api/Member/FusionVerBack").get("billno"));

		// An empty billno is refused with a toast.
		sdk.FgPay(act, pay(""), got::add);
		waitFor(() -> toast("订单号不能为空"));
	}

	@Test
	public void roleReportOnLevelUpNotOnCreate() {
		int reports = YSDKApi.roleReports;
		// createRole does not reach the YSDK role report, while levelUp does. Level and times are
		// converted to numbers, and the zone and role fields are taken from their argument
		// positions.
		sdk.setExtData(act, "createRole", "r1", "hero", "12", "3", "zone3", "0", "1", "", "1700000000", "1700000100");
		assertEquals(reports, YSDKApi.roleReports);
		sdk.setExtData(act, "levelUp", "r1", "hero", "12", "3", "zone3", "0", "1", "", "1700000000", "1700000100");
		assertEquals(reports + 1, YSDKApi.roleReports);
		assertEquals("3", YSDKApi.roleZoneId);
		assertEquals("zone3", YSDKApi.roleZoneName);
		assertEquals("r1", YSDKApi.roleId);
		assertEquals("hero", YSDKApi.roleName);
		assertEquals(12, YSDKApi.roleLevel);
		assertEquals(1700000000L, YSDKApi.roleCTime);
		assertEquals(1700000100L, YSDKApi.roleLevelMTime);
	}

	@Test
	public void exitTellsGameAndEndsPlay() {
		int ends = YSDKApi.gameEnds;
		// exit calls the game's listener synchronously and ends the YSDK game session exactly
		// once.
		sdk.exit(act, () -> got.add("exit"));
		assertEquals("exit", got.get(0));
		assertEquals(ends + 1, YSDKApi.gameEnds);
	}
}
