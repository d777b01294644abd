/*
 * Plays the game's side against the SDK. onCreate starts a local PlatformServer, points AppConfig
 * at it with an app id and key, creates the Fgysdk instance and calls FgInit. login, pay,
 * reportRole and quit each forward one SDK call. Callback texts from init, login, pay and exit go
 * through answer into the answers list, which GameExample polls to know when an asynchronous step
 * has finished. onActivityResult is handed on to the SDK, and onDestroy stops the server.
 */
package com.tencent.tmgp.lzjxmb.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrorix.sdk.Fgysdk;
import com.zalrelia.config.AppConfig;
import com.zalrelia.model.LoginMessageinfo;
import com.zalrelia.model.PaymentInfo;
import com.zalrelia.server.PlatformServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's part in the example: a game Activity that starts the stand-in platform server on this machine and
 * calls the SDK as a game does, printing every answer it gets.
 */
public class GameActivity extends Activity {
    /**
     * Package-private and filled on the main thread; its size counts finished SDK callbacks, so
     * the runner waits for size 1 after init, 2 after login and 3 after pay.
     */
    final List<String> answers = new ArrayList<String>();
    private PlatformServer server;
    private Fgysdk sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            server = PlatformServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set before FgInit because every request takes its host from AppConfig.BASEURL when it
        // runs.
        AppConfig.BASEURL = server.baseUrl();
        AppConfig.appId = "1001";
        AppConfig.appKey = "example-key";
        sdk = Fgysdk.getInstatnce(this);
        sdk.onCreate(this);
        // The init answer also shows AppConfig.Sessid as it stands when the callback fires;
        // FgysdkTest expects init to have filled it.
        sdk.FgInit(this, msg -> answer("init: " + msg + " (session " + AppConfig.Sessid + ")"));
    }

    void login() {
        sdk.FgLogin(this, obj -> {
            // The cast relies on ApiListenerInfo delivering a LoginMessageinfo for login.
            LoginMessageinfo info = (LoginMessageinfo) obj;
            answer("login: " + info.getResult() + " uid=" + info.getUid() + " gametoken=" + info.getGametoken()
                    + " time=" + info.getTime() + " sessid=" + info.getSessid());
        });
    }

    void pay(String billno, String amount, String role, String level) {
        PaymentInfo info = new PaymentInfo();
        info.setBillno(billno);
        info.setAmount(amount);
        info.setServerid("1");
        info.setRoleid("1");
        info.setRolename(role);
        info.setRolelevel(level);
        info.setSubject(amount + " yuan of gems");
        info.setExtrainfo("");
        info.setIstest("0");
        sdk.FgPay(this, info, obj -> answer("pay: " + obj));
    }

    void reportRole(String role, String level) {
        // Seconds since the epoch, used as both time arguments; for example 1700000000123 ms gives
        // "1700000000".
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        // FgysdkTest shows that a levelUp event is forwarded to the YSDK role report while
        // createRole is not.
        sdk.setExtData(this, "enterServer", "1", role, level, "1", "server 1", "0", "0", "", now, now);
        System.out.println("role reported: " + role + " level " + level);
    }

    void quit() {
        sdk.exit(this, () -> {
            answer("exit");
            // The Activity closes only once the SDK calls back, so the game ends on the SDK's
            // signal rather than on its own.
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, whatever its request code.
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the server before the Activity's own teardown; a request still running after this
        // would fail to connect and report status 0.
        server.stop();
        super.onDestroy();
    }

    private void answer(String text) {
        answers.add(text);
        System.out.println(text);
    }
}
