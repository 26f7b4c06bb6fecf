// Stands in for the platform library (entity engine SDK): the update command of a page.
package com.calnelor.ultraman.oqsengine.sdk.command;

import java.util.Map;

public class SingleUpdateCmd extends BaseCmd {

    private final Long id;

    private final Map<String, Object> body;

    public SingleUpdateCmd(String boId, Long id, Map<String, Object> body, String version) {
        super(boId, version);
        this.id = id;
        this.body = body;
    }

    public Long getId() {
        return id;
    }

    /** The fields to change, keyed by field code. */
    public Map<String, Object> getBody() {
        return body;
    }
}
