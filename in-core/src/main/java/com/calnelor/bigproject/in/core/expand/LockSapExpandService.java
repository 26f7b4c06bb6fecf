/*
 * Map-based lock interface: each request takes a Map<String,String>, and only lockSalesbillNo
 * returns data, as a raw Map.
 */
package com.calnelor.bigproject.in.core.expand;

import java.util.Map;

public interface LockSapExpandService {

    Map lockSalesbillNo(Map<String, String> lockSapRequestParams);

    void checkCancelDisOrderRequest(Map<String, String> lockSapRequestParams);

    void unLockSapRequest(Map<String, String> lockSapRequestParams);

    void lockSapRequest(Map<String, String> lockSapRequestParams);
}
