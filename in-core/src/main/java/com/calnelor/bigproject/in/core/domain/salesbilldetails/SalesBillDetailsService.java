/*
 * Declares updates, lookups by sales bill number, by id or by a three-field key, and batch
 * deletion of sales bill detail records.
 */
package com.calnelor.bigproject.in.core.domain.salesbilldetails;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;

import java.util.List;

public interface SalesBillDetailsService {

	Integer updateSalesBillDetailsData(long id, JSONObject jsonObject);

    List<SalesBillDetailsEntity> getSalesBillDetailsToSalesBillNo(String salesBillNo);

	boolean deleteSalesBillDetails(List<Long> ids);

	SalesBillDetailsEntity getSalesBillDetailsToId(Long id);

	/**
	 * Looks up details by sales bill number, purchasing document number and sales bill item number
	 * together.
	 */
	List<SalesBillDetailsEntity> getSalesBillDetails(String salesbillNo, String purchasingDocumentNumber, String salesbillItemNo);
}
