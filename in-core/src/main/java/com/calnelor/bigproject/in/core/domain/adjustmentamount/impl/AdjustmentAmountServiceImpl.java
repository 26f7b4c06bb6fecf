/*
 * Stores and queries adjustment amount records through the generic entity store wrapper, resolving
 * the adjustmentAmount entity class by code on each call. The three lookups differ only in which
 * fields must equal the given values. Each one turns the rows into AdjustmentAmountEntity objects,
 * or returns null when there are none. Updating and deleting work by record id.
 */
package com.calnelor.bigproject.in.core.domain.adjustmentamount.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.adjustmentamount.AdjustmentAmountService;
import com.calnelor.bigproject.in.core.repository.model.AdjustmentAmountEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdjustmentAmountServiceImpl implements AdjustmentAmountService {

    @Autowired
    private PlainEntityServiceWrapper entityService;


    /**
     * Nothing is cached, so every method, and every loop step in the delete method, repeats this
     * lookup.
     */
    private IEntityClass getEntityClass(){
        IEntityClass optionalEntityClass = entityService.loadByCode("adjustmentAmount");
        return optionalEntityClass;
    }

    @Override
    public Integer updateAdjustmentAmountData(long id, JSONObject jsonObject) {
        // The JSON object is passed through unchanged as the field values. Whatever count the
        // wrapper reports is returned as it stands.
        Integer count = entityService.updateById(getEntityClass(), id, jsonObject);
        return count;
    }

    @Override
    public List<AdjustmentAmountEntity> getAdjustmentAmountToSalesBillNo(String salesBillNo) {

        // No pageSize is set here, unlike the material document lookup, so the number of rows
        // returned is whatever RequestBuilder uses by default.
        ConditionQueryRequest request = new RequestBuilder()
                .field("salesbill_no", ConditionOp.eq, salesBillNo).build();

        DataCollection<Map<String, Object>> result = entityService.findByCondition(getEntityClass(), request);
        // This returns null, not an empty list, so callers must check for null before iterating.
        if (ValidatorUtil.isEmpty(result.getRows())) {
            return null;
        }

        List<AdjustmentAmountEntity> adjustmentAmountList = BeanUtils.convertObject(result.getRows(), AdjustmentAmountEntity.class);
        return adjustmentAmountList;
    }

    @Override
    public boolean deleteAdjustmentAmount(List<Long> ids) {
        // Ids are deleted one at a time, each with a new class lookup. If one call throws, the
        // earlier deletes stay done and the later ids are skipped. An empty list deletes nothing.
        ids.forEach(id -> entityService.deleteOne(getEntityClass(), id));

        // This is true in every case where no exception is thrown, whatever deleteOne reported.
        return true;
    }

    @Override
    public List<AdjustmentAmountEntity> getAdjustmentAmountToExport(String salesBillNo, String purchasingDocumentNumber,String salesbillItemNo) {
        // Each field call adds one equality condition to the same request, so all three values
        // must be given for the match to be narrowed on all three.
        ConditionQueryRequest request = new RequestBuilder()
                .field("salesbill_no", ConditionOp.eq, salesBillNo)
                .field("purchasing_document_number", ConditionOp.eq, purchasingDocumentNumber)
                .field("salesbill_item_no", ConditionOp.eq, salesbillItemNo).build();

        DataCollection<Map<String, Object>> result = entityService.findByCondition(getEntityClass(), request);
        // As in the other lookups, no match returns null instead of an empty list.
        if (ValidatorUtil.isEmpty(result.getRows())) {
            return null;
        }

        List<AdjustmentAmountEntity> adjustmentAmountList = BeanUtils.convertObject(result.getRows(), AdjustmentAmountEntity.class);
        return adjustmentAmountList;
    }

    @Override
    public List<AdjustmentAmountEntity> getAdjustmentAmountToItemCode(String salesBillNo, String itemCode) {
        // There are two equality conditions here, sales bill number and item code. Like the other
        // lookups, it sets no page size.
        ConditionQueryRequest request = new RequestBuilder()
                .field("salesbill_no", ConditionOp.eq, salesBillNo)
                .field("item_code", ConditionOp.eq, itemCode).build();

        DataCollection<Map<String, Object>> result = entityService.findByCondition(getEntityClass(), request);
        // No match returns null here as well, so callers must check before use.
        if (ValidatorUtil.isEmpty(result.getRows())) {
            return null;
        }

        List<AdjustmentAmountEntity> adjustmentAmountList = BeanUtils.convertObject(result.getRows(), AdjustmentAmountEntity.class);
        return adjustmentAmountList;
    }
}
