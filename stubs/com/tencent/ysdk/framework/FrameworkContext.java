// Stand-in for the platform SDK's framework context: the game's activity (given at start), its game config, the SDK version.
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;

public class FrameworkContext {
    private static final FrameworkContext instance = new FrameworkContext();
    private Activity activity;
    private final GameConfig gameConfig = new GameConfig();

    public static FrameworkContext getInstance() {
        return instance;
    }

    /** The SDK's start: the game hands over its activity. */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity.getApplicationContext();
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public String getVersion() {
        return "1.0.0";
    }

    public class GameConfig {
        /** The game's screen direction: its activity's orientation (1 portrait, 2 landscape). */
        public int getScreenDir() {
            return activity.getResources().getConfiguration().orientation;
        }
    }
}
