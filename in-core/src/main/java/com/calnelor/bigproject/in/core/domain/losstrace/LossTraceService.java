/*
 * Declares loss-trace operations: update by id from JSON, lookup by sales bill number, deletion of
 * a list of ids with a boolean result, and an export query by invoice id and date strings.
 */
package com.calnelor.bigproject.in.core.domain.losstrace;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.LossTraceEntity;

import java.util.List;

public interface LossTraceService {
    Integer updateLossTraceData(long id, JSONObject json);
    List<LossTraceEntity> getLossTraceToSalesBillNo(String salesBillNo);
    boolean deleteLossTrace(List<Long> asList);

    List<LossTraceEntity> getLossTraceToExport(String invoiceId, String date, String startDate);
}
