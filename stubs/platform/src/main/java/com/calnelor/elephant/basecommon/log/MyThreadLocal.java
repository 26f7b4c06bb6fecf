// Stands in for the platform library (elephant basecommon): the call record of the current thread.
package com.calnelor.elephant.basecommon.log;

import java.util.Arrays;

public final class MyThreadLocal {

    private static final ThreadLocal<MainHeader> CURRENT = new ThreadLocal<>();

    private MyThreadLocal() {
    }

    /** Starts a new record for this thread with its business keys and returns it. */
    public static MainHeader setObject(Long tenantId, String businessNo, String... keys) {
        MainHeader header = new MainHeader(tenantId, businessNo, Arrays.asList(keys));
        CURRENT.set(header);
        return header;
    }

    public static MainHeader get() {
        return CURRENT.get();
    }

    /** Puts back a record (null clears). */
    public static void set(MainHeader header) {
        if (header == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(header);
        }
    }
}
