/*
 * Declares insert, lookup by invoice number with an optional invoice code, delete and update for
 * scanned invoice records, taking the data as raw JSON.
 */
package com.calnelor.bigproject.in.core.domain.scaninvoice;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.ScanInvoiceEntity;

public interface ScanInvoiceService {

    Long insertScanInvoiceData(JSONObject jsonObject);
    ScanInvoiceEntity selectScanInvoiceByInvoiceNoOnCode(String invoiceNo, String invoiceCode);
    int deleteScanInvoiceData(long id);
    Integer updateScanInvoice(Long id, JSONObject jsonObject);
}
