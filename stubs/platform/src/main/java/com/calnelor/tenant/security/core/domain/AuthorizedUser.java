// Stands in for the platform library (tenant security): plain signed-in user.
package com.calnelor.tenant.security.core.domain;

public class AuthorizedUser implements IAuthorizedUser {

    private final Long id;
    private final Long tenantId;
    private final String username;

    public AuthorizedUser(Long id, Long tenantId, String username) {
        this.id = id;
        this.tenantId = tenantId;
        this.username = username;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Long getTenantId() {
        return tenantId;
    }

    @Override
    public String getUsername() {
        return username;
    }
}
