package com.calnelor.bigproject.in.core.util;

import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.Conditions;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.EntityItem;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldCondition;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.FieldSort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds a ConditionQueryRequest from scratch; the twin of RequestParser, which edits an existing
 * one. Unlike RequestParser.field, field adds a condition next to the earlier ones on
 * the same code (so ge and lt on one field both apply); call removeField first to replace them.
 * build() returns a fresh request each time, so a builder can be changed and built again.
 */
public class RequestBuilder {

    private final List<FieldCondition> fields = new ArrayList<>();

    private final List<String> items = new ArrayList<>();

    private final List<FieldSort> sorts = new ArrayList<>();

    private Integer pageNo;

    private Integer pageSize;

    public RequestBuilder() {
    }

    public ConditionQueryRequest build() {
        Conditions conditions = new Conditions();
        conditions.setFields(fields.stream().map(RequestBuilder::copy).collect(Collectors.toList()));
        conditions.setEntities(new ArrayList<>());

        EntityItem entity = new EntityItem();
        entity.setFields(new ArrayList<>(items));
        entity.setEntities(new ArrayList<>());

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

    public RequestBuilder field(String code, ConditionOp op, List<?> values) {
        fields.add(condition(code, op, values));
        return this;
    }

    public RequestBuilder field(String code, ConditionOp op, Object... values) {
        return field(code, op, Arrays.asList(values));
    }

    public RequestBuilder removeField(String... codes) {
        List<String> codeList = Arrays.asList(codes);
        fields.removeIf(field -> codeList.contains(field.getCode()));
        return this;
    }

    public RequestBuilder item(String... fields) {
        // As in RequestParser: named fields move to the end without being duplicated.
        List<String> fieldList = Arrays.asList(fields);
        items.removeAll(fieldList);
        items.addAll(fieldList);
        return this;
    }

    public RequestBuilder pageNo(Integer pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public RequestBuilder pageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public RequestBuilder sort(String field, String order) {
        FieldSort fieldSort = new FieldSort();
        fieldSort.setField(field);
        fieldSort.setOrder(order);
        sorts.add(fieldSort);
        return this;
    }
}
