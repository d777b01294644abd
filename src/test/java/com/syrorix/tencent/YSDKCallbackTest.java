/*
 * Robolectric tests that drive YSDKCallback by playing the SDK's part through the YSDKApi stub's
 * public listener fields. setUp clears the static state held by Fgysdk, YSDKCallback and the stub,
 * then runs Fgysdk's onCreate on a new activity, which is expected to register the callback for
 * every listener. Each test fires one listener by hand and checks what results: a dialog, web
 * popup, toast, a value the stub recorded, or a request caught by a local PlatformServer.
 */
package com.syrorix.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.syrorix.sdk.Fgysdk;
import com.syrorix.sdk.YsdkLogin;
import com.tencent.tmgp.lzjxmb.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.zalrelia.config.AppConfig;
import com.zalrelia.server.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YSDKCallbackTest {
    private Activity game;

    @Before
    public void setUp() {
        // These fields are static, so they are cleared before each test; otherwise an instance,
        // context or notice flag left by an earlier test would carry over.
        Fgysdk.mRhysdk = null;
        Fgysdk.mContext = null;
        YSDKCallback.mAntiAddictExecuteState = false;
        // Drops the stub's sign-in record, so getLoginRecord starts with nothing to copy.
        YSDKApi.logout();
        game = Robolectric.setupActivity(Activity.class);
        Fgysdk.getInstatnce(game).onCreate(game);
    }

    /**
     * Builds a notice with a fixed title, content and url. The tests expect types 1 and 2 to show
     * a dialog and type 3 a web popup, with ret left at its default.
     */
    private static AntiAddictRet notice(int type) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.title = "健康游戏";
        ret.content = "该休息了";
        ret.url = "https://example.org/rest";
        return ret;
    }

    @Test
    public void onCreateRegistersTheCallbackForEveryNotice() {
        // Each of the four listener slots must hold a YSDKCallback, and onCreate must have handed
        // over the launch intent and the activity.
        assertTrue(YSDKApi.userListener instanceof YSDKCallback);
        assertTrue(YSDKApi.buglyListener instanceof YSDKCallback);
        assertTrue(YSDKApi.antiAddictListener instanceof YSDKCallback);
        assertTrue(YSDKApi.antiRegisterWindowCloseListener instanceof YSDKCallback);
        assertSame(game.getIntent(), YSDKApi.handledIntent);
        assertSame(game, YSDKCallback.mainActivity);
    }

    @Test
    public void loginScreenSignsInOnTheChosenPlatformAndKeepsBack() {
        YsdkLogin screen = Robolectric.setupActivity(YsdkLogin.class);
        // Back returns true, so the key is consumed and the screen stays open until a platform is
        // chosen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        screen.findViewById(R.id.weixin_login).performClick();
        assertTrue(screen.isFinishing());
        // The stub's login stores its record before it posts the listener notice, so the record
        // can be read without idling the looper.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        assertEquals(ePlatform.WX.val, ret.platform);

        // With a WeChat sign-in already recorded, tapping WeChat again must keep the screen open,
        // while QQ signs in, closes the screen and replaces the record.
        YsdkLogin again = Robolectric.setupActivity(YsdkLogin.class);
        again.findViewById(R.id.weixin_login).performClick();
        assertFalse(again.isFinishing());
        again.findViewById(R.id.qq_login).performClick();
        assertTrue(again.isFinishing());
        YSDKApi.getLoginRecord(ret);
        assertEquals(ePlatform.QQ.val, ret.platform);
    }

    @Test
    public void activityResultIsHandedToTheSdk() {
        Intent data = new Intent("result");
        Fgysdk.getInstatnce(game).onActivityResult(game, 7, Activity.RESULT_OK, data);
        assertEquals(7, YSDKApi.activityRequestCode);
        assertEquals(Activity.RESULT_OK, YSDKApi.activityResultCode);
        assertSame(data, YSDKApi.activityResultData);
    }

    @Test
    public void antiAddictionDialogShowsOneNoticeAtATime() {
        AntiAddictRet first = notice(1);
        // A type 1 notice must show a dialog with its title and message, and it must be reported
        // back through reportAntiAddictExecute, which the stub records.
        YSDKApi.antiAddictListener.onTimeLimitNotify(first);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("健康游戏", shadowOf(dialog).getTitle());
        assertEquals("该休息了", shadowOf(dialog).getMessage());
        assertSame(first, YSDKApi.executedAntiAddict);

        // While the first dialog is showing, a second notice must not open another one.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(2));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click dismisses the dialog through the main looper, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // Once the dialog is dismissed, the next notice opens a new one, so the one-at-a-time
        // block is lifted on dismiss.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(2));
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void antiAddictionWebNoticeLoadsItsPage_failedNoticeShowsNothing() {
        AntiAddictRet failed = notice(3);
        // A non-zero ret is expected to suppress the notice, even of the web type.
        failed.ret = 1;
        YSDKApi.antiAddictListener.onLoginLimitNotify(failed);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(3));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView web = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://example.org/rest", shadowOf(web).getLastLoadedUrl());
        // Closing with the popup's own button must also clear mAntiAddictExecuteState, the flag
        // that setUp resets.
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertFalse(YSDKCallback.mAntiAddictExecuteState);
    }

    @Test
    public void closedRegistrationWindowAsksToLogInAgain() {
        YSDKApi.antiRegisterWindowCloseListener.onWindowClose();
        assertEquals("请重新登录游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerInfoIsUploadedFiveSecondsLater() throws Exception {
        // PlatformServer records request parameters by path; pointing BASEURL at it lets the test
        // read what the callback uploads.
        PlatformServer server = PlatformServer.start();
        AppConfig.BASEURL = server.baseUrl();
        AppConfig.appId = "1001";
        UserRelationRet nobody = new UserRelationRet();
        // A relation notice with no persons goes first. The wait below accepts only a request
        // carrying OPEN9, so anything sent for this empty notice cannot pass the test.
        YSDKApi.userListener.OnRelationNotify(nobody);
        UserRelationRet ret = new UserRelationRet();
        ret.platform = ePlatform.WX.val;
        PersonInfo person = new PersonInfo();
        person.nickName = "Ann";
        person.userId = "u9";
        person.openId = "OPEN9";
        ret.persons.add(person);
        long start = System.currentTimeMillis();
        YSDKApi.userListener.OnRelationNotify(ret);

        Map<String, String> sent = null;
        // Polls every 100 ms for up to 9 s. The upload is expected after a 5 s delay, and the
        // elapsed check below shows that it did not arrive early.
        while (System.currentTimeMillis() - start < 9000
                && ((sent = server.requests.get("/Api/Member/CenterToThirdInfo")) == null || !"OPEN9".equals(sent.get("openid")))) {
            Thread.sleep(100);
        }
        // The server is stopped before the asserts, so a failing assert does not leave it running.
        server.stop();
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals("Ann", sent.get("nickname"));
        assertEquals("u9", sent.get("userid"));
        assertEquals("2", sent.get("platform"));
        assertEquals("lzjxmb_yyb", sent.get("agent"));
    }

    @Test
    public void crashReportExtrasCarryTheTime() {
        // The crash extra message must end with " on " and a yyyy-MM-dd HH:mm:ss time, and no
        // extra data is given.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify()
                .matches(".* on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(YSDKApi.buglyListener.OnCrashExtDataNotify());
    }
}
