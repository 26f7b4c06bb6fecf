// Stands in for the platform library (entity engine SDK): builds query expressions.
package com.calnelor.ultraman.oqsengine.sdk.query.dsl;

import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

public final class ExpFactory {

    private ExpFactory() {
    }

    public static ExpRel createFrom(ConditionQueryRequest request) {
        return new ExpRel(request);
    }
}
