// Stands in for the platform library (entity engine SDK): one stored entity.
package com.calnelor.ultraman.oqsengine.sdk.business.meta;

import java.util.Map;

public class EntityInstance {

    private final Map<String, Object> value;

    public EntityInstance(Map<String, Object> value) {
        this.value = value;
    }

    /** The row, keyed by field code. */
    public Map<String, Object> value() {
        return value;
    }
}
