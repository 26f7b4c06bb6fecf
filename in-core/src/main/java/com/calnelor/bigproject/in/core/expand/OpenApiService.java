/*
 * Declares bill and settlement data exchanges, all but one returning a String.
 */
package com.calnelor.bigproject.in.core.expand;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.model.domain.SettlementResultMsg;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;

import java.util.Map;

public interface OpenApiService {
    /**
     * Produces a Map<String,Object>, the same type syncEpmBillData takes alongside a sales bill
     * number.
     */
    public Map<String,Object> prepareEpmBillData(SalesbillEntity entity);

    public String syncEpmBillData(String salesBillNo, Map<String,Object> billInfo);
    public String billResult(SettlementResultMsg entity);

    /**
     * The two logistics sync methods share one signature: a sales bill number plus a JSONObject.
     */
    public String syncLogisticsBillResult(String salesBillNo, com.alibaba.fastjson.JSONObject billInfo);

    public String syncLogisticsCPBillResult(String salesBillNo, com.alibaba.fastjson.JSONObject billInfo);
    /**
     * procSynData, differenceAdjustment and autoAudit share one signature: a code string plus a
     * JSONObject request.
     */
    public String procSynData(String code, com.alibaba.fastjson.JSONObject request);

    public String differenceAdjustment(String code, com.alibaba.fastjson.JSONObject request);

    public String autoAudit(String code, com.alibaba.fastjson.JSONObject request);
}
