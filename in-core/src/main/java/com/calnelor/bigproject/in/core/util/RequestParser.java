/*
 * Wraps a ConditionQueryRequest in a fluent builder that edits that same request object in place,
 * so every change is visible to whoever holds the request. parse runs the constructor, which fills
 * in any missing conditions, sort, entity and nested lists, so later methods can add or remove
 * without null checks. Field and sub-entity conditions are kept one per code: setting a code again
 * replaces the earlier entry. Item methods move requested field names to the end of the
 * selected-field lists, and value/subValue read condition values back as strings.
 */
package com.calnelor.bigproject.in.core.util;

import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.Conditions;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.EntityItem;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldCondition;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldSort;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.SubEntityItem;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.SubFieldCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 简化对于ConditionQueryRequest请求参数的构造过程
 */
public class RequestParser implements IRequest<RequestParser> {

    /**
     * The caller's request itself; all edits land on it.
     */
    private ConditionQueryRequest request;

    /**
     * Null is rejected with ElephantException. Anything else is completed so that
     * conditions.fields, conditions.entities, sort, entity.fields and entity.entities are
     * non-null, and lists that already exist are kept rather than replaced.
     */
    private RequestParser(ConditionQueryRequest request) {
        if (request == null) {
            throw new ElephantException("request为空，无法转换");
        }

        this.request = request;

        if (request.getConditions() == null) {
            request.setConditions(new Conditions());
        }

        if (request.getConditions().getFields() == null) {
            request.getConditions().setFields(new ArrayList<>());
        }

        if (request.getConditions().getEntities() == null) {
            request.getConditions().setEntities(new ArrayList<>());
        }

        if (request.getSort() == null) {
            request.setSort(new ArrayList<>());
        }

        if (request.getEntity() == null) {
            request.setEntity(new EntityItem());
        }

        if (request.getEntity().getFields() == null) {
            request.getEntity().setFields(new ArrayList<>());
        }

        if (request.getEntity().getEntities() == null) {
            request.getEntity().setEntities(new ArrayList<>());
        }
    }

    public static RequestParser parse(ConditionQueryRequest request) {
        return new RequestParser(request);
    }

    @Override
    public RequestParser field(String code, ConditionOp op, List<?> values) {
        List<String> strValues = values.stream().map(String::valueOf).collect(Collectors.toList());
        request.getConditions().getFields().removeIf(field -> field.getCode().equals(code));
        FieldCondition fieldCondition = new FieldCondition();
        fieldCondition.setCode(code);
        fieldCondition.setOperation(op);
        fieldCondition.setValue(strValues);
        request.getConditions().getFields().add(fieldCondition);
        return this;
    }

    @Override
    public RequestParser subField(String entityCode, String code, ConditionOp op, List<?> values) {
        List<String> strValues = values.stream().map(String::valueOf).collect(Collectors.toList());

        // 不存在的话，添加一次，以便于更新
        boolean isExists = request.getConditions().getEntities().stream().anyMatch(field -> field.getCode().equals(entityCode));
        // The group is created with an empty field list so the forEach below can call removeIf and
        // add on it.
        if (!isExists) {
            SubFieldCondition subFieldCondition = new SubFieldCondition();
            subFieldCondition.setCode(entityCode);
            subFieldCondition.setFields(new ArrayList<>());
            request.getConditions().getEntities().add(subFieldCondition);
        }

        request.getConditions().getEntities().stream().filter(
                subField -> subField.getCode().equals(entityCode))
            .forEach(subField -> {
                subField.getFields().removeIf(field -> field.getCode().equals(code));
                FieldCondition fieldCondition = new FieldCondition();
                fieldCondition.setCode(code);
                fieldCondition.setOperation(op);
                fieldCondition.setValue(strValues);
                subField.getFields().add(fieldCondition);
            });

        return this;
    }

    /**
     * Values are stringified here and again in the List overload, which the call below resolves to
     * because strValues is a List. The second conversion leaves strings unchanged.
     */
    @Override
    public RequestParser field(String code, ConditionOp op, Object... values) {
        List<String> strValues = Arrays.stream(values).map(String::valueOf).collect(Collectors.toList());
        field(code, op, strValues);
        return this;
    }

    /**
     * Same conversion as above, then delegates to the List overload of subField.
     */
    @Override
    public RequestParser subField(String entityCode, String code, ConditionOp op, Object... values) {
        List<String> strValues = Arrays.stream(values).map(String::valueOf).collect(Collectors.toList());
        subField(entityCode, code, op, strValues);
        return this;
    }

    /**
     * Removes every condition whose code is in codes; codes with no condition are ignored.
     */
    @Override
    public RequestParser removeField(List<String> codes) {
        request.getConditions().getFields().removeIf(field -> codes.contains(field.getCode()));
        return this;
    }

