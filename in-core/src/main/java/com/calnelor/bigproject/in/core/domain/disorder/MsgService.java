/*
 * Declares outgoing messages: sync-data and sales-bill change pushes keyed by a String, setting
 * and releasing a coordination lock for a sales bill, and bookkeeping status messages. It also
 * covers sending one or many invoice seal ids to the file pool, and a settlement status message
 * keyed by an extend id. Every method returns nothing, so callers learn of failure only through
 * exceptions.
 */
package com.calnelor.bigproject.in.core.domain.disorder;

import com.calnelor.bigproject.in.core.model.domain.BookkeepingStatusChangeMsg;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;

import java.util.List;

public interface MsgService {

    /**
     * 推送消息数据  /  同步数据  一并更新表
     *
     * @param entity   单据号
     */
    void sendSynDataMsg(String entity);

    /**
     * 推送蓝票作废消息
     * @param entity  票面表
     */
    void sendSalesbillChangeMsg(String entity);


    /**
     * 协调锁消息
     */
    void sendLockCoordinationMsg(SalesbillEntity salesbillEntity);


    /**
     * 解除协调锁
     */
    void unLockCoordination(SalesbillEntity salesbillEntity);

    /**
     * 发票记账状态预留消息
     *
     * @param bookkeepingStatusChangeMsg
     */
    void sendBookkeepingStateMsg(BookkeepingStatusChangeMsg bookkeepingStatusChangeMsg);

    /**
    * 传递给文件池
    *
     */
    void sendYun(String invoiceSealId);


    /**
     * 传递给文件池
     *
     */
    void sendYun(List<String> invoiceSealId);

    /**
     *
     * @param extendId  蓝状态变化消息
     */
    void sendSettlementStatusMsg(Long extendId);
}
