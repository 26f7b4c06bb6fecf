// Stands in for the platform library (galaxy framework): the keys of the request context.
package com.calnelor.xplat.galaxy.framework.context;

public interface ContextKeys {

    /** Keys whose values are Strings. */
    enum StringKeys implements ContextKeys {
        TENANTID_KEY, TENANTCODE_KEY, USER_DISPLAYNAME
    }

    /** Keys whose values are Longs; ID is the signed-in user's id. */
    enum LongKeys implements ContextKeys {
        ID
    }
}
