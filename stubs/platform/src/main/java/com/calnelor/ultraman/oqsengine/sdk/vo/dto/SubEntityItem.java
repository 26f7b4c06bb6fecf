// Stands in for the platform library (entity engine SDK): the fields wanted from a sub-entity.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

import java.util.List;

public class SubEntityItem {

    private String code;

    private List<String> fields;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }
}
