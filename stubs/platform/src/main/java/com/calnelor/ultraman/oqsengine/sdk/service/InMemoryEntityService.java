// Stands in for the platform library (entity engine SDK): the entity engine as an in-memory store inside the service.
package com.calnelor.ultraman.oqsengine.sdk.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityField;
import com.calnelor.ultraman.oqsengine.pojo.reader.record.Record;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldCondition;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldSort;

import io.vavr.control.Either;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.function.IntPredicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;

/**
 * The one PlainEntityService of the platform (PlainEntityServiceWrapper delegates to it); EntityService
 * and BusinessFacade use it too.
 * <ul>
 * <li>Entity classes come from {@value #METADATA_FILE} on the classpath:
 * {@code [{"code":"salesbill","name":"销售单","fields":["salesbill_no", ...]}, ...]}; each class also gets
 * the system fields id, tenant_id, create_time, create_user_id, create_user_name, update_time,
 * update_user_id, update_user_name. A boId is taken as an entity code; versions are ignored.</li>
 * <li>Rows are maps with a generated id; create and update stamp the times (epoch ms) and the
 * signed-in user. Dates are stored as epoch ms. Every answer is a copy, never a stored row.</li>
 * <li>A condition on a code that is not a field of the class is ignored (pseudo-fields such as
 * arg_page_code or UUID), and so are sub-entity conditions. Several conditions on one field are
 * ANDed.</li>
 * <li>transactionalExecute runs its body on the calling thread and undoes every write made on that
 * thread inside it when the body throws. There is no isolation between threads.</li>
 * </ul>
 */
@Service
public class InMemoryEntityService implements PlainEntityService {

    public static final String METADATA_FILE = "entity-classes.json";

    /** Part of the message of findOne for an unknown id; PlainEntityServiceWrapper answers null on it. */
    public static final String NOT_FOUND = "未查询到记录";

    private static final List<String> HEAD_FIELDS = Arrays.asList("id", "tenant_id");

    private static final List<String> TAIL_FIELDS = Arrays.asList("create_time", "create_user_id",
            "create_user_name", "update_time", "update_user_id", "update_user_name");

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final Map<String, EntityClass> classes = new LinkedHashMap<>();

    /** Rows by entity code, each table ordered by id. */
    private final Map<String, TreeMap<Long, Map<String, Object>>> tables = new HashMap<>();

    /** The undo entries of the transaction running on this thread; null outside a transaction. */
    private final ThreadLocal<List<Undo>> undoLog = new ThreadLocal<>();

    private long lastId;

