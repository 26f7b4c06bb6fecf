package com.calnelor.bigproject.in.core.domain.disorder;

import com.calnelor.bigproject.in.core.model.domain.HandlingMethodDO;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesBillDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;

import java.util.List;
import java.util.Map;

/**
 * Red-blue offset handling for sales bills, plus audit, replacement pool, locking and data sync.
 * disposeOrder has three overloads: by bill id, by bill id with operator, and by a loaded bill
 * with selected detail ids. releaseLock accepts an id or a loaded bill. getHandlingMethod takes
 * detail ids or a field map. lockSap and unLockSap send a message only when isSendMsg is true.
 * cancelDisposeOrder is the only method that declares a checked exception.
 */
public interface DisposeOrderService {
    /**
     * 处理红蓝对冲
     * @param billId
     */
    void disposeOrder(String billId);


    /**
     * 处理红蓝对冲
     * @param salesbillEntity
     * @param detailIdList
     */
    void disposeOrder(SalesbillEntity salesbillEntity, List<Long> detailIdList, String operatorId);

    /**
     * 处理红蓝对冲
     * @param billId
     */
    void disposeOrder(String billId, String operatorId);

    /**
     * 撤销红蓝对冲
     * @param billId 单据ID
     * @param salesbillEntity 销方信息
     * @param invoiceCodeList 发票号码
     */
    void cancelDisposeOrder(String billId, SalesbillEntity salesbillEntity, List<String> invoiceCodeList) throws Exception;

    /**
     * 获取处理方法
     */
    HandlingMethodDO getHandlingMethod(String billId, List<Long> detailIdList);


    /**
     * 处理数据
     * @param jsonString
     */
    void procSynData(String jsonString);


    /**
     * 校验
     * @param salesbillEntity
     * @param invoiceMainEntity
     * @param details
     * @return
     */

    String checkInvoice(SalesbillEntity salesbillEntity, InvoiceMainEntity invoiceMainEntity, SalesBillDetailsEntity details);

    /**
     * 更新资方中间表
     * @param entity
     * @param bSuccess  成功/失败
     */
    void updateSalesbillBusinessId(SalesbillEntity entity, boolean bSuccess);

    /**
     * 发送红蓝对冲完成消息
     * @param salesbillEntity
     * @param bResult
     */
    void sendMsgByDisOrderEnd(SalesbillEntity salesbillEntity, boolean bResult);


    /**
     * 获取处理方法
     */
    HandlingMethodDO getHandlingMethod( SalesbillEntity salesbill, Map<String, Object> map);

    /**
     * 审核通过
     */
    void auditPass(SalesbillEntity salesbillEntity, String auditCode,String auditName,String remark,String refusedReason);


    /**
     * 审核驳回
     */
    void auditNotPass(SalesbillEntity salesbillEntity, String auditCode,String auditName,String remark,String refusedReason);

    /**
     * 取消替代
     * @param billId
     * @param replaceId
     */
    void removeReplace(String billId, String replaceId);

    /**
     * 进入替代池
     * @param billId
     * @param replaceId
     * @param invoiceCode
     * @param invoiceNo
     */
    void addReplace(String billId, String replaceId, String invoiceCode, String invoiceNo);


    /**
     * 完成替代
     * @param salesbillEntity
     * @param invoiceMainList
     */
    void complateReplace(SalesbillEntity salesbillEntity, List<InvoiceMainEntity> invoiceMainList);


    /**
     * 解锁单据
     * @param billId
     */
    void releaseLock(String billId);

    /**
     * 解锁单据
     * @param salesbillEntity
     */
    void releaseLock(SalesbillEntity salesbillEntity);

    /**
     * 锁定SAP
     * @param salesbill
     * @param isSendMsg
     */
    void lockSap(SalesbillEntity salesbill, boolean isSendMsg);

    /**
     * 解锁SAP
     * @param salesbill
     * @param isSendMsg
     */
    void unLockSap(SalesbillEntity salesbill, boolean isSendMsg);


    /**
     * 数据回传
     * @param businessDataId
     */
    void syncDataOnOrderComplete(String businessDataId);


}
