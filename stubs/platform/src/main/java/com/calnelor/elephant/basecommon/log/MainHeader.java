// Stands in for the platform library (elephant basecommon): record of one outside-system call.
package com.calnelor.elephant.basecommon.log;

import java.util.List;

public class MainHeader {

    private final Long tenantId;
    private final String businessNo;
    private final List<String> keys;
    private String methodUrl;
    private String result;
    private boolean failed;
    private String failMessage;

    public MainHeader(Long tenantId, String businessNo, List<String> keys) {
        this.tenantId = tenantId;
        this.businessNo = businessNo;
        this.keys = keys;
    }

    public void setMethodUrl(String methodUrl) {
        this.methodUrl = methodUrl;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /** Marks the call failed, with the reason and the response received. */
    public void fail(String message, String response) {
        this.failed = true;
        this.failMessage = message;
        this.result = response;
    }

    public boolean isFailed() {
        return failed;
    }

    @Override
    public String toString() {
        return "tenantId=" + tenantId + ", businessNo=" + businessNo + ", keys=" + keys + ", url=" + methodUrl
                + (failed ? ", failed=" + failMessage : "") + ", result=" + result;
    }
}
