// Stands in for the platform library (entity engine SDK): the default handling of page commands.
package com.calnelor.ultraman.oqsengine.sdk.handler;

import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.command.BaseCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.ConditionSearchCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.SingleCreateCmd;
import com.calnelor.ultraman.oqsengine.sdk.command.SingleUpdateCmd;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;

import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Runs a command against the entity class named by its metaData "code" (else its boId). Subclasses
 * override a method, mark it with @QueryHandler, and call super to go on.
 */
public class DefaultEntityServiceHandler {

    @Autowired
    private EntityService entityService;

    /** Right((total, rows of the page)); the rows are mutable maps in a mutable list. */
    public Either<String, Tuple2<Integer, List<Map<String, Object>>>> conditionSearch(ConditionSearchCmd cmd) {
        Optional<IEntityClass> entityClass = entityClassOf(cmd);
        if (!entityClass.isPresent()) {
            return Either.left(unknown(cmd));
        }
        return entityService.findByCondition(entityClass.get(), cmd.getConditionQueryRequest());
    }

    /** Right(new id). */
    public Either<String, Long> singleCreate(SingleCreateCmd cmd) {
        Optional<IEntityClass> entityClass = entityClassOf(cmd);
        if (!entityClass.isPresent()) {
            return Either.left(unknown(cmd));
        }
        return entityService.create(entityClass.get(), cmd.getBody());
    }

    /** Right(rows changed), 0 when there is no row with the id. */
    public Either<String, Integer> singleUpdate(SingleUpdateCmd cmd) {
        Optional<IEntityClass> entityClass = entityClassOf(cmd);
        if (!entityClass.isPresent()) {
            return Either.left(unknown(cmd));
        }
        return entityService.updateById(entityClass.get(), cmd.getId(), cmd.getBody());
    }

    private Optional<IEntityClass> entityClassOf(BaseCmd cmd) {
        Object code = cmd.getMetaData().get("code");
        return entityService.loadByCode(code != null ? code.toString() : cmd.getBoId());
    }

    private static String unknown(BaseCmd cmd) {
        Object code = cmd.getMetaData().get("code");
        return "unknown entity class: " + (code != null ? code : cmd.getBoId());
    }
}