    public InMemoryEntityService() {
        ClassPathResource resource = new ClassPathResource(METADATA_FILE);
        if (!resource.exists()) {
            throw new IllegalStateException(METADATA_FILE + " (the entity classes) is not on the classpath");
        }
        String text;
        try (InputStream in = resource.getInputStream()) {
            text = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + METADATA_FILE, e);
        }
        for (Object item : JSON.parseArray(text)) {
            JSONObject json = (JSONObject) item;
            String code = json.getString("code");
            Set<String> fields = new LinkedHashSet<>(HEAD_FIELDS);
            JSONArray business = json.getJSONArray("fields");
            if (business != null) {
                business.forEach(field -> fields.add(String.valueOf(field)));
            }
            fields.addAll(TAIL_FIELDS);
            classes.put(code, new EntityClass(code, json.getString("name"), fields));
            tables.put(code, new TreeMap<>());
        }
        logger.info("entity classes loaded: {}", classes.keySet());
    }

    // ---------------------------------------------------------------- metadata

    @Override
    public IEntityClass load(String boId) {
        return loadByCode(boId);
    }

    @Override
    public IEntityClass load(String boId, String version) {
        return loadByCode(boId);
    }

    @Override
    public IEntityClass loadByCode(String code) {
        EntityClass entityClass = classes.get(code);
        if (entityClass == null) {
            throw new IllegalArgumentException("unknown entity class code: " + code);
        }
        return entityClass;
    }

    @Override
    public IEntityClass loadByCode(String code, String version) {
        return loadByCode(code);
    }

    /** The stand-in has no sub-classes. */
    @Override
    public List<IEntityClass> loadSonByCode(String code, String version) {
        return new ArrayList<>();
    }

    @Override
    public List<IEntityClass> loadSonByCode(String code, String version, String tenantId) {
        return new ArrayList<>();
    }

    @Override
    public List<IEntityClass> getEntityClasss() {
        return new ArrayList<>(classes.values());
    }

    // ---------------------------------------------------------------- transactions

    @Override
    public <T> T transactionalExecute(Callable<T> body) {
        try {
            return inTransaction(body);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Runs the body; when it throws, the writes it made are undone and the exception goes on. A
     * transaction inside another joins it: its failure undoes its own writes only.
     */
    <T> T inTransaction(Callable<T> body) throws Exception {
        List<Undo> log = undoLog.get();
        boolean outermost = log == null;
        if (outermost) {
            log = new ArrayList<>();
            undoLog.set(log);
        }
        int mark = log.size();
        try {
            return body.call();
        } catch (Throwable t) {
            rollback(log, mark);
            throw t;
        } finally {
            if (outermost) {
                undoLog.remove();
            }
        }
    }

    /** Runs the supplier once (the stand-in has no conflicts to retry) and throws its Left. */
    @Override
    public <T> T retryExecute(String key, Supplier<Either<String, T>> supplier) {
        Either<String, T> result = supplier.get();
        if (result.isLeft()) {
            throw new IllegalStateException(result.getLeft());
        }
        return result.get();
    }

    private synchronized void rollback(List<Undo> log, int mark) {
        for (int i = log.size() - 1; i >= mark; i--) {
            Undo undo = log.get(i);
            if (undo.previous == null) {
                tables.get(undo.code).remove(undo.id);
            } else {
                tables.get(undo.code).put(undo.id, undo.previous);
            }
        }
        log.subList(mark, log.size()).clear();
    }

    private void remember(String code, Long id, Map<String, Object> previous) {
        List<Undo> log = undoLog.get();
        if (log != null) {
            log.add(new Undo(code, id, previous));
        }
    }

    // ---------------------------------------------------------------- writes

    @Override
    public synchronized Long create(IEntityClass entityClass, Map<String, Object> row) {
        TreeMap<Long, Map<String, Object>> table = table(entityClass);
        Map<String, Object> stored = new HashMap<>();
        putAll(stored, row);
        long id = ++lastId;
        long now = System.currentTimeMillis();
        stored.put("id", id);
        stored.put("create_time", now);
        stored.put("update_time", now);
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            putOrRemove(stored, "tenant_id", user.getTenantId());
            putOrRemove(stored, "create_user_id", user.getId());
            putOrRemove(stored, "create_user_name", user.getUsername());
            putOrRemove(stored, "update_user_id", user.getId());
            putOrRemove(stored, "update_user_name", user.getUsername());
        }
        table.put(id, stored);
        remember(entityClass.code(), id, null);
        return id;
    }

    /** Changes only the keys given (a null value removes the field); answers the rows changed, 0 or 1. */
    @Override
    public synchronized Integer updateById(IEntityClass entityClass, Long id, Map<String, Object> patch) {
        Map<String, Object> row = id == null ? null : table(entityClass).get(id);
        if (row == null) {
            return 0;
        }
        patch(entityClass.code(), row, patch);
        return 1;
    }

    /** Patches every row matching the conditions (paging is not applied); answers their number. */
    @Override
    public synchronized Integer updateByCondition(IEntityClass entityClass, ConditionQueryRequest request,
                                                  Map<String, Object> patch) {
        List<Map<String, Object>> rows = select(entityClass, null, request);
        rows.forEach(row -> patch(entityClass.code(), row, patch));
        return rows.size();
    }

    /** Replaces the business fields of the row; id, tenant and creation fields stay. */
    @Override
    public synchronized Integer replaceById(IEntityClass entityClass, Long id, Map<String, Object> row) {
        Map<String, Object> stored = id == null ? null : table(entityClass).get(id);
        if (stored == null) {
            return 0;
        }
        remember(entityClass.code(), id, new HashMap<>(stored));
        Map<String, Object> kept = new HashMap<>();
        for (String field : Arrays.asList("id", "tenant_id", "create_time", "create_user_id", "create_user_name")) {
            putOrRemove(kept, field, stored.get(field));
        }
        stored.clear();
        putAll(stored, row);
        stored.putAll(kept);
        stampUpdate(stored);
        return 1;
    }

    @Override
    public synchronized Integer deleteOne(IEntityClass entityClass, Long id) {
        Map<String, Object> removed = id == null ? null : table(entityClass).remove(id);
        if (removed == null) {
            return 0;
        }
        remember(entityClass.code(), id, removed);
        return 1;
    }

    private void patch(String code, Map<String, Object> row, Map<String, Object> patch) {
        remember(code, (Long) row.get("id"), new HashMap<>(row));
        putAll(row, patch);
        stampUpdate(row);
    }

    private static void stampUpdate(Map<String, Object> row) {
        row.put("update_time", System.currentTimeMillis());
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            putOrRemove(row, "update_user_id", user.getId());
            putOrRemove(row, "update_user_name", user.getUsername());
        }
    }

    /** Copies the values, except id; a null value removes the key and a Date becomes epoch ms. */
    private static void putAll(Map<String, Object> target, Map<String, Object> source) {
        if (source == null) {
            return;
        }
        source.forEach((key, value) -> {
            if (!"id".equals(key)) {
                putOrRemove(target, key, value instanceof Date ? ((Date) value).getTime() : value);
            }
        });
    }

    private static void putOrRemove(Map<String, Object> row, String key, Object value) {
        if (value == null) {
            row.remove(key);
        } else {
            row.put(key, value);
        }
    }

    // ---------------------------------------------------------------- reads

    /** Throws with a message containing {@value #NOT_FOUND} when there is no such row. */
    @Override
    public synchronized Map<String, Object> findOne(IEntityClass entityClass, long id) {
        Map<String, Object> row = table(entityClass).get(id);
        if (row == null) {
            throw new NoSuchElementException(NOT_FOUND + ": " + entityClass.code() + " id " + id);
        }
        return new HashMap<>(row);
    }

    @Override
    public synchronized DataCollection<Map<String, Object>> findByCondition(IEntityClass entityClass,
                                                                          ConditionQueryRequest request) {
        return page(select(entityClass, null, request), request);
    }

    @Override
    public synchronized DataCollection<Map<String, Object>> findByConditionWithIds(IEntityClass entityClass,
                                                                                 List<Long> ids,
                                                                                 ConditionQueryRequest request) {
        return page(select(entityClass, ids, request), request);
    }

    @Override
    public DataCollection<Record> findRecordsByCondition(IEntityClass entityClass, List<Long> ids,
                                                        ConditionQueryRequest request) {
        throw new UnsupportedOperationException("findRecordsByCondition: the in-memory entity engine has no records; use findByConditionWithIds");
    }

    /** The number of matching rows; paging is not applied. */
    @Override
    public synchronized Integer count(IEntityClass entityClass, ConditionQueryRequest request) {
        return select(entityClass, null, request).size();
    }

    /** Every matching row, sorted and projected; paging is not applied. */
    public synchronized List<Map<String, Object>> findAll(IEntityClass entityClass, ConditionQueryRequest request) {
        List<String> fields = projection(request);
        return select(entityClass, null, request).stream()
                .map(row -> copy(row, fields))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private DataCollection<Map<String, Object>> page(List<Map<String, Object>> rows, ConditionQueryRequest request) {
        int total = rows.size();
        List<Map<String, Object>> pageRows = rows;
        Integer pageSize = request == null ? null : request.getPageSize();
        if (pageSize != null && pageSize > 0) {
            Integer pageNo = request.getPageNo();
            long from = (long) (pageNo == null || pageNo < 1 ? 0 : pageNo - 1) * pageSize;
            pageRows = rows.subList((int) Math.min(from, total), (int) Math.min(from + pageSize, total));
        }
        List<String> fields = projection(request);
        List<Map<String, Object>> result = new ArrayList<>();
        pageRows.forEach(row -> result.add(copy(row, fields)));
        return new DataCollection<>(total, result);
    }

    private static List<String> projection(ConditionQueryRequest request) {
        if (request == null || request.getEntity() == null || request.getEntity().getFields() == null) {
            return Collections.emptyList();
        }
        return request.getEntity().getFields();
    }

    /** A copy of the row, only id and the listed fields when the list is not empty. */
    private static Map<String, Object> copy(Map<String, Object> row, List<String> fields) {
        if (fields.isEmpty()) {
            return new HashMap<>(row);
        }
        Map<String, Object> copy = new HashMap<>();
        copy.put("id", row.get("id"));
        fields.stream().filter(row::containsKey).forEach(field -> copy.put(field, row.get(field)));
        return copy;
    }

    /** The stored rows matching the ids (when given) and the conditions, in the requested order. */
    private List<Map<String, Object>> select(IEntityClass entityClass, List<Long> ids, ConditionQueryRequest request) {
        TreeMap<Long, Map<String, Object>> table = table(entityClass);
        Set<String> known = classes.get(entityClass.code()).fieldCodes;
        List<FieldCondition> conditions = new ArrayList<>();
        if (request != null && request.getConditions() != null && request.getConditions().getFields() != null) {
            for (FieldCondition condition : request.getConditions().getFields()) {
                if (condition == null || condition.getCode() == null) {
                    continue;
                }
                if (known.contains(condition.getCode())) {
                    conditions.add(condition);
                } else {
                    logger.debug("condition on {}, not a field of {}, ignored", condition.getCode(), entityClass.code());
                }
            }
        }
        Set<Long> idSet = ids == null ? null : new HashSet<>(ids);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table.values()) {
            if (idSet != null && !idSet.contains(row.get("id"))) {
                continue;
            }
            if (conditions.stream().allMatch(condition -> matches(row.get(condition.getCode()), condition))) {
                rows.add(row);
            }
        }
        // The table is in id order and List.sort is stable, so equal keys stay in ascending id.
        if (request != null && request.getSort() != null) {
            Comparator<Map<String, Object>> order = (a, b) -> 0;
            for (FieldSort sort : request.getSort()) {
                if (sort == null || sort.getField() == null) {
                    continue;
                }
                String field = sort.getField();
                Comparator<Map<String, Object>> byField = (a, b) -> compareValues(a.get(field), b.get(field));
                order = order.thenComparing("desc".equalsIgnoreCase(sort.getOrder()) ? byField.reversed() : byField);
            }
            rows.sort(order);
        }
        return rows;
    }

    private TreeMap<Long, Map<String, Object>> table(IEntityClass entityClass) {
        if (entityClass == null) {
            throw new IllegalArgumentException("no entity class given");
        }
        TreeMap<Long, Map<String, Object>> table = tables.get(entityClass.code());
        if (table == null) {
            throw new IllegalArgumentException("unknown entity class code: " + entityClass.code());
        }
        return table;
    }

    // ---------------------------------------------------------------- conditions

    private static boolean matches(Object stored, FieldCondition condition) {
        ConditionOp op = condition.getOperation() == null ? ConditionOp.eq : condition.getOperation();
        List<String> values = condition.getValue() == null ? Collections.emptyList() : condition.getValue();
        String first = values.isEmpty() ? null : values.get(0);
        switch (op) {
            case eq:
                return first != null && same(stored, first);
            case ne:
                return first == null || !same(stored, first);
            case in:
                return values.stream().anyMatch(value -> same(stored, value));
            case ni:
                return values.stream().noneMatch(value -> same(stored, value));
            case gt:
                return ordered(stored, first, order -> order > 0);
            case ge:
                return ordered(stored, first, order -> order >= 0);
            case lt:
                return ordered(stored, first, order -> order < 0);
            case le:
                return ordered(stored, first, order -> order <= 0);
            case like:
                return stored != null && first != null && stored.toString().contains(first.replace("%", ""));
            case ge_le:
                String from = first;
                String to = values.size() > 1 ? values.get(1) : null;
                return stored != null
                        && (isOpen(from) || ordered(stored, from, order -> order >= 0))
                        && (isOpen(to) || ordered(stored, to, order -> order <= 0));
            default:
                return false;
        }
    }

    /** A missing end of a ge_le range. */
    private static boolean isOpen(String bound) {
        return bound == null || bound.trim().isEmpty() || "null".equals(bound);
    }

    /** Compares a condition value with a stored value as the stored value's type. */
    private static boolean same(Object stored, String value) {
        if (stored == null || value == null) {
            return false;
        }
        if (stored instanceof Number) {
            BigDecimal number = toNumber(value);
            return number != null && toNumber(stored).compareTo(number) == 0;
        }
        if (stored instanceof Boolean) {
            return stored.toString().equalsIgnoreCase(value.trim());
        }
        return stored.toString().equals(value);
    }

    /** Whether stored and value can be compared and their order passes the test. */
    private static boolean ordered(Object stored, String value, IntPredicate test) {
        Integer order = compareOrNull(stored, value);
        return order != null && test.test(order);
    }

    /**
     * The sign of stored minus value, as the stored value's type (strings that both hold numbers
     * compare as numbers); null when they cannot be compared.
     */
    private static Integer compareOrNull(Object stored, String value) {
        if (stored == null || value == null) {
            return null;
        }
        if (stored instanceof Number) {
            BigDecimal number = toNumber(value);
            return number == null ? null : Integer.signum(toNumber(stored).compareTo(number));
        }
        BigDecimal left = toNumber(stored.toString());
        BigDecimal right = toNumber(value);
        if (left != null && right != null) {
            return Integer.signum(left.compareTo(right));
        }
        return Integer.signum(stored.toString().compareTo(value));
    }

    /** Orders stored values for sorting; missing values first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return toNumber(a).compareTo(toNumber(b));
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static BigDecimal toNumber(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- types

    private static final class EntityClass implements IEntityClass {

        private final String code;

        private final String name;

        private final Set<String> fieldCodes;

        private final List<IEntityField> fields;

        EntityClass(String code, String name, Set<String> fieldCodes) {
            this.code = code;
            this.name = name;
            this.fieldCodes = Collections.unmodifiableSet(fieldCodes);
            this.fields = fieldCodes.stream().map(EntityField::new).collect(Collectors.toList());
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public Collection<IEntityField> fields() {
            return fields;
        }

        @Override
        public IEntityClass extendEntityClass() {
            return null;
        }
    }

    private static final class EntityField implements IEntityField {

        private final String name;

        EntityField(String name) {
            this.name = name;
        }

        @Override
        public String name() {
            return name;
        }
    }

    private static final class Undo {

        private final String code;

        private final Long id;

        /** The row before the write; null when the write created it. */
        private final Map<String, Object> previous;

        Undo(String code, Long id, Map<String, Object> previous) {
            this.code = code;
            this.id = id;
            this.previous = previous;
        }
    }
}
