// Stand-in for the platform SDK's bundled Beacon: the beacon id record, an id made when the record is made.
package com.tencent.ydkbeacon.g;

import java.util.UUID;

public class b {
    private final String id = UUID.randomUUID().toString();

    public String a() {
        return id;
    }
}
