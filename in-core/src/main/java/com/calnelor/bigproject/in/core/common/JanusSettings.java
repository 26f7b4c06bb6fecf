/*
 * Holds settings that Spring Boot binds from configuration keys under the xforce.janus prefix, and
 * hands them to other beans through getters once the container has filled it in.
 */
package com.calnelor.bigproject.in.core.common;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Binding goes through the setters, so removing a setter stops that key from being read, and any
 * key missing from configuration leaves its field null.
 */
@Component
@ConfigurationProperties("xforce.janus")
public class JanusSettings {

    private String httpUrl;

    private String authentication;

    private String uiaSign;

    private String tenantCode;

    private String queryUserAction;

    private String sendEmailAction;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getUiaSign() {
        return uiaSign;
    }

    public void setUiaSign(String uiaSign) {
        this.uiaSign = uiaSign;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getQueryUserAction() {
        return queryUserAction;
    }

    public void setQueryUserAction(String queryUserAction) {
        this.queryUserAction = queryUserAction;
    }

    public String getSendEmailAction() {
        return sendEmailAction;
    }

    public void setSendEmailAction(String sendEmailAction) {
        this.sendEmailAction = sendEmailAction;
    }
}
