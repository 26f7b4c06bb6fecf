/*
 * Decorates an injected PlainEntityService. Each query and write call is forwarded to it and timed
 * with a Prometheus SimpleTimer. The call is then logged through logger() together with the
 * caller's tenant and user from ContextService, and any failure is logged through warning() and
 * rethrown as ElephantException. The metadata lookups (load, loadByCode, loadSonByCode,
 * getEntityClasss) are forwarded with no timing or logging. A few methods turn specific failure
 * messages into an empty answer instead of an exception. findAllStream is an extra method that
 * reads through BusinessFacade rather than through the delegated service.
 */
package com.calnelor.bigproject.in.core.util;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.pojo.reader.record.Record;
import com.calnelor.ultraman.oqsengine.sdk.business.meta.EntityInstance;
import com.calnelor.ultraman.oqsengine.sdk.business.meta.service.BusinessFacade;
import com.calnelor.ultraman.oqsengine.sdk.query.dsl.ExpRel;
import com.calnelor.ultraman.oqsengine.sdk.service.PlainEntityService;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.calnelor.xplat.galaxy.framework.context.ContextKeys;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.prometheus.client.SimpleTimer;
import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PlainEntityServiceWrapper implements PlainEntityService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Target of every delegated call; all results and exceptions of the overridden methods come
     * from here.
     */
    @Autowired
    private PlainEntityService entityService;

    /**
     * Source of the tenant and user values written into each log line by logger().
     */
    @Autowired
    private ContextService contextService;

    /**
     * Used only by findAllStream.
     */
    @Autowired
    private BusinessFacade businessFacade;

    /**
     * Writes one info line per call with the method name and the entity code, which is null when
     * no entity class is given, as for transactionalExecute and retryExecute. The line also
     * carries the tenant id and code, user id and display name read from the context at log time,
     * the duration, and params and result serialized with fastjson. Duration arrives in seconds
     * and is truncated to whole milliseconds: 0.0127 s becomes (long) 12.7 = 12 ms.
     */
    private void logger(String methodName, IEntityClass entityClass, Object result, double duration, Object... params) {
        // The casts assume the context stores these keys with these types; a value of another type
        // would throw ClassCastException from inside the caller's finally block.
        String tenantId = (String) contextService.get(ContextKeys.StringKeys.TENANTID_KEY);
        String tenantCode = (String) contextService.get(ContextKeys.StringKeys.TENANTCODE_KEY);
        Long userId = (Long) contextService.get(ContextKeys.LongKeys.ID);
        String userName = (String) contextService.get(ContextKeys.StringKeys.USER_DISPLAYNAME);
        String entityCode = null;

        if (entityClass != null) {
            entityCode = entityClass.code();
        }

        logger.info("method:{},entity:{},userName:{},userId:{},tenantId:{},tenantCode:{},duration:{}ms,params:【{}】,result:【{}】",
                methodName, entityCode, userName, userId, tenantId, tenantCode, (long)(duration*1000),
                JSONObject.toJSONString(params), JSONObject.toJSONString(result));
    }

    /**
     * Logs only the exception's message and stack trace at error level; the method name and
     * arguments of the failed call appear in the line that logger() writes from the caller's
     * finally block.
     */
    private void warning(String methodName, Exception error, Object... args) {
        logger.error(error.getMessage(), error);
    }

    /**
     * The metadata lookups from here through loadByCode are passed straight through, so their
     * exceptions reach the caller unwrapped and unlogged.
     */
    @Override
    public IEntityClass load(String boId) {
        return this.entityService.load(boId);
    }

    @Override
    public IEntityClass load(String boId, String version) {
        return this.entityService.load(boId, version);
    }

    @Override
    public IEntityClass loadByCode(String code) {
        return this.entityService.loadByCode(code);
    }

    @Override
    public IEntityClass loadByCode(String code, String version) {
        return this.entityService.loadByCode(code, version);
    }

    /**
     * The timer starts before delegating, so the logged duration covers the whole transactional
     * callable. Any exception thrown by the delegate is wrapped in ElephantException, and the
     * finally block logs on both paths, with a null result on failure.
     */
    @Override
    public <T> T transactionalExecute(Callable<T> callable) {
        final SimpleTimer requestTimer = new SimpleTimer();
        T result = null;

        try {
            result = this.entityService.transactionalExecute(callable);
            return result;
        } catch (Exception e) {
            warning("transactionalExecute", e);
            throw new ElephantException("transactionalExecute异常", e);
        } finally {
            // No entity class and a null params array are passed, so the line has a null entity
            // code and no parameters; the callable itself is never logged.
            logger("transactionalExecute", null, result, requestTimer.elapsedSeconds(), (Object[]) null);
        }
    }

    /**
     * Returns null instead of throwing when the delegate's exception message contains the
     * not-found text checked below; any other failure is wrapped in ElephantException.
     */
    @Override
    public Map<String, Object> findOne(IEntityClass iEntityClass, long id) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Map<String, Object> result = null;

        try {
            result = this.entityService.findOne(iEntityClass, id);
            return result;
        } catch (Exception e) {
            // The message is null-checked first; an exception without a message falls through to
            // the wrapped rethrow.
            if (e.getMessage()!=null &&
                    e.getMessage().contains("未查询到记录")) {
                // On this path result is still null, so the finally block logs a null result for
                // the missing record.
                return null;
            } else {
                warning("findOne", e, id);
                throw new ElephantException("findOne异常", e);
            }
        } finally {
            // Runs after the return value is fixed, so it logs the result but cannot change what
            // the caller receives.
            logger("findOne", iEntityClass, result, requestTimer.elapsedSeconds(), id);
        }
    }

    /**
     * Key and supplier are passed unchanged to the delegate; this wrapper only adds timing,
     * logging and ElephantException wrapping around that single call, and logs the supplier object
     * itself as a parameter.
     */
    @Override
    public <T> T retryExecute(String key, Supplier<Either<String, T>> supplier) {
        final SimpleTimer requestTimer = new SimpleTimer();
        T result = null;

        try {
            result = this.entityService.retryExecute(key, supplier);
            return result;
        } catch (Exception e) {
            warning("retryExecute", e, key, supplier);
            throw new ElephantException("retryExecute异常", e);
        } finally {
            logger("retryExecute", null, result, requestTimer.elapsedSeconds(), key, supplier);
        }
    }

    /**
     * An exception whose message is exactly the empty string is read as nothing deleted and
     * becomes 0. A null message does not match, because the literal is the receiver of equals, so
     * it is wrapped and rethrown.
     */
    @Override
    public Integer deleteOne(IEntityClass iEntityClass, Long id) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Integer result = null;

        try {
            result = this.entityService.deleteOne(iEntityClass, id);
            return result;
        } catch (Exception e) {
            if ("".equals(e.getMessage())) {
                // result stays null here, so the log shows null even though the caller receives 0.
                return 0;
            }
            warning("deleteOne", e, id);
            throw new ElephantException("deleteOne异常", e);
        } finally {
            logger("deleteOne", iEntityClass, result, requestTimer.elapsedSeconds(), id);
        }
    }

    /**
     * A message containing "No record found" is treated as zero rows updated, and other failures
     * are wrapped. As with deleteOne, the logged result on that path is null while the caller gets
     * 0.
     */
    @Override
    public Integer updateById(IEntityClass iEntityClass, Long id, Map<String, Object> map) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Integer result = null;

        try {
            result = this.entityService.updateById(iEntityClass, id, map);
            return result;
        } catch (Exception e) {
            if (e.getMessage()!=null &&
                    e.getMessage().contains("No record found")) {
                return 0;
            }
            warning("updateById", e, id, map);
            throw new ElephantException("updateById异常", e);
        } finally {
            logger("updateById", iEntityClass, result, requestTimer.elapsedSeconds(), id, map);
        }
    }

    /**
     * Same not-found rule as updateById. Only the update map is logged as a parameter; the
     * condition request does not appear in the log line.
     */
    @Override
    public Integer updateByCondition(IEntityClass iEntityClass, ConditionQueryRequest conditionQueryRequest, Map<String, Object> map) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Integer result = null;

        try {
            result = this.entityService.updateByCondition(iEntityClass, conditionQueryRequest, map);
            return result;
        } catch (Exception e) {
            if (e.getMessage()!=null &&
                    e.getMessage().contains("No record found")) {
                return 0;
            }
            warning("updateByCondition", e, map);
            throw new ElephantException("updateByCondition异常", e);
        } finally {
            logger("updateByCondition", iEntityClass, result, requestTimer.elapsedSeconds(), map);
        }
    }

    /**
     * Unlike the update methods, every failure here is wrapped and rethrown, with no not-found
     * exception turned into 0.
     */
    @Override
    public Integer replaceById(IEntityClass iEntityClass, Long id, Map<String, Object> map) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Integer result = null;

        try {
            result = this.entityService.replaceById(iEntityClass, id, map);
            return result;
        } catch (Exception e) {
            warning("replaceById", e, id, map);
            throw new ElephantException("replaceById异常", e);
        } finally {
            logger("replaceById", iEntityClass, result, requestTimer.elapsedSeconds(), id, map);
        }
    }

    /**
     * The whole returned DataCollection is serialized into the log line, so large pages produce
     * large log entries.
     */
    @Override
    public DataCollection<Map<String, Object>> findByCondition(IEntityClass iEntityClass, ConditionQueryRequest conditionQueryRequest) {
        final SimpleTimer requestTimer = new SimpleTimer();
        DataCollection<Map<String, Object>> result = null;

        try {
            result = this.entityService.findByCondition(iEntityClass, conditionQueryRequest);
            return result;
        } catch (Exception e) {
            warning("findByCondition", e, conditionQueryRequest);
            throw new ElephantException("findByCondition异常", e);
        } finally {
            logger("findByCondition", iEntityClass, result, requestTimer.elapsedSeconds(), conditionQueryRequest);
        }
    }

    /**
     * Both the id list and the condition request are logged as parameters, and the delegate's
     * Record collection is returned.
     */
    @Override
    public DataCollection<Record> findRecordsByCondition(IEntityClass iEntityClass, List<Long> list, ConditionQueryRequest conditionQueryRequest) {
        final SimpleTimer requestTimer = new SimpleTimer();
        DataCollection<Record> result = null;

        try {
            result = this.entityService.findRecordsByCondition(iEntityClass, list, conditionQueryRequest);
            return result;
        } catch (Exception e) {
            warning("findRecordsByCondition", e, list, conditionQueryRequest);
            throw new ElephantException("findRecordsByCondition异常", e);
        } finally {
            logger("findRecordsByCondition", iEntityClass, result, requestTimer.elapsedSeconds(), list, conditionQueryRequest);
        }
    }

    /**
     * Same flow as findRecordsByCondition, typed as a collection of field maps instead of Record
     * objects.
     */
    @Override
    public DataCollection<Map<String, Object>> findByConditionWithIds(IEntityClass iEntityClass, List<Long> list, ConditionQueryRequest conditionQueryRequest) {
        final SimpleTimer requestTimer = new SimpleTimer();
        DataCollection<Map<String, Object>> result = null;

        try {
            result = this.entityService.findByConditionWithIds(iEntityClass, list, conditionQueryRequest);
            return result;
        } catch (Exception e) {
            warning("findByConditionWithIds", e, list, conditionQueryRequest);
            throw new ElephantException("findByConditionWithIds异常", e);
        } finally {
            logger("findByConditionWithIds", iEntityClass, result, requestTimer.elapsedSeconds(), list, conditionQueryRequest);
        }
    }

    /**
     * Returns after the try/finally instead of inside it. The effect is the same because the catch
     * always throws, so the return is reached only on success, carrying the delegate's id.
     */
    @Override
    public Long create(IEntityClass iEntityClass, Map<String, Object> map) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Long result = null;

        try {
            result = this.entityService.create(iEntityClass, map);
        } catch (Exception e) {
            warning("create", e, map);
            throw new ElephantException("create异常", e);
        } finally {
            logger("create", iEntityClass, result, requestTimer.elapsedSeconds(), map);
        }

        return result;
    }

    /**
     * Overwrites pageNo and pageSize with 1 on the caller's own request object before counting. A
     * caller that reuses the same request for a later paged query will therefore get page 1 with a
     * page size of 1 unless it resets them.
     */
    @Override
    public Integer count(IEntityClass iEntityClass, ConditionQueryRequest conditionQueryRequest) {
        final SimpleTimer requestTimer = new SimpleTimer();
        Integer result = null;
        try {
            // These setters run inside the try, so a null request fails here with
            // NullPointerException and is wrapped like a delegate failure.
            conditionQueryRequest.setPageNo(1);
            conditionQueryRequest.setPageSize(1);
            result = this.entityService.count(iEntityClass, conditionQueryRequest);
        } catch (Exception e) {
            warning("count", e, conditionQueryRequest);
            throw new ElephantException("count异常", e);
        } finally {
            logger("count", iEntityClass, result, requestTimer.elapsedSeconds(), conditionQueryRequest);
        }
        return result;
    }

    /**
     * The remaining metadata methods are plain pass-throughs with no timing or logging.
     */
    @Override
    public List<IEntityClass> loadSonByCode(String code, String version) {
        return this.entityService.loadSonByCode(code, version);
    }

    @Override
    public List<IEntityClass> loadSonByCode(String code, String version, String tenantId) {
        return this.entityService.loadSonByCode(code, version, tenantId);
    }

    @Override
    public List<IEntityClass> getEntityClasss() {
        return this.entityService.getEntityClasss();
    }

    /**
     * Not part of PlainEntityService. It takes the stream BusinessFacade.findAllStream returns for
     * the entity class and expression and collects each EntityInstance's value() map into a list,
     * holding the whole result in memory.
     */
    public List<Map<String, Object>> findAllStream(IEntityClass iEntityClass, ExpRel expRel) {

        final SimpleTimer requestTimer = new SimpleTimer();
        List<Map<String, Object>> list = null;
        try {
            Stream<EntityInstance> all = businessFacade.findAllStream(iEntityClass, expRel);
            // collect sits inside the try, so errors raised while the stream is consumed are also
            // wrapped.
            list = all.map(entityInstance -> entityInstance.value()).collect(Collectors.toList());
            return list;
        } catch (Exception e) {
            warning("findAllStream", e, expRel);
            throw new ElephantException("findAllStream异常", e);
        }
        finally {
            // list is null only when the try failed. The empty list lets the size be logged
            // without a null check and does not change the outcome, since the exception is still
            // propagating.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Logs the row count rather than the rows themselves, unlike the other methods that
            // serialize the full result.
            logger("findAllStream", iEntityClass, list.size(), requestTimer.elapsedSeconds(), expRel);
        }
    }
}
