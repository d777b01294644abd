/*
 * Keeps a lazily created singleton that puts the floating icon, a hide-drag area, a full-screen
 * mask, the float menu and an H5 browser into windows from the current activity's WindowManager.
 * initIconViews builds the icon helper, touch handler, icon view and click animator once.
 * showIconWindow then adds the icon window, and IconWindowListener moves it through
 * previewIconPosition and docks it through snapToEdge. The icon's layout params are created once
 * and shared, so every move edits the same object, and docked positions are saved under the login
 * open_id. closeAllView detaches every view and clears the singleton, so the next getInstance
 * builds fresh views.
 */
package com.tencent.ysdk.module.icon.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ysdk.framework.FrameworkContext;
import com.tencent.ysdk.framework.web.browser.WebBrowserFactory;
import com.tencent.ysdk.framework.web.browser.WebBrowserWindow;
import com.tencent.ysdk.libware.device.DeviceInfo;
import com.tencent.ysdk.libware.log.Logger;
import com.tencent.ysdk.libware.screen.ScreenUtils;
import com.tencent.ysdk.libware.thread.TaskExecutor;
import com.tencent.ysdk.libware.util.StringUtils;
import com.tencent.ysdk.libware.util.UrlUtils;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.icon.impl.view.FloatMenuView;
import com.tencent.ysdk.module.icon.impl.view.HideAreaView;
import com.tencent.ysdk.module.icon.impl.view.IconConfig;
import com.tencent.ysdk.module.icon.impl.view.widget.IconClickAnimator;
import com.tencent.ysdk.module.icon.impl.view.widget.IconClickHandler;
import com.tencent.ysdk.module.icon.impl.view.widget.IconHelperFactory;
import com.tencent.ysdk.module.icon.impl.view.widget.IconPositionStorage;
import com.tencent.ysdk.module.icon.impl.view.widget.IconScreenHelper;
import com.tencent.ysdk.module.icon.impl.view.widget.IconTouchHandler;
import com.tencent.ysdk.module.icon.impl.view.widget.IconView;
import com.tencent.ysdk.module.stat.StatEvent;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IconWindowManager {

    /**
     * Volatile for the double-checked locking in getInstance; closeAllView sets it back to null.
     */
    private static volatile IconWindowManager instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams iconLayoutParams;
    private boolean iconShowing = false;
    private boolean floatMenuShowing = false;
    /**
     * Guards initIconViews and is cleared by closeAllView together with iconView, so views are
     * rebuilt after a close.
     */
    private boolean iconInitialized;
    /**
     * Full-screen view created on the first showFloatWindow; taps on it go to ViewClickListener.
     */
    private View floatMaskView;

    IconTouchHandler touchHandler;
    IconScreenHelper iconHelper;
    IconView iconView;
    FloatMenuView floatMenu;
    WebBrowserWindow webBrowser;
    IconClickHandler clickHandler;

    HideAreaView hideArea;
    /**
     * Set to the current time in milliseconds each time the float menu is shown; -1 before the
     * first show.
     */
    static long lastFloatShowTime = -1L;
    /**
     * Window position at drag start, written by IconWindowListener.onDragStart and read by
     * buildPositionMap.
     */
    Point lastPosition = new Point();

    /**
     * Static so that a mode set before iconHelper exists is still applied when initIconViews
     * creates the helper.
     */
    private static boolean sPendingSandboxFlag = false;

    private IconScreenHelper.IconDragListener iconDragListener = new IconWindowListener(this);
    private IconTouchHandler.IconTouchListener iconTouchListener = new IconTouchCallback(this);
    private TaskExecutor taskExecutor = TaskExecutor.getInstance();


    /**
     * Both views are built from the activity current at the first getInstance; closeAllView nulls
     * them, and only a new instance recreates them.
     */
    private IconWindowManager() {
        floatMenu = new FloatMenuView(FrameworkContext.getInstance().getActivity());
        hideArea = new HideAreaView(FrameworkContext.getInstance().getActivity());
    }

    public static IconWindowManager getInstance() {
        if (instance == null) {
            // The lock is IconApi.class, not this class.
            synchronized (IconApi.class) {
                if (instance == null) {
                    instance = new IconWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Picks an edge for a point that is not already on one: 0 left, 1 right, 2 top, 3 bottom. In
     * portrait, a top band of height widthScreen/2 gives top and an equal bottom band gives
     * bottom; in between, x against half the width chooses left or right. Any other orientation
     * value gives left.
     */
    private int getEdgeSide(int orientation, int locationX, int locationY, int widthScreen, int heightScreen) {
        int edge_side_direction = 2;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait 1080x1920 at (800, 1000): y is at least 540 and not above 1920-540=1380,
            // and x is above 540, so the result is 1 (right).
            if (locationY >= widthScreen / 2) {
                if (locationY > heightScreen - widthScreen / 2) {
                    edge_side_direction = 3;
                } else {
                    if (locationX > widthScreen / 2) {
                        edge_side_direction = 1;
                    } else {
                        edge_side_direction = 0;
                    }
                }
            }

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses side bands of width heightScreen/2: on 1920x1080, x=400 is under 540,
            // giving left; x=1500 is over 1380, giving right; otherwise y against 540 splits top
            // from bottom.
            if (locationX < heightScreen / 2) {
                edge_side_direction = 0;
            } else if (locationX > widthScreen - heightScreen / 2) {
                edge_side_direction = 1;
            } else if (locationY >= heightScreen / 2) {
                edge_side_direction = 3;
            } else {
                edge_side_direction = 2;
            }
        } else {//非法值 默认
            edge_side_direction = 0;
        }
        return edge_side_direction;
    }


    /**
     * Turns the direction from the drag helper into a dock point and lets
     * iconHelper.adjustPosition correct it. It then shows the icon, writes the point with saving
     * and no-limits layout, and refreshes the red point and the guide. Does nothing when iconView
     * is null.
     */
    void snapToEdge(int edge_side_direction) {
        boolean isShowRightGuide;
        Point dockPoint;

        if (iconView != null) {
            iconView.setAlpha(1.0f);
            // 尺寸
            int widthScreen = ScreenUtils.getScreenWidth(FrameworkContext.getInstance().getActivity());
            Logger.info("YSDK MyWindowManager", "screenWindowWidth : " + widthScreen);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(FrameworkContext.getInstance().getActivity());
            // 当前屏幕坐标
            int[] location = new int[2];
            iconView.getLocationOnScreen(location);
            int locationX = location[0];
            int locationY = location[1];
            switch (edge_side_direction) {
                case 1: //贴右
                    // The guide flag is true when the icon's x was more than 90 px left of the
                    // screen width; the new x leaves the icon width plus statusBarHeight before
                    // the right edge.
                    isShowRightGuide = locationX < widthScreen - 90;
                    locationX = widthScreen - iconView.getWidth() - statusBarHeight;
                    break;
                case 2: //贴上
                    // The guide flag is true when the icon was more than 90 px below the top; only
                    // y changes.
                    isShowRightGuide = locationY > 90;
                    locationY = 0;
                    break;
                case 3: //在底部时
                    int widthIcon = iconView.getWidth();
                    // Bottom docking goes to a side: with screen width 1080 and icon width 120,
                    // x=700 gives 700-60=640, above 540, so the icon goes right; x=400 gives 340,
                    // so it goes left. The guide flag is always true here.
                    if (locationX - widthIcon / 2 > widthScreen / 2) {
                        locationX = widthScreen - iconView.getWidth() - statusBarHeight;
                    } else {
                        locationX = 0;
                    }
                    isShowRightGuide = true;
                    break;
                default: //贴左
                    // Direction 0 and any unknown value dock left.
                    isShowRightGuide = locationX > 90;
                    locationX = 0;
                    break;
            }
            dockPoint = new Point(locationX, locationY);
            // adjustPosition may change dockPoint in place, so the coordinates are read back from
            // it.
            iconHelper.adjustPosition(iconView, dockPoint);
            locationX = dockPoint.x;
            locationY = dockPoint.y;
            // The icon may be GONE after hideIconWindow, and updateIconPosition ignores views that
            // are not VISIBLE, so visibility has to come first.
            if (iconView.getVisibility() != View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
            }


            // 贴靠到最近的边框
            updateIconPosition(locationX, locationY, true, true);

            //更新红点
            boolean isRedPointClicked = IconConfig.getInstance().isRedPointClicked();
            iconView.updateRedPoint(isRedPointClicked);
            //引导动效
            iconView.showGuide(isShowRightGuide);

        }
    }

    /**
     * Called on every drag move. Attaching is a no-op once the view has a parent, so only the
     * first move adds the hide area and the mask. The highlight follows whether the pointer is
     * inside.
     */
    void showHideArea(int viewX, int viewY) {
        // 判断删除按钮是否被点中
        setViewAttached(hideArea, true);
        boolean touch = hideArea.isTouchInside(viewX, viewY);
        hideArea.setHighlighted(touch);

        setViewAttached(floatMaskView, true);
    }

    /**
     * 更新icon坐标位置
     *
     * @param viewX          坐标X
     * @param viewY          坐标Y
     * @param isUpdateConfig 是否保存位置
     * @param isClamp        是否使用无边界布局标志
     */
    final void updateIconPosition(int viewX, int viewY, boolean isUpdateConfig, boolean isClamp) {
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            final WindowManager.LayoutParams layoutParams = getIconLayoutParams();
            layoutParams.x = viewX;
            layoutParams.y = viewY;
            if (isClamp) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            } else {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            }
            int edge_side_direction = getDockSide(layoutParams.x, layoutParams.y);
            getWindowManager().updateViewLayout(iconView, layoutParams);
            iconView.setDockSide(edge_side_direction);
            if (isUpdateConfig) {
                // Position is stored per login open_id, which getIconLayoutParams reads back when
                // it first builds the params.
                IconPositionStorage.savePosition(UserApi.getInstance().getLoginRecord().open_id, layoutParams.x, layoutParams.y);
            }
        }
    }

    /**
     * Keeps the whole icon on screen, changing p in place: with width 1080 and icon width 120,
     * x=1000 becomes 960 and x=-30 becomes 0; y is limited the same way by height.
     */
    private void clampToScreen(Point p) {
        int widthScreen = ScreenUtils.getScreenWidth(FrameworkContext.getInstance().getActivity());
        int heightScreen = ScreenUtils.getScreenHeight(FrameworkContext.getInstance().getActivity());

        if (p.x < 0) {
            p.x = 0;
        }
        if (p.y < 0) {
            p.y = 0;
        }
        if (p.x > widthScreen - iconView.getIconWidth()) {
            p.x = widthScreen - iconView.getIconWidth();
        }
        if (p.y > heightScreen - iconView.getIconHeight()) {
            p.y = heightScreen - iconView.getIconHeight();
        }
    }

    /**
     * Drag-move path: no saving, and no FLAG_LAYOUT_NO_LIMITS, so the system keeps the window
     * inside its limits while dragging.
     */
    final void previewIconPosition(int locationX, int locationY) {
        updateIconPosition(locationX, locationY, false, false);
    }

    /**
     * Checks for an exact edge first and falls back to getEdgeSide. Left is tested first, so a
     * corner point reports left.
     */
    private int getDockSide(int locationX, int locationY) {
        //默认贴左
        int ret = 0;
        int screenWidth = ScreenUtils.getScreenWidth(FrameworkContext.getInstance().getActivity());
        int screenHeight = ScreenUtils.getScreenHeight(FrameworkContext.getInstance().getActivity());
        Rect screenRect = iconHelper.getScreenRect();
        int screenOritation = DeviceInfo.getOrientation(FrameworkContext.getInstance().getActivity());
        if (null == screenRect) {
            Logger.info("YSDK MyWindowManager", "screenRect is null");
            // Without a screen rect, left and right need exact values (x 0, or screen width minus
            // view width), top needs y at most 0, and bottom needs an exact y.
            if (locationX == 0) {//左贴
                ret = 0;
            } else if (locationX == screenWidth - iconView.getWidth()) { //右贴
                ret = 1;
            } else if (locationY <= 0) {//上贴
                ret = 2;
            } else if (locationY == screenHeight - iconView.getHeight()) {//下贴
                ret = 3;
            } else {//非边界 取最近的一个方向
                ret = getEdgeSide(screenOritation, locationX, locationY, screenWidth, screenHeight);
            }
        } else {
            // With a screen rect, left covers a band one icon wide: with left 0 and icon width
            // 120, x=100 counts as docked left.
            if (locationX <= screenRect.left + iconView.getWidth()) { //左贴
                ret = 0;
            } else if (locationX == screenRect.right - iconView.getWidth()) { //右贴
                ret = 1;
            } else if (locationY <= screenRect.top) {//上贴
                ret = 2;
            } else if (locationY == screenRect.bottom - iconView.getHeight()) {//下贴
                ret = 3;
            } else {//非边界 取最近的一个方向
                ret = getEdgeSide(screenOritation, locationX, locationY, screenWidth, screenHeight);
            }
        }
        return ret;
    }

    /**
     * An empty URL only logs and leaves the views unbuilt; otherwise the views are ensured and
     * LoadIconTask loads the image on the task executor.
     */
    private void loadIconImage(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.error("YSDK MyWindowManager", "Icon URL is Empty can`t update");
        } else {
            initIconViews();
            if (!TextUtils.isEmpty(url)) {
                taskExecutor.execute(new LoadIconTask(this, url));
            }
        }
    }

    /**
     * Order matters: IconView needs iconHelper, and getIconLayoutParams reads iconView's size on
     * its first call, so the click animator must be built after iconView.
     */
    private void initIconViews() {
        if (!iconInitialized) {
            iconHelper = IconHelperFactory.create(FrameworkContext.getInstance(), iconDragListener);
            iconHelper.setSandboxMode(sPendingSandboxFlag);
            touchHandler = new IconTouchHandler(FrameworkContext.getInstance().getActivity(), iconTouchListener);
            iconView = new IconView(FrameworkContext.getInstance().getActivity(), iconHelper);
            clickHandler = new IconClickAnimator(getIconLayoutParams());
            iconView.setClickHandler(clickHandler);
            iconInitialized = true;
        }
    }

    private Map buildPositionMap() {
        HashMap extras = new HashMap<>();
        // Values take the form "{0,540}": before the drag from lastPosition, after it from the
        // live layout params.
        extras.put("iconPrePosition", "{" + lastPosition.x + "," + lastPosition.y + "}");
        WindowManager.LayoutParams layoutParams = getIconLayoutParams();
        extras.put("iconAftPosition", "{" + layoutParams.x + "," + layoutParams.y + "}");
        return extras;
    }

    final void reportIconMove() {
        StatReporter.reportEvent("YSDK_Icon_Move_Icon", 0, "icon move", //NON-NLS
                buildPositionMap(), System.currentTimeMillis(), true);
    }

    /**
     * Built once and cached; every caller gets the same object, so changes anywhere apply to the
     * icon window. The first call needs a non-null iconView for its size, plus a login record for
     * the stored position.
     */
    final WindowManager.LayoutParams getIconLayoutParams() {
        if (iconLayoutParams != null) {
            return iconLayoutParams;
        } else {
            iconLayoutParams = createLayoutParams();
            iconLayoutParams.width = iconView.getIconWidth();
            iconLayoutParams.height = iconView.getIconHeight();
            int locationXFromStorage = IconPositionStorage.loadX(UserApi.getInstance().getLoginRecord().open_id);
            int locationYFromStorage = IconPositionStorage.loadY(UserApi.getInstance().getLoginRecord().open_id);
            //icon 默认x y
            Point p = new Point(locationXFromStorage, locationYFromStorage);
            iconLayoutParams.x = p.x;
            iconLayoutParams.y = p.y;
            Logger.info("YSDK MyWindowManager", "init x : " + p.x + " , y : " + p.y + " , locationXFromStorage : " + locationXFromStorage + " , locationYFromStorage : " + locationYFromStorage);
            iconLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            return iconLayoutParams;
        }
    }

    /**
     * Creates a new browser on each call and replaces webBrowser. The width percent leaves out
     * twice the menu width: menu 108 on a 1080 screen gives 100-20=80. In portrait the height also
     * leaves out the icon's menu top: 192 of 1920 gives 90.
     */
    private void initFloatMenu() {
        initIconViews();
        int w = floatMenu.getWidth();
        int iconTop;
        if (DeviceInfo.getOrientation(FrameworkContext.getInstance().getActivity()) == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏时
            Point p = new Point(0, 0);
            iconHelper.computeMenuPosition(iconView, p);
            iconTop = p.y;
        } else {
            iconTop = 0;
        }
        float widthPercent = 100 - (2 * w * 100.f / ScreenUtils.getScreenWidth(FrameworkContext.getInstance().getActivity()));
        float heightPercent = 100 - iconTop * 100.f / ScreenUtils.getScreenHeight(FrameworkContext.getInstance().getActivity());
        webBrowser = WebBrowserFactory.create(1, FrameworkContext.getInstance().getActivity(), widthPercent, heightPercent);
        webBrowser.setDisplayMode(WebBrowserWindow.DisplayMode.FLOAT_MENU);
        webBrowser.setCallback(new MenuOpenListener(this));
    }

    /**
     * Attachment is judged by getParent, so repeated calls in the same state do nothing. The
     * view's own layout params are used, so they must be set before attaching. Failures are
     * logged, not thrown.
     */
    public void setViewAttached(View view, boolean attached) {
        if (view != null) {
            try {
                if (attached) {
                    if (view.getParent() == null) {
                        getWindowManager().addView(view, view.getLayoutParams());
                    }
                } else if (view.getParent() != null) {
                    getWindowManager().removeView(view);
                }
            } catch (Exception e) {
                Logger.error("YSDK MyWindowManager", e);
            }
        }
    }

    /**
     * 展示小窗
     *
     * @param imgpath 小窗图片地址
     */
    public synchronized void showIconWindow(String imgpath) {
        Logger.info("YSDK MyWindowManager", "showIconWindow");
        // Views are built even when config blocks the icon, so later calls see a non-null
        // iconView.
        initIconViews();
        if (IconConfig.getInstance().isIconEnabled()) {
            if (IconConfig.getInstance().isSandboxIconEnabled()) {
                //Create the hide drag area
                WindowManager.LayoutParams hideLp = createLayoutParams();
                hideLp.width = WindowManager.LayoutParams.MATCH_PARENT;
                hideLp.height = WindowManager.LayoutParams.MATCH_PARENT;
                hideArea.setLayoutParams(hideLp);
                hideArea.showing = true;

                final WindowManager.LayoutParams params = getIconLayoutParams();
                // A stored position may lie outside the current screen, for example after a size
                // or orientation change, so it is clamped before use.
                Point p = new Point(params.x, params.y);
                clampToScreen(p);
                params.x = p.x;
                params.y = p.y;
                iconView.setLayoutParams(params);
                int edge_side_direction = getDockSide(params.x, params.y);
                // addView cannot take a view that is already attached, so an attached icon gets a
                // layout update instead.
                if (iconView.getParent() != null) {
                    getWindowManager().updateViewLayout(iconView, params);
                } else {
                    getWindowManager().addView(iconView, params);
                }
                iconView.setDockSide(edge_side_direction);
                loadIconImage(imgpath);
                boolean isRedPointClicked = IconConfig.getInstance().isRedPointClicked();
                iconView.updateRedPoint(isRedPointClicked);
                iconView.setVisibility(View.VISIBLE);
                iconShowing = true;
                iconView.startIdleAnimation();
                //添加引导动画
                iconView.showGuide(true);
                //上报
                IconStatReporter.report("YSDK_Icon_SHOW_ICON", 0,//NON-NLS
                        "showIconWindow", null, StatEvent.StatAction.Show, "icon");
            } else {
                Logger.info("YSDK MyWindowManager", "icon can't be showed by sandbox config ");
            }
        } else {
            Logger.info("YSDK MyWindowManager", "icon can't be showed by config ");
        }
    }

    /**
     * Each call builds a fresh browser through initFloatMenu before showing it.
     */
    public void showH5Window(boolean isOrientationReverse) {
        initFloatMenu();
        webBrowser.setOrientationReverse(isOrientationReverse);
        webBrowser.show(0);
    }

    /**
     * Returns null for an empty URL. Otherwise it appends version, pkgname, gameScreenDir, a fixed
     * scene value and YSDKVersion, joined with "&", through UrlUtils.appendParams, then loads and
     * shows the page.
     */
    public WebBrowserWindow loadH5Url(String url) {
        Logger.info("YSDK MyWindowManager", "loadUrlInH5Async");
        if (StringUtils.isEmpty(url)) {
            Logger.error("YSDK MyWindowManager", "jumpUrl is null");
            return null;
        }
        initFloatMenu();
        String realUrl;
        StringBuilder sbUrl = new StringBuilder();
        String version = "version=" + IconApi.getInstance().getIconVersion();
        String pkg = "pkgname=" + FrameworkContext.getInstance().getContext().getPackageName();
        String screenDir = "gameScreenDir=" + FrameworkContext.getInstance().getGameConfig().getScreenDir();
        String scene = "scene=" + "20180701";
        String YSDKVersion = "YSDKVersion=" + FrameworkContext.getInstance().getVersion();
        sbUrl.append(version)
                .append("&")
                .append(pkg)
                .append("&")
                .append(screenDir)
                .append("&")
                .append(scene)
                .append("&")
                .append(YSDKVersion);
        realUrl = UrlUtils.appendParams(url, sbUrl.toString());
        webBrowser.loadUrl(realUrl);
        webBrowser.show(0);
        return webBrowser;
    }

    /**
     * 更新小窗红点状态
     */
    public void notifyStateChange() {
        // Builds the views if needed, so the red point can be set before the icon is first shown.
        initIconViews();
        if (null != iconView) {
            // 更新红点
            Log.d(IconLog.TAG, "Icon notifyStateChange updateViewRed point");
            boolean isRedPointClicked = IconConfig.getInstance().isRedPointClicked();
            iconView.updateRedPoint(isRedPointClicked);
        } else {
            Log.d(IconLog.TAG, "Icon notifyStateChange has no Icon to be show");
        }
    }

    public void setSandboxMode(boolean sandbox) {
        // Kept statically for a helper created later and forwarded at once if one already exists.
        sPendingSandboxFlag = sandbox;
        if (iconHelper != null) {
            iconHelper.setSandboxMode(sandbox);
        }
    }

    /**
     * 隐藏小窗
     */
    public void hideIconWindow() {
        // The icon stays attached, only GONE; snapToEdge and showIconWindow make it visible again.
        Logger.info("YSDK MyWindowManager", "hideIconWindow");
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconShowing = false;
        }
    }

    /**
     * 展示浮动窗
     */
    public void showFloatWindow() {
        // Does nothing but log unless both icon configs allow it.
        Logger.info("YSDK MyWindowManager", "showFloatWindow");
        if (IconConfig.getInstance().isIconEnabled()) {
            if (IconConfig.getInstance().isSandboxIconEnabled()) {
                initIconViews();
                floatMenu.refresh();
                WindowManager.LayoutParams layoutParams = createLayoutParams();
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                final int topY = 0;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                Point p = new Point(0, topY);
                // The menu position starts at (0, 0) and is filled by iconHelper, then written
                // into the params by the menu. Gravity is set after that, so whatever
                // applyPosition set for gravity is replaced.
                iconHelper.computeMenuPosition(floatMenu, p);
                Logger.info("YSDK MyWindowManager", p.toString());
                floatMenu.applyPosition(layoutParams, p);
                layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                floatMenu.setLayoutParams(layoutParams);

                floatMenu.setExpanded(true);
                lastFloatShowTime = System.currentTimeMillis();

                // 显示面板
                if (floatMaskView == null) {
                    floatMaskView = new View(FrameworkContext.getInstance().getActivity());
                    floatMaskView.setOnClickListener(new ViewClickListener(this));
                }
                floatMaskView.setVisibility(View.VISIBLE);

                WindowManager.LayoutParams maskParams = createLayoutParams();
                maskParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                maskParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                floatMaskView.setLayoutParams(maskParams);

                floatMenu.showing = true;

                setViewAttached(floatMaskView, true);
                setViewAttached(floatMenu, true);

                floatMenuShowing = true;
                // A new 32-character hex id for each show, sent with the show report.
                String sessionId = UUID.randomUUID().toString().replace("-", "");

                //上报浮动窗展开
                IconStatReporter.report("YSDK_Icon_FLOAT_SHOW", 0,//NON-NLS
                        "showFloatWindow", null, StatEvent.StatCategory.FloatWindow, "1", sessionId, StatEvent.StatAction.Show, "floatWindow");
            } else {
                Logger.info("YSDK MyWindowManager", "float menu can't be showed by sandbox config ");
            }
        } else {
            Logger.info("YSDK MyWindowManager", "float menu can't be showed by config ");
        }
    }

    /**
     * 隐藏浮动窗
     */
    public void hideFloatWindow() {
        // Detaches the menu and the mask but keeps both objects for the next showFloatWindow.
        Logger.info("YSDK MyWindowManager", "hideFloatWindow");
        if (floatMenu != null) {
            setViewAttached(floatMenu, false);
            floatMenuShowing = false;
        }
        if (floatMaskView != null) {
            floatMaskView.setVisibility(View.GONE);
            setViewAttached(floatMaskView, false);
        }
    }


    /**
     * 关闭Web窗口
     */
    public void removeH5Window() {
        // Clears the browser's callback and drops the reference; initFloatMenu makes a new browser
        // when one is needed.
        Logger.info("YSDK MyWindowManager", "removeH5Async");
        if (webBrowser != null) {
            webBrowser.setCallback(null);
            webBrowser = null;
        }
    }

    public WindowManager getWindowManager() {
        // Taken from the activity current at the first call and cached after that.
        if (windowManager == null) {
            windowManager = (WindowManager) FrameworkContext.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public void onResume() {
        Logger.info("YSDK MyWindowManager", "onResume");
    }

    public void onPause() {
        Logger.info("YSDK MyWindowManager", "onPause");
    }

    /**
     * Removal errors are swallowed because a view may never have been attached. Icon, menu, hide
     * area and mask are nulled along with the singleton, so getInstance builds a new manager with
     * new views.
     */
    public void closeAllView() {
        Logger.info("YSDK MyWindowManager", "closeAllView");
        if (webBrowser != null) {
            removeH5Window();
            webBrowser = null;
        }
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconView.stopAnimations();
            try {
                getWindowManager().removeView(iconView);
            } catch (Exception ignored) {
            }
            iconView = null;
            iconInitialized = false;
        }
        if (floatMenu != null) {
            floatMenu.setVisibility(View.GONE);
            try {
                getWindowManager().removeView(floatMenu);
            } catch (Exception ignored) {
            }
            floatMenu = null;
        }
        if (hideArea != null) {
            hideArea.setVisibility(View.GONE);
            try {
                getWindowManager().removeView(hideArea);
            } catch (Exception ignored) {
            }
            hideArea = null;
        }
        if (floatMaskView != null) {
            floatMaskView.setVisibility(View.GONE);
            try {
                getWindowManager().removeView(floatMaskView);
            } catch (Exception ignored) {
            }
            floatMaskView = null;
        }
        instance = null;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        // Panel windows with top-left gravity, so x and y are offsets from the top-left corner. On
        // API levels above P the content may extend into short-edge display cutouts.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        return layoutParams;
    }
}
