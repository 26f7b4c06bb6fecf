/*
 * Declares one operation that takes a fastjson JSONObject and returns a String.
 */
package com.calnelor.bigproject.in.core.expand;

import com.alibaba.fastjson.JSONObject;

public interface SettlementStatusSapExpandService {
    String settlementStatusSap(JSONObject functionData);
}
