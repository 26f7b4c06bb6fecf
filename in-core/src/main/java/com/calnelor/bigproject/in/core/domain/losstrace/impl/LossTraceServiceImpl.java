/*
 * Reads, updates and deletes loss-trace records in the entity store reached through
 * PlainEntityServiceWrapper, and each method first resolves the entity class by the code
 * lossTrace. Queries filter on sales bill number, or for export also on purchasing document number
 * and item number, then map the returned row maps onto LossTraceEntity.
 */
package com.calnelor.bigproject.in.core.domain.losstrace.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.losstrace.LossTraceService;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;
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
public class LossTraceServiceImpl implements LossTraceService {

	@Autowired
	private PlainEntityServiceWrapper entityService;

	/**
	 * Looks the entity class up again on every call and caches nothing, so each store operation
	 * below pays one lookup.
	 */
	private IEntityClass getEntityClass() {
		IEntityClass optionalEntityClass = entityService.loadByCode("lossTrace");
		return optionalEntityClass;
	}

	@Override
	public Integer updateLossTraceData(long id, JSONObject jsonObject) {
		Integer either = entityService.updateById(getEntityClass(), id, jsonObject);
		return either;
	}

    @Override
    public List<LossTraceEntity> getLossTraceToSalesBillNo(String salesBillNo) {
    	ConditionQueryRequest request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		// An empty result gives null, not an empty list, so callers must check for null.
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		List<LossTraceEntity> lossTraceList = BeanUtils.convertObject(tuple2Either.getRows(), LossTraceEntity.class);
		return lossTraceList;
    }

	@Override
	public boolean deleteLossTrace(List<Long> ids) {
		// Deletes one id at a time and reloads the entity class for each id; a null list throws
		// NullPointerException.
		ids.forEach(id -> {
			entityService.deleteOne(getEntityClass(), id);
		});
		// The result of each deleteOne is not checked, so true comes back whatever the deletes
		// reported.
		return true;
	}

	@Override
    public List<LossTraceEntity> getLossTraceToExport(String salesBillNo, String purchasingDocumentNumber, String salesbillItemNo) {
    	// Adds an equality condition for each of the three fields, even when a value is null.
    	ConditionQueryRequest request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.field("purchasing_document_number", ConditionOp.eq, purchasingDocumentNumber)
				.field("salesbill_item_no", ConditionOp.eq, salesbillItemNo)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		// As in the lookup by sales bill number, no match yields null rather than an empty list.
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		List<LossTraceEntity> lossTraceList = BeanUtils.convertObject(tuple2Either.getRows(), LossTraceEntity.class);
		return lossTraceList;
    }
	
}
