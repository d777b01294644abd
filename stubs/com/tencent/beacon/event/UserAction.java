// Stand-in for Beacon statistics' UserAction: the QIMEI, an id made once for this process and kept.
package com.tencent.beacon.event;

import java.util.UUID;

public class UserAction {
    private static String qimei;

    public static synchronized String getQIMEI() {
        if (qimei == null) {
            qimei = UUID.randomUUID().toString().replace("-", "");
        }
        return qimei;
    }
}
