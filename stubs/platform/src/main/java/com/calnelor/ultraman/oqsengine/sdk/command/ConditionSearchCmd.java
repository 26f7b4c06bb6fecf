// Stands in for the platform library (entity engine SDK): the search command of a list page.
package com.calnelor.ultraman.oqsengine.sdk.command;

import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

public class ConditionSearchCmd extends BaseCmd {

    private final ConditionQueryRequest conditionQueryRequest;

    private final String pageCode;

    public ConditionSearchCmd(String boId, ConditionQueryRequest conditionQueryRequest, String version, String pageCode) {
        super(boId, version);
        this.conditionQueryRequest = conditionQueryRequest;
        this.pageCode = pageCode;
    }

    /** The query; handlers change it in place before the search runs. */
    public ConditionQueryRequest getConditionQueryRequest() {
        return conditionQueryRequest;
    }

    public String getPageCode() {
        return pageCode;
    }
}
