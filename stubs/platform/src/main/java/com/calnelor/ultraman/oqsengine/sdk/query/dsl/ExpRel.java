// Stands in for the platform library (entity engine SDK): a query expression for BusinessFacade.
package com.calnelor.ultraman.oqsengine.sdk.query.dsl;

import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

/** Holds the conditions, sort and projection of a request; its paging is not used. */
public class ExpRel {

    private final ConditionQueryRequest request;

    ExpRel(ConditionQueryRequest request) {
        this.request = request;
    }

    public ConditionQueryRequest getRequest() {
        return request;
    }
}
