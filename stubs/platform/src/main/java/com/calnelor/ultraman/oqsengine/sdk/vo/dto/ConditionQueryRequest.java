// Stands in for the platform library (entity engine SDK): a query on one entity class.
package com.calnelor.ultraman.oqsengine.sdk.vo.dto;

import java.util.List;

/**
 * Wire form: {"pageNo":1,"pageSize":100,"sort":[{"field":..,"order":"desc"}],
 * "entity":{"fields":[..],"entities":[..]},
 * "conditions":{"fields":[{"code":..,"operation":"eq","value":[".."]}],"entities":[..]}}.
 * Without pageSize every matching row is returned; without sort rows come in ascending id.
 */
public class ConditionQueryRequest {

    private Integer pageNo;

    private Integer pageSize;

    private Conditions conditions;

    private List<FieldSort> sort;

    private EntityItem entity;

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Conditions getConditions() {
        return conditions;
    }

    public void setConditions(Conditions conditions) {
        this.conditions = conditions;
    }

    public List<FieldSort> getSort() {
        return sort;
    }

    public void setSort(List<FieldSort> sort) {
        this.sort = sort;
    }

    public EntityItem getEntity() {
        return entity;
    }

    public void setEntity(EntityItem entity) {
        this.entity = entity;
    }
}
