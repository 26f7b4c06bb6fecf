// Stands in for the platform library (entity engine SDK): what every UI command carries.
package com.calnelor.ultraman.oqsengine.sdk.command;

import java.util.HashMap;
import java.util.Map;

/**
 * The business object (boId, version) a command is about, and its metadata; metaData "code" is the
 * entity code, which the @QueryHandler conditions test. ServiceDispatcher fills it from boId/version
 * when it is missing.
 */
public abstract class BaseCmd {

    private final String boId;

    private final String version;

    private final Map<String, Object> metaData = new HashMap<>();

    protected BaseCmd(String boId, String version) {
        this.boId = boId;
        this.version = version;
    }

    public String getBoId() {
        return boId;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Object> getMetaData() {
        return metaData;
    }
}