    /**
     * Only the field conditions inside matching groups are removed; the group itself stays,
     * possibly with an empty field list.
     */
    @Override
    public RequestParser removeSubField(String entityCode, List<String> codes) {
        request.getConditions().getEntities()
                .stream().filter(subField -> subField.getCode().equals(entityCode))
                .forEach(subField -> subField.getFields().removeIf(field -> codes.contains(field.getCode())));
        return this;
    }


    @Override
    public RequestParser removeField(String... codes) {
        return removeField(Arrays.asList(codes));
    }

    @Override
    public RequestParser removeSubField(String entityCode, String... codes) {
        return removeSubField(entityCode, Arrays.asList(codes));
    }

    /**
     * removeAll then addAll moves already-selected names to the end instead of duplicating them:
     * with [a, b, c] selected, item(b, d) gives [a, c, b, d].
     */
    @Override
    public RequestParser item(List<String> fields) {
        request.getEntity().getFields().removeAll(fields);
        request.getEntity().getFields().addAll(fields);
        return this;
    }

    @Override
    public RequestParser subItem(String entityCode, List<String> fields) {
        // 不存在的话，添加一次，以便于更新
        boolean isExists = request.getEntity().getEntities().stream().anyMatch(field -> field.getCode().equals(entityCode));
        if (!isExists) {
            SubEntityItem subEntityItem = new SubEntityItem();
            subEntityItem.setCode(entityCode);
            subEntityItem.setFields(new ArrayList<>());
            request.getEntity().getEntities().add(subEntityItem);
        }

        request.getEntity().getEntities().stream().filter(subField -> subField.getCode().equals(entityCode))
            .forEach(subField -> {
                subField.getFields().removeAll(fields);
                subField.getFields().addAll(fields);
            });
        return this;
    }

    @Override
    public RequestParser item(String... fields) {
        item(Arrays.asList(fields));
        return this;
    }

    @Override
    public RequestParser subItem(String entityCode, String... fields) {
        subItem(entityCode, Arrays.asList(fields));
        return this;
    }

    /**
     * Removes every occurrence of each name; names not selected are ignored.
     */
    @Override
    public RequestParser removeItem(List<String> fields) {
        request.getEntity().getFields().removeAll(fields);
        return this;
    }

    /**
     * The SubEntityItem stays even when its field list becomes empty.
     */
    @Override
    public RequestParser removeSubItem(String entityCode, List<String> fields) {
        request.getEntity().getEntities()
                .stream().filter(subField -> subField.getCode().equals(entityCode))
                .forEach(subField -> subField.getFields().removeAll(fields));
        return this;
    }

    @Override
    public RequestParser removeItem(String... fields) {
        return removeItem(Arrays.asList(fields));
    }

    @Override
    public RequestParser removeSubItem(String entityCode, String... fields) {
        return removeSubItem(entityCode, Arrays.asList(fields));
    }

    /**
     * Stored as given; no range or null check is made here.
     */
    @Override
    public RequestParser pageNo(Integer pageNo) {
        request.setPageNo(pageNo);
        return this;
    }

    @Override
    public RequestParser pageSize(Integer pageSize) {
        request.setPageSize(pageSize);
        return this;
    }

    /**
     * Appends, so sorting on the same field twice adds two entries; call clearSort first to
     * replace the order.
     */
    @Override
    public RequestParser sort(String field, String order) {
        FieldSort fieldSort = new FieldSort();
        fieldSort.setField(field);
        fieldSort.setOrder(order);
        request.getSort().add(fieldSort);
        return this;
    }

    @Override
    public RequestParser clearSort() {
        request.getSort().clear();
        return this;
    }

    /**
     * Returns what getValue gives for the first condition with this code, or a new empty list when
     * none matches.
     */
    public List<String> value(String code) {
        Optional<FieldCondition> optional = request.getConditions().getFields().stream()
                .filter(field -> field.getCode().equals(code))
                .findFirst();

        if (!optional.isPresent()) {
            return new ArrayList<>();
        }

        return optional.get().getValue();
    }

    /**
     * Looks up the group by entityCode, then the condition by code; if either is missing, the
     * result is an empty list.
     */
    public List<String> subValue(String entityCode, String code) {
        Optional<SubFieldCondition> optional = request.getConditions().getEntities().stream()
                .filter(subField -> subField.getCode().equals(entityCode))
                .findFirst();

        if (!optional.isPresent()) {
            return new ArrayList<>();
        }

        Optional<FieldCondition> fieldOptional = optional.get().getFields().stream()
                .filter(field -> field.getCode().equals(code))
                .findFirst();

        if (!fieldOptional.isPresent()) {
            return new ArrayList<>();
        }

        return fieldOptional.get().getValue();
    }
}
