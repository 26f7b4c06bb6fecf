/*
 * Declares one void callback, so results surface only through side effects.
 */
package com.calnelor.bigproject.in.core.expand;

import com.calnelor.bigproject.in.core.model.domain.SettlementResultMsg;

public interface BillResultExpandService {
    public void billResultProcess(SettlementResultMsg fmo);
}
