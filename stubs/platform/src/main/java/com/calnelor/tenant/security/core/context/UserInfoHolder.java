// Stands in for the platform library (tenant security): the current user of this thread.
package com.calnelor.tenant.security.core.context;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

public final class UserInfoHolder {

    private static final ThreadLocal<IAuthorizedUser> CURRENT = new ThreadLocal<>();

    private UserInfoHolder() {
    }

    /** The signed-in user, or null when the request carries none. */
    public static IAuthorizedUser get() {
        return CURRENT.get();
    }

    public static void put(IAuthorizedUser user) {
        CURRENT.set(user);
    }

    public static void clearContext() {
        CURRENT.remove();
    }
}
