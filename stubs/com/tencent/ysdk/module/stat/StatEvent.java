// Stand-in for the platform SDK's statistics event names: actions and categories.
package com.tencent.ysdk.module.stat;

public class StatEvent {
    public enum StatAction { Click, Show }

    public enum StatCategory { FloatWindow }
}
