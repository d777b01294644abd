/*
 * Drives GameActivity under Robolectric through init, login, the update prompt, payment, role
 * report and exit. The platform, amount, bill number, role and level come from system properties.
 * SDK replies arrive from background threads, so each step idles the main looper and sleeps until
 * the game's answers list grows. When no reply comes, it prints the latest toast instead of
 * failing.
 */
package com.tencent.tmgp.lzjxmb.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrorix.sdk.YsdkLogin;
import com.tencent.tmgp.lzjxmb.R;
import com.zalrelia.view.UpdataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the example game under Robolectric and plays the player's part with the choices given on the command line:
 * -Dplatform=QQ|WX -Damount=6 -Dbillno=B1001 -Drole=Hero -Dlevel=12 (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        String role = System.getProperty("role", "Hero");
        String level = System.getProperty("level", "1");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        waitForAnswer(game, 1);

        game.login();
        // Login starts YsdkLogin through an Intent; that Intent is replayed with Robolectric so
        // the player's tap can be performed on a real screen instance.
        Intent pick = shadowOf(game).getNextStartedActivity();
        YsdkLogin screen = Robolectric.buildActivity(YsdkLogin.class, pick).setup().get();
        // Any platform value other than WX, ignoring case, picks QQ.
        boolean weChat = "WX".equalsIgnoreCase(System.getProperty("platform", "QQ"));
        System.out.println("player taps " + (weChat ? "WeChat" : "QQ"));
        screen.findViewById(weChat ? R.id.weixin_login : R.id.qq_login).performClick();
        waitForAnswer(game, 2);
        Dialog update = null;
        // Up to 100 tries of 50 ms, about 5 seconds, for an UpdataDialog; if none appears the run
        // goes on without printing it.
        for (int i = 0; i < 100 && !(update instanceof UpdataDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            update = ShadowDialog.getLatestDialog();
        }
        if (update instanceof UpdataDialog) {
            System.out.println("update dialog: " + ((TextView) update.findViewById(R.id.updata_content)).getText());
        }

        game.pay(System.getProperty("billno", "B1001"), System.getProperty("amount", "6"), role, level);
        waitForAnswer(game, 3);
        game.reportRole(role, level);
        game.quit();
        controller.destroy();
    }

    private static void waitForAnswer(GameActivity game, int count) throws InterruptedException {
        // At most 300 rounds of idle plus a 50 ms sleep, about 15 seconds, stopping as soon as
        // answers holds count entries.
        for (int i = 0; i < 300 && game.answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A timeout does not fail the run; it prints the latest toast instead, which is where the
        // SDK shows errors such as a failed connection.
        if (game.answers.size() < count) {
            System.out.println("no answer from the SDK; toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
