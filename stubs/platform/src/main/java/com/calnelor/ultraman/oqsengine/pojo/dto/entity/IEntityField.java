// Stands in for the platform library (entity engine SDK): a field of an entity class.
package com.calnelor.ultraman.oqsengine.pojo.dto.entity;

public interface IEntityField {

    /** The field code, e.g. "salesbill_no". */
    String name();
}
