/*
 * Declares lookups of pre-order records by sales bill number and status, by invoice number and
 * code, or by id, plus insert, delete and update.
 */
package com.calnelor.bigproject.in.core.domain.preorder;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.PreOrderEntity;

import java.util.List;

public interface PreOrderService {

    /**
     * The statuses are a varargs list, and the implementation matches them as a set of allowed
     * values.
     */
    List<PreOrderEntity> selectPreOrdersBySalesbillNo(String billNo, Integer... status);

    PreOrderEntity selectPreOrderByInvoiceNoAndCode(String invoiceNo, String invoiceCode);

    Long insertPreOrderData(PreOrderEntity preOrderEntity);

    int deletePreOrderData(long id);

	Integer updatePreOrderData(long id, JSONObject jsonObject);

	PreOrderEntity selectPreOrderByInvoiceNoAndCodeAndId(String invoiceNo, String invoiceCode, Long id);

	PreOrderEntity selectPreOrder(String salesbillNo, String invoiceNo, String invoiceCode);
}
