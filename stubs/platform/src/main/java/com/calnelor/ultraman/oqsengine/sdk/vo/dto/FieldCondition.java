// Stands in for the platform library (entity engine SDK): a condition on one field.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

import java.util.List;

/** Values travel as strings; the engine compares them as the type of the stored value. */
public class FieldCondition {

    private String code;

    private ConditionOp operation;

    private List<String> value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ConditionOp getOperation() {
        return operation;
    }

    public void setOperation(ConditionOp operation) {
        this.operation = operation;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
