/*
 * Queries and maintains pre-order records in the entity store, resolving the entity class by the
 * code preOrder before each call. Lookups build a condition request with RequestBuilder, run
 * findByCondition and convert the row maps to PreOrderEntity. Single-record lookups request one
 * row and convert the first. Inserts convert the entity to JSON before create, while updates take
 * a JSONObject that the caller builds for a given id.
 */
package com.calnelor.bigproject.in.core.domain.preorder.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.preorder.PreOrderService;
import com.calnelor.bigproject.in.core.repository.model.PreOrderEntity;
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
public class PreOrderServiceImpl implements PreOrderService {

    @Autowired
    private PlainEntityServiceWrapper entityService;

	private IEntityClass getEntityClass() {
		IEntityClass optionalEntityClass = entityService.loadByCode("preOrder");
		return optionalEntityClass;
	}

    @Override
    public List<PreOrderEntity> selectPreOrdersBySalesbillNo(String salesbillNo, Integer... status) {
    	ConditionQueryRequest request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesbillNo)
				.field("status", ConditionOp.in, status)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		// Returns null rather than an empty list when nothing matches.
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		return BeanUtils.convertObject(tuple2Either.getRows(), PreOrderEntity.class);
    }

    @Override
    public PreOrderEntity selectPreOrderByInvoiceNoAndCode(String invoiceNo, String invoiceCode) {
    	RequestBuilder request = new RequestBuilder()
				.field("invoice_no", ConditionOp.eq, invoiceNo);
    	// The invoice code condition is added only when the code is non-empty, so a null or empty
    	// code matches on invoice number alone.
    	if(ValidatorUtil.isNotEmpty(invoiceCode)) {
    		request.field("invoice_code", ConditionOp.eq, invoiceCode);
    	}
    	// Page size 1 limits the request to one row; no sort order is set here, so if several
    	// pre-orders share the invoice, any one of them may come back.
    	ConditionQueryRequest conditionQueryRequest = request.pageSize(1).build();
    	DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), conditionQueryRequest);
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), PreOrderEntity.class);
    }

    @Override
    public PreOrderEntity selectPreOrderByInvoiceNoAndCodeAndId(String invoiceNo, String invoiceCode, Long id) {
    	RequestBuilder request = new RequestBuilder()
				.field("invoice_no", ConditionOp.eq, invoiceNo);
    	if(ValidatorUtil.isNotEmpty(invoiceCode)) {
    		request.field("invoice_code", ConditionOp.eq, invoiceCode);
    	}
    	// Adds the id as a ConditionOp.ni condition after the invoice filters, then limits the
    	// result to one row.
    	ConditionQueryRequest conditionQueryRequest = request.field("id", ConditionOp.ni, id).pageSize(1).build();
    	DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), conditionQueryRequest);
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), PreOrderEntity.class);
    }

    @Override
    public Long insertPreOrderData(PreOrderEntity preOrderEntity) {
    	// BeanUtils.convertJSON turns the entity into the JSON payload for create, whose Long
    	// result is returned unchanged.
    	Long either = entityService.create(getEntityClass(), BeanUtils.convertJSON(preOrderEntity));
    	return either;
    }

    @Override
    public int deletePreOrderData(long id) {
    	// The Integer from deleteOne is unboxed to int on return, so a null result would throw
    	// NullPointerException.
    	Integer either = entityService.deleteOne(getEntityClass(), id);
    	return either;
    }

	@Override
	public Integer updatePreOrderData(long id, JSONObject jsonObject) {
    	Integer either = entityService.updateById(getEntityClass(), id, jsonObject);
    	return either;
	}

	@Override
	public PreOrderEntity selectPreOrder(String salesbillNo, String invoiceNo, String invoiceCode) {
		RequestBuilder request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesbillNo)
				.field("invoice_no", ConditionOp.eq, invoiceNo);
		// As in the invoice lookups, a blank invoice code drops that condition, which leaves sales
		// bill number and invoice number as the only filters.
		if(ValidatorUtil.isNotEmpty(invoiceCode)){
			request.field("invoice_code", ConditionOp.eq, invoiceCode);
		}
		ConditionQueryRequest conditionQueryRequest = request.pageSize(1).build();
		
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), conditionQueryRequest);
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), PreOrderEntity.class);
	}
}
