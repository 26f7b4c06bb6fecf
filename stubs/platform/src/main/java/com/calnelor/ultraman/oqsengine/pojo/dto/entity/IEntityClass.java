// Stands in for the platform library (entity engine SDK): an entity class, i.e. the schema of one entity code.
package com.calnelor.ultraman.oqsengine.pojo.dto.entity;

import java.util.Collection;

public interface IEntityClass {

    /** The entity code, e.g. "salesbill". */
    String code();

    /** The display name. */
    String name();

    /** Every field, the system fields (id, tenant_id, create_*, update_*) included. */
    Collection<IEntityField> fields();

    /** The parent class whose fields this one extends, or null. */
    IEntityClass extendEntityClass();
}
