/*
 * Robolectric tests of IconWindowManager, the singleton that places a floating icon over the game
 * activity, along with its hide area, float menu and H5 web window. start() binds FrameworkContext
 * to a new activity and turns on the icon and red point in IconConfig, and end() turns sandbox
 * mode off and calls closeAllView, which drops the singleton. Touches go straight to the icon
 * view, and the main looper advances only through idle, so delayed steps such as opening the menu
 * happen only when a test idles long enough.
 */
package com.tencent.ysdk.module.icon.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.web.browser.WebBrowserWindow;
import com.tencent.ysdk.module.icon.impl.view.IconConfig;
import com.tencent.ysdk.module.icon.impl.view.widget.IconPositionStorage;
import com.tencent.ysdk.module.icon.impl.view.widget.IconView;
import com.tencent.ysdk.module.user.UserApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconWindowManagerTest {
    private Activity game;
    private IconWindowManager m;

    @Before
    public void start() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameworkContext.getInstance().init(game);
        IconConfig.getInstance().setIconEnabled(true);
        IconConfig.getInstance().setRedPointShowing(true);
        m = IconWindowManager.getInstance();
    }

    @After
    public void end() {
        // Sandbox mode outlives the manager (the last test shows this), so it is turned off before
        // closeAllView gives the next test a new manager.
        IconWindowManager.getInstance().setSandboxMode(false);
        IconWindowManager.getInstance().closeAllView();
    }

    /**
     * Runs the main-looper tasks due within ms of fake time; 0 runs only the tasks already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends one touch at (x, y) straight to the icon view, then runs whatever it posted.
     */
    private void touch(int action, int x, int y) {
        m.iconView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle(0);
    }

    @Test
    public void showIconWindowDocksIconLoadsImageWithRedPointAndGuide() throws Exception {
        File png = File.createTempFile("icon", ".png");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // A 6x4 PNG in a temp file, passed by its file URI as the icon image url.
        m.showIconWindow(png.toURI().toString());
        IconView icon = m.iconView;
        assertNotNull(icon.getParent());
        assertEquals(0, icon.getDockSide());
        assertEquals(View.VISIBLE, icon.redPoint.getVisibility());
        assertNotNull(icon.image.getAnimation());
        // The drawable arrives only after real time passes, so each round both sleeps and idles
        // the looper, for at most 100 rounds.
        for (int i = 0; i < 100 && icon.image.getDrawable() == null; i++) {
            idle(10);
            Thread.sleep(20);
        }
        assertEquals(6, ((BitmapDrawable) icon.image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void iconDisabledInConfigIsNotShown() {
        IconConfig.getInstance().setIconEnabled(false);
        m.showIconWindow("");
        assertNull(m.iconView.getParent());
    }

    @Test
    public void dragPreviewsShowsHideAreaSnapsToEdgeAndHidesOnHideArea() {
        // Signs in first so that the saved position is keyed by an open id; the stub stores the
        // record at once.
        YSDKApi.login(ePlatform.QQ);
        String openId = UserApi.getInstance().getLoginRecord().open_id;
        m.showIconWindow("");
        idle(1000);
        // A down at (10,10) is followed by moves to (150,430) and (151,430); with the icon over
        // the hide area, the hide area must be attached and highlighted.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 150, 430);
        touch(MotionEvent.ACTION_MOVE, 151, 430);
        assertNotNull(m.hideArea.getParent());
        assertTrue(m.hideArea.isHighlighted());
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        // The icon follows the finger's offset from the down point: 150-10 = 140 and 200-10 = 190,
        // so it started at 0,0.
        assertEquals(140, m.getIconLayoutParams().x);
        assertEquals(190, m.getIconLayoutParams().y);
        assertFalse(m.hideArea.isHighlighted());
        // Releasing away from the hide area removes it and docks the icon on side 1 with x past
        // 200, keeping y at 190; both values are saved for the open id.
        touch(MotionEvent.ACTION_UP, 150, 200);
        assertNull(m.hideArea.getParent());
        assertTrue(m.getIconLayoutParams().x > 200);
        assertEquals(1, m.iconView.getDockSide());
        assertEquals(m.getIconLayoutParams().x, IconPositionStorage.loadX(openId));
        assertEquals(190, IconPositionStorage.loadY(openId));

        // x moves the finger by 140 minus the docked x, which brings the icon back to x 140. y 240
        // moves it by 230, to 420, the spot over the hide area found above, so the release hides
        // the icon.
        int x = 10 + 140 - m.getIconLayoutParams().x;
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, x, 240);
        touch(MotionEvent.ACTION_MOVE, x, 240);
        touch(MotionEvent.ACTION_UP, x, 240);
        assertEquals(View.GONE, m.iconView.getVisibility());

        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[3];
        for (int i = 0; i < 3; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
        }
        // A pointer-down for the third finger, with index 2 shifted by 8 into the action, must
        // show the hidden icon again at its saved y.
        game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_POINTER_DOWN | (2 << 8), 3, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(View.VISIBLE, m.iconView.getVisibility());
        assertEquals(190, m.getIconLayoutParams().y);
    }

    @Test
    public void tapSpinsThenOpensFloatMenuAndMaskTapClosesIt() throws Exception {
        m.showIconWindow("");
        idle(1000);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The up is sent without idling, so the spin can be checked before any posted step runs.
        m.iconView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(m.iconView.image.getAnimation() instanceof RotateAnimation);
        assertTrue(IconConfig.getInstance().isRedPointClicked());
        // The float menu opens only after a delay; it is attached once 1000 ms of fake time pass.
        assertNull(m.floatMenu.getParent());
        idle(1000);
        assertNotNull(m.floatMenu.getParent());
        // floatMaskView is private, so it is read by reflection. It is attached along with the
        // menu, and a click on it removes both.
        Field f = IconWindowManager.class.getDeclaredField("floatMaskView");
        f.setAccessible(true);
        View mask = (View) f.get(m);
        assertNotNull(mask.getParent());
        mask.performClick();
        idle(0);
        assertNull(m.floatMenu.getParent());
        assertNull(mask.getParent());
        // A second tap opens the menu again, so closing it through the mask does not block
        // reopening.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        m.iconView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(1000);
        assertNotNull(m.floatMenu.getParent());
    }

    @Test
    public void loadH5UrlAddsGameParamsShowsAndDropsWebWindow() {
        assertNull(m.loadH5Url(""));
        WebBrowserWindow w = m.loadH5Url("https://h5.example/menu?a=1");
        // The game parameters follow the url's own query after &, in this order; an empty url
        // gives no window at all.
        assertEquals("https://h5.example/menu?a=1&version=1&pkgname=" + game.getPackageName()
                + "&gameScreenDir=1&scene=20180701&YSDKVersion=1.0.0", w.getUrl());
        assertTrue(w.isShowing());
        // Closing from the window itself clears webBrowser once the looper runs; removeH5Window
        // below clears it at once.
        w.close();
        idle(0);
        assertNull(m.webBrowser);
        m.showH5Window(true);
        assertTrue(m.webBrowser.isShowing());
        m.removeH5Window();
        assertNull(m.webBrowser);
    }

    @Test
    public void stateChangeSandboxHideAndCloseAll() {
        m.showIconWindow("");
        IconConfig.getInstance().setRedPointShowing(false);
        // notifyStateChange applies IconConfig again, so the red point hides.
        m.notifyStateChange();
        assertEquals(View.GONE, m.iconView.redPoint.getVisibility());
        m.setSandboxMode(true);
        assertTrue(m.iconHelper.isSandboxMode());
        m.hideIconWindow();
        assertEquals(View.GONE, m.iconView.getVisibility());
        IconView icon = m.iconView;
        m.closeAllView();
        idle(0);
        // closeAllView removes the icon through the looper and drops the singleton, yet the next
        // manager still reports sandbox mode, which is why end() resets it.
        assertNull(icon.getParent());
        IconWindowManager next = IconWindowManager.getInstance();
        assertNotSame(m, next);
        next.notifyStateChange();
        assertTrue(next.iconHelper.isSandboxMode());
    }
}
