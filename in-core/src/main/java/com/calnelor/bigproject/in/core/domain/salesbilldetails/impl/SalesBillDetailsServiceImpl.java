/*
 * Reads, updates and deletes sales bill detail records in the entity store, resolving the entity
 * class by the code salesBillDetails before every store call. Queries build conditions with
 * RequestBuilder, call findByCondition and map the row maps onto SalesBillDetailsEntity, and they
 * return null when no row matches. The three-field lookup also logs its inputs and, when rows are
 * found, the full result.
 */
package com.calnelor.bigproject.in.core.domain.salesbilldetails.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.salesbilldetails.SalesBillDetailsService;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesBillDetailsServiceImpl implements SalesBillDetailsService {
	/**
	 * Instance logger named after the runtime class; only getSalesBillDetails uses it.
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private PlainEntityServiceWrapper entityService;

	private IEntityClass getEntityClass() {
		IEntityClass optionalEntityClass = entityService.loadByCode("salesBillDetails");
		return optionalEntityClass;
	}

	@Override
	public Integer updateSalesBillDetailsData(long id, JSONObject jsonObject) {
		Integer either = entityService.updateById(getEntityClass(), id, jsonObject);
		return either;
	}

    @Override
    public List<SalesBillDetailsEntity> getSalesBillDetailsToSalesBillNo(String salesBillNo) {
    	ConditionQueryRequest request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesBillNo)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		// No match yields null, not an empty list.
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		List<SalesBillDetailsEntity> salesBillDetailsList = BeanUtils.convertObject(tuple2Either.getRows(), SalesBillDetailsEntity.class);
		return salesBillDetailsList;
    }

	@Override
	public boolean deleteSalesBillDetails(List<Long> ids) {
		// Each id triggers its own entity-class lookup and deleteOne; a null list throws
		// NullPointerException.
		ids.forEach(id -> {
			entityService.deleteOne(getEntityClass(), id);
		});
		// deleteOne results are ignored, so true is returned whatever each delete reported.
		return true;
	}

	@Override
    public SalesBillDetailsEntity getSalesBillDetailsToId(Long id) {
    	// Queries by id with page size 1 and converts only the first row, returning null when the
    	// id matches nothing.
    	ConditionQueryRequest request = new RequestBuilder()
				.field("id", ConditionOp.eq, id)
				.pageSize(1).build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		return BeanUtils.convertObject(tuple2Either.getRows().get(0), SalesBillDetailsEntity.class);
    }

	@Override
    public List<SalesBillDetailsEntity> getSalesBillDetails(String salesbillNo, String purchasingDocumentNumber, String salesbillItemNo) {
		// Logs the three keys before the query, so a lookup can be traced even when it returns
		// null.
		logger.info("getSalesBillDetails salesbillNo={} purchasingDocumentNumber={} salesbillItemNo={}", salesbillNo , purchasingDocumentNumber , salesbillItemNo);
    	ConditionQueryRequest request = new RequestBuilder()
				.field("salesbill_no", ConditionOp.eq, salesbillNo)
				.field("purchasing_document_number", ConditionOp.eq, purchasingDocumentNumber)
				.field("salesbill_item_no", ConditionOp.eq, salesbillItemNo)
				.build();
		DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(getEntityClass(), request);
		if(ValidatorUtil.isEmpty(tuple2Either.getRows())){
			return null;
		}
		// Reached only with a non-empty result; the whole DataCollection is serialised with
		// fastjson, so the log line grows with the number of rows.
		logger.info("getSalesBillDetails salesbillNo={} purchasingDocumentNumber={} salesbillItemNo={} result={}", salesbillNo , purchasingDocumentNumber , salesbillItemNo , JSONObject.toJSONString(tuple2Either));
		List<SalesBillDetailsEntity> salesBillDetailsList = BeanUtils.convertObject(tuple2Either.getRows(), SalesBillDetailsEntity.class);
		return salesBillDetailsList;
    }
}
