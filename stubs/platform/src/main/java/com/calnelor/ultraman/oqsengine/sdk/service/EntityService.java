// Stands in for the platform library (entity engine SDK): the entity engine API that answers Either (Left = error text).
package com.calnelor.ultraman.oqsengine.sdk.service;

import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Over the same in-memory store as PlainEntityService; every failure comes back as Left(message). */
@Service
public class EntityService {

    @Autowired
    private InMemoryEntityService store;

    public List<IEntityClass> getEntityClasss() {
        return store.getEntityClasss();
    }

    /** Empty for an unknown code. */
    public Optional<IEntityClass> loadByCode(String code) {
        try {
            return Optional.of(store.loadByCode(code));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    /** Right(new id). */
    public Either<String, Long> create(IEntityClass entityClass, Map<String, Object> row) {
        return attempt(() -> store.create(entityClass, row));
    }

    /** Left with a message containing "未查询到记录" when there is no such row. */
    public Either<String, Map<String, Object>> findOne(IEntityClass entityClass, long id) {
        return attempt(() -> store.findOne(entityClass, id));
    }

    /** Right(rows changed): 0 when there is no such row. */
    public Either<String, Integer> updateById(IEntityClass entityClass, Long id, Map<String, Object> patch) {
        return attempt(() -> store.updateById(entityClass, id, patch));
    }

    /** Right(rows deleted): 0 when there is no such row. */
    public Either<String, Integer> deleteOne(IEntityClass entityClass, Long id) {
        return attempt(() -> store.deleteOne(entityClass, id));
    }

    /** Right((total matching rows, rows of the page)). */
    public Either<String, Tuple2<Integer, List<Map<String, Object>>>> findByCondition(IEntityClass entityClass,
                                                                                      ConditionQueryRequest request) {
        return attempt(() -> page(store.findByCondition(entityClass, request)));
    }

    /** As findByCondition, restricted to the given ids. */
    public Either<String, Tuple2<Integer, List<Map<String, Object>>>> findByConditionWithIds(IEntityClass entityClass,
                                                                                             List<Long> ids,
                                                                                             ConditionQueryRequest request) {
        return attempt(() -> page(store.findByConditionWithIds(entityClass, ids, request)));
    }

    /**
     * Runs the body on the calling thread as one transaction: when it throws, every write made
     * inside it is undone and the answer is Left(the exception's message).
     */
    public <T> Either<String, T> transactionalExecute(Callable<T> body) {
        try {
            return Either.right(store.inTransaction(body));
        } catch (Exception e) {
            return Either.left(messageOf(e));
        }
    }

    private static Tuple2<Integer, List<Map<String, Object>>> page(DataCollection<Map<String, Object>> page) {
        return Tuple.of(page.getRowNum(), page.getRows());
    }

    private static <T> Either<String, T> attempt(Supplier<T> call) {
        try {
            return Either.right(call.get());
        } catch (RuntimeException e) {
            return Either.left(messageOf(e));
        }
    }

    private static String messageOf(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }
}
