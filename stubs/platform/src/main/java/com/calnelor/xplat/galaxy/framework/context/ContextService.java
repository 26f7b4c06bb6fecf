// Stands in for the platform library (galaxy framework): the request context, answered from the signed-in user.
package com.calnelor.xplat.galaxy.framework.context;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import org.springframework.stereotype.Service;

@Service
public class ContextService {

    /**
     * TENANTID_KEY and TENANTCODE_KEY: the tenant id as a String; USER_DISPLAYNAME: the user name;
     * LongKeys.ID: the user id (Long). Null when no user is signed in on this thread.
     */
    public Object get(ContextKeys key) {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user == null) {
            return null;
        }
        if (key == ContextKeys.LongKeys.ID) {
            return user.getId();
        }
        if (key == ContextKeys.StringKeys.TENANTID_KEY || key == ContextKeys.StringKeys.TENANTCODE_KEY) {
            return user.getTenantId() == null ? null : String.valueOf(user.getTenantId());
        }
        if (key == ContextKeys.StringKeys.USER_DISPLAYNAME) {
            return user.getUsername();
        }
        return null;
    }
}
