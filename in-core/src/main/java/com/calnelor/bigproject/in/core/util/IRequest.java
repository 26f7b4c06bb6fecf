/*
 * Fluent contract for building a query request. Implementations add or remove filter conditions on
 * fields and sub-fields, choose which fields and sub-fields come back, and set paging and sorting.
 * Each method returns T so calls can be chained. Each List form has a varargs twin taking the same
 * values.
 */
package com.calnelor.bigproject.in.core.util;

import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;

import java.util.List;

public interface IRequest<T> {

    //----------------------------条件查询---------------------
    T field(String key, ConditionOp op, List<?> values);

    /**
     * Sub-field variants address subKey inside the field named key.
     */
    T subField(String key, String subKey, ConditionOp op, List<?> values);

    T field(String key, ConditionOp op, Object... values);

    T subField(String key, String subKey, ConditionOp op, Object... values);

    T removeField(List<String> keys);

    T removeSubField(String key, List<String> subKeys);

    T removeField(String... keys);

    T removeSubField(String key, String... subKeys);


    //-----------------------------返回数据项---------------------
    T item(List<String> keys);

    T subItem(String key, List<String> subKeys);

    T item(String... keys);

    T subItem(String key, String... subKeys);

    T removeItem(List<String> keys);

    T removeSubItem(String key, List<String> subKeys);

    T removeItem(String... keys);

    T removeSubItem(String key, String... subKeys);

    //---------------------------分页---------------------------
    T pageNo(Integer pageNo);

    T pageSize(Integer pageSize);

    //---------------------------排序---------------------------
    T sort(String key, String order);

    T clearSort();
}
