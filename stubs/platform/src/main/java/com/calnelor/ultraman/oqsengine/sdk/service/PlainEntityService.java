// Stands in for the platform library (entity engine SDK): the entity engine API that answers plain values and throws on errors.
package com.calnelor.ultraman.oqsengine.sdk.service;

import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.pojo.reader.record.Record;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

public interface PlainEntityService {

    IEntityClass load(String boId);

    IEntityClass load(String boId, String version);

    IEntityClass loadByCode(String code);

    IEntityClass loadByCode(String code, String version);

    <T> T transactionalExecute(Callable<T> body);

    Map<String, Object> findOne(IEntityClass entityClass, long id);

    <T> T retryExecute(String key, Supplier<Either<String, T>> supplier);

    Integer deleteOne(IEntityClass entityClass, Long id);

    Integer updateById(IEntityClass entityClass, Long id, Map<String, Object> patch);

    Integer updateByCondition(IEntityClass entityClass, ConditionQueryRequest request, Map<String, Object> patch);

    Integer replaceById(IEntityClass entityClass, Long id, Map<String, Object> row);

    DataCollection<Map<String, Object>> findByCondition(IEntityClass entityClass, ConditionQueryRequest request);

    DataCollection<Record> findRecordsByCondition(IEntityClass entityClass, List<Long> ids, ConditionQueryRequest request);

    DataCollection<Map<String, Object>> findByConditionWithIds(IEntityClass entityClass, List<Long> ids, ConditionQueryRequest request);

    Long create(IEntityClass entityClass, Map<String, Object> row);

    Integer count(IEntityClass entityClass, ConditionQueryRequest request);

    List<IEntityClass> loadSonByCode(String code, String version);

    List<IEntityClass> loadSonByCode(String code, String version, String tenantId);

    List<IEntityClass> getEntityClasss();
}
