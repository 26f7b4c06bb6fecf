// Stands in for the platform library (entity engine SDK): the fields a query returns.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

import java.util.List;

/** An empty or missing field list returns every field. */
public class EntityItem {

    private List<String> fields;

    private List<SubEntityItem> entities;

    public List<String> getFields() {
        return fields;
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public List<SubEntityItem> getEntities() {
        return entities;
    }

    public void setEntities(List<SubEntityItem> entities) {
        this.entities = entities;
    }
}
