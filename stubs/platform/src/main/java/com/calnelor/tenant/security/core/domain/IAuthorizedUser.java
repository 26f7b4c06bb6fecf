// Stands in for the platform library (tenant security): the signed-in user.
package com.calnelor.tenant.security.core.domain;

public interface IAuthorizedUser {

    Long getId();

    Long getTenantId();

    String getUsername();
}
