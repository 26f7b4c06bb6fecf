// Stands in for the platform library (elephant basecommon): platform service addresses.
package com.calnelor.elephant.basecommon.system.paas;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SystemPaasSettings {

    /** Address of the in-app notification service; "{tenantId}" is replaced by the caller. */
    @Value("${platform.notification.insert-url:}")
    private String notificationInsertUrl;

    public String getNotificationInsertUrl() {
        return notificationInsertUrl;
    }
}
