// Stand-in for the platform SDK's bundled Beacon: the singleton holding the beacon id record.
package com.tencent.ydkbeacon.d.b;

public class b {
    private static final b INSTANCE = new b();
    private final com.tencent.ydkbeacon.g.b record = new com.tencent.ydkbeacon.g.b();

    public static b a() {
        return INSTANCE;
    }

    public com.tencent.ydkbeacon.g.b b() {
        return record;
    }
}
