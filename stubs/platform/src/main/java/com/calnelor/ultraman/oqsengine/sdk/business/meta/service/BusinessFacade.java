// Stands in for the platform library (entity engine SDK): streamed reads of entities.
package com.calnelor.ultraman.oqsengine.sdk.business.meta.service;

import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.business.meta.EntityInstance;
import com.calnelor.ultraman.oqsengine.sdk.query.dsl.ExpRel;
import com.calnelor.ultraman.oqsengine.sdk.service.InMemoryEntityService;

import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessFacade {

    @Autowired
    private InMemoryEntityService store;

    /** Every row matching the expression (no page limit), sorted and projected as it asks. */
    public Stream<EntityInstance> findAllStream(IEntityClass entityClass, ExpRel expRel) {
        return store.findAll(entityClass, expRel.getRequest()).stream().map(EntityInstance::new);
    }
}
