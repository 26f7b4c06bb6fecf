// Stands in for the platform library (entity engine SDK): the create command of a page.
package com.calnelor.ultraman.oqsengine.sdk.command;

import java.util.Map;

public class SingleCreateCmd extends BaseCmd {

    private final Map<String, Object> body;

    public SingleCreateCmd(String boId, Map<String, Object> body, String version) {
        super(boId, version);
        this.body = body;
    }

    /** The new row, keyed by field code. */
    public Map<String, Object> getBody() {
        return body;
    }
}
