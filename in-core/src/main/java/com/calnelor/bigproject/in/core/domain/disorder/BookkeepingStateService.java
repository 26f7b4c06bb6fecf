/*
 * Declares handling of an invoice bookkeeping status change message; nothing is returned to the
 * caller.
 */
package com.calnelor.bigproject.in.core.domain.disorder;

import com.calnelor.bigproject.in.core.model.domain.BookkeepingStatusChangeMsg;

public interface BookkeepingStateService {

    /**
     * 发票记账状态消息处理
     *
     * @param bookkeepingStatusChangeMsg
     */
    void procBookkeepingStatusChangeMsg(BookkeepingStatusChangeMsg bookkeepingStatusChangeMsg);
}
