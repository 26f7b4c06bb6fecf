// Stands in for the platform library (entity engine SDK): one sort key of a query.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

/** order is "asc" or "desc". */
public class FieldSort {

    private String field;

    private String order;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
