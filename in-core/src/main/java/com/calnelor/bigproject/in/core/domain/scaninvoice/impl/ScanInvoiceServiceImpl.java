/*
 * Keeps scanned invoice records in the entity service under the code scanInvoice. Inserts and
 * updates pass the caller's JSON straight through to the wrapper. The lookup builds a condition
 * query and maps its first row to a ScanInvoiceEntity. Every public method reloads the entity
 * class through getEntityClass before calling the wrapper.
 */
package com.calnelor.bigproject.in.core.domain.scaninvoice.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.scaninvoice.ScanInvoiceService;
import com.calnelor.bigproject.in.core.repository.model.ScanInvoiceEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScanInvoiceServiceImpl implements ScanInvoiceService {
    @Autowired
    private PlainEntityServiceWrapper entityService;
    private IEntityClass getEntityClass() {

        IEntityClass optionalEntityClass = entityService.loadByCode("scanInvoice");
        return optionalEntityClass;
    }
    /**
     * Loads an entity class for whatever code the caller passes, unlike getEntityClass, which is
     * fixed to scanInvoice.
     */
    private IEntityClass entityClass(String ticketCode) {
        IEntityClass entityOpt = entityService.loadByCode(ticketCode);
        return entityOpt;
    }
    @Override
    public Long insertScanInvoiceData(JSONObject jsonObject) {
        Long either = entityService.create(getEntityClass(), jsonObject);
        return either;
    }

    @Override
    public ScanInvoiceEntity selectScanInvoiceByInvoiceNoOnCode(String invoiceNo, String invoiceCode) {
        // The invoice number is always a filter. The code is added only when it is non-empty, so a
        // blank code matches on the number alone.
        RequestBuilder request =
                new RequestBuilder()
                        .field("invoice_no", ConditionOp.eq, invoiceNo);

        if(ValidatorUtil.isNotEmpty(invoiceCode)){
            request.field("invoice_code", ConditionOp.eq, invoiceCode);
        }

        // With page size 1, at most one row comes back, and that is the row that gets converted.
        ConditionQueryRequest conditionQueryRequest = request.pageSize(1).build();

        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), conditionQueryRequest);
        // Returns null when no row matches.
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(
                tuple2Either.getRows().get(0)
                , ScanInvoiceEntity.class);
    }

    @Override
    public int deleteScanInvoiceData(long id) {
        Integer either = entityService.deleteOne(getEntityClass(), id);
        return either;
    }

    @Override
    public Integer updateScanInvoice(Long id, JSONObject jsonObject) {
        // Passes the JSON unchanged to the wrapper's update for this id and returns the wrapper's
        // result.
        Integer either = entityService.updateById(getEntityClass(), id, jsonObject);
        return either;
    }
}
