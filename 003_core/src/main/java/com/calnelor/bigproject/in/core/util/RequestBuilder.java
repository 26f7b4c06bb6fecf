package com.calnelor.bigproject.in.core.util;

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
import java.util.stream.Collectors;

/**
 * Builds a ConditionQueryRequest from scratch; the twin of RequestParser, which edits an existing
 * one. Unlike RequestParser.field, field and subField add a condition next to the earlier ones on
 * the same code (so ge and lt on one field both apply); call removeField first to replace them.
 * build() returns a fresh request each time, so a builder can be changed and built again.
 */
public class RequestBuilder implements IRequest<RequestBuilder> {

    private final List<FieldCondition> fields = new ArrayList<>();

    private final List<SubFieldCondition> subFields = new ArrayList<>();

    private final List<String> items = new ArrayList<>();

    private final List<SubEntityItem> subItems = new ArrayList<>();

    private final List<FieldSort> sorts = new ArrayList<>();

    private Integer pageNo;

    private Integer pageSize;

    public RequestBuilder() {
    }

    public ConditionQueryRequest build() {
        Conditions conditions = new Conditions();
        conditions.setFields(fields.stream().map(RequestBuilder::copy).collect(Collectors.toList()));
        conditions.setEntities(subFields.stream().map(subField -> {
            SubFieldCondition copy = new SubFieldCondition();
            copy.setCode(subField.getCode());
            copy.setFields(subField.getFields().stream().map(RequestBuilder::copy).collect(Collectors.toList()));
            return copy;
        }).collect(Collectors.toList()));

        EntityItem entity = new EntityItem();
        entity.setFields(new ArrayList<>(items));
        entity.setEntities(subItems.stream().map(subItem -> {
            SubEntityItem copy = new SubEntityItem();
            copy.setCode(subItem.getCode());
            copy.setFields(new ArrayList<>(subItem.getFields()));
            return copy;
        }).collect(Collectors.toList()));

        ConditionQueryRequest request = new ConditionQueryRequest();
        request.setConditions(conditions);
        request.setEntity(entity);
        request.setSort(sorts.stream().map(sort -> {
            FieldSort copy = new FieldSort();
            copy.setField(sort.getField());
            copy.setOrder(sort.getOrder());
            return copy;
        }).collect(Collectors.toList()));
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        return request;
    }

    private static FieldCondition copy(FieldCondition field) {
        FieldCondition copy = new FieldCondition();
        copy.setCode(field.getCode());
        copy.setOperation(field.getOperation());
        copy.setValue(new ArrayList<>(field.getValue()));
        return copy;
    }

    private static FieldCondition condition(String code, ConditionOp op, List<?> values) {
        // Values become strings through String.valueOf, as in RequestParser.
        FieldCondition fieldCondition = new FieldCondition();
        fieldCondition.setCode(code);
        fieldCondition.setOperation(op);
        fieldCondition.setValue(values.stream().map(String::valueOf).collect(Collectors.toList()));
        return fieldCondition;
    }

    @Override
    public RequestBuilder field(String code, ConditionOp op, List<?> values) {
        fields.add(condition(code, op, values));
        return this;
    }

    @Override
    public RequestBuilder subField(String entityCode, String code, ConditionOp op, List<?> values) {
        boolean isExists = subFields.stream().anyMatch(subField -> subField.getCode().equals(entityCode));
        if (!isExists) {
            SubFieldCondition subFieldCondition = new SubFieldCondition();
            subFieldCondition.setCode(entityCode);
            subFieldCondition.setFields(new ArrayList<>());
            subFields.add(subFieldCondition);
        }
        subFields.stream().filter(subField -> subField.getCode().equals(entityCode))
                .forEach(subField -> subField.getFields().add(condition(code, op, values)));
        return this;
    }

    @Override
    public RequestBuilder field(String code, ConditionOp op, Object... values) {
        return field(code, op, Arrays.asList(values));
    }

    @Override
    public RequestBuilder subField(String entityCode, String code, ConditionOp op, Object... values) {
        return subField(entityCode, code, op, Arrays.asList(values));
    }

    @Override
    public RequestBuilder removeField(List<String> codes) {
        fields.removeIf(field -> codes.contains(field.getCode()));
        return this;
    }

    @Override
    public RequestBuilder removeSubField(String entityCode, List<String> codes) {
        subFields.stream().filter(subField -> subField.getCode().equals(entityCode))
                .forEach(subField -> subField.getFields().removeIf(field -> codes.contains(field.getCode())));
        return this;
    }

    @Override
    public RequestBuilder removeField(String... codes) {
        return removeField(Arrays.asList(codes));
    }

    @Override
    public RequestBuilder removeSubField(String entityCode, String... codes) {
        return removeSubField(entityCode, Arrays.asList(codes));
    }

    @Override
    public RequestBuilder item(List<String> fields) {
        // As in RequestParser: named fields move to the end without being duplicated.
        items.removeAll(fields);
        items.addAll(fields);
        return this;
    }

    @Override
    public RequestBuilder subItem(String entityCode, List<String> fields) {
        boolean isExists = subItems.stream().anyMatch(subItem -> subItem.getCode().equals(entityCode));
        if (!isExists) {
            SubEntityItem subEntityItem = new SubEntityItem();
            subEntityItem.setCode(entityCode);
            subEntityItem.setFields(new ArrayList<>());
            subItems.add(subEntityItem);
        }
        subItems.stream().filter(subItem -> subItem.getCode().equals(entityCode))
                .forEach(subItem -> {
                    subItem.getFields().removeAll(fields);
                    subItem.getFields().addAll(fields);
                });
        return this;
    }

    @Override
    public RequestBuilder item(String... fields) {
        return item(Arrays.asList(fields));
    }

    @Override
    public RequestBuilder subItem(String entityCode, String... fields) {
        return subItem(entityCode, Arrays.asList(fields));
    }

    @Override
    public RequestBuilder removeItem(List<String> fields) {
        items.removeAll(fields);
        return this;
    }

    @Override
    public RequestBuilder removeSubItem(String entityCode, List<String> fields) {
        subItems.stream().filter(subItem -> subItem.getCode().equals(entityCode))
                .forEach(subItem -> subItem.getFields().removeAll(fields));
        return this;
    }

    @Override
    public RequestBuilder removeItem(String... fields) {
        return removeItem(Arrays.asList(fields));
    }

    @Override
    public RequestBuilder removeSubItem(String entityCode, String... fields) {
        return removeSubItem(entityCode, Arrays.asList(fields));
    }

    @Override
    public RequestBuilder pageNo(Integer pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    @Override
    public RequestBuilder pageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public RequestBuilder sort(String field, String order) {
        FieldSort fieldSort = new FieldSort();
        fieldSort.setField(field);
        fieldSort.setOrder(order);
        sorts.add(fieldSort);
        return this;
    }

    @Override
    public RequestBuilder clearSort() {
        sorts.clear();
        return this;
    }
}
