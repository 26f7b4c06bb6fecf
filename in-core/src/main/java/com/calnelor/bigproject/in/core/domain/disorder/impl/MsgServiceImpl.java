/*
 * Publishes purchase-side business events to RabbitMQ direct-exchange queues: matching completion,
 * bill changes, coordination lock and unlock requests, bookkeeping status changes and settlement
 * status uploads. Each sender builds a small payload from its argument and passes it to the
 * injected RabbitmqUtils. The methods that publish directly also carry a LogApi annotation, and
 * most of them first record the bill or invoice number with MyThreadLocal. The two sendYun
 * overloads instead look invoices up through InvoiceMainService and hand them to
 * InvoiceMainExpandService.sendMesg. No state is kept between calls beyond the injected beans.
 */
package com.calnelor.bigproject.in.core.domain.disorder.impl;

import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.CooperateFlagEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.expand.InvoiceMainExpandService;
import com.calnelor.bigproject.in.core.model.domain.BookkeepingStatusChangeMsg;
import com.calnelor.bigproject.in.core.model.domain.DisOrderMsg;
import com.calnelor.bigproject.in.core.model.domain.LockingBillMsg;
import com.calnelor.bigproject.in.core.model.domain.SettlementStatusMsg;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.annotation.LogApi;
import com.calnelor.elephant.basecommon.enums.log.ReceiverEnum;
import com.calnelor.elephant.basecommon.enums.log.SenderEnum;
import com.calnelor.elephant.basecommon.enums.log.SystemTypeEnum;
import com.calnelor.elephant.basecommon.exception.ElephantException;
import com.calnelor.elephant.basecommon.log.MyThreadLocal;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MsgServiceImpl implements MsgService {

    private static final Logger logger = LoggerFactory.getLogger(MsgServiceImpl.class);

    /**
     * The field is named after its type, so every RabbitmqUtils.sendByDirectExchange call below
     * uses this injected instance: in Java a variable name takes precedence over a type name.
     */
    @Autowired
    private RabbitmqUtils RabbitmqUtils;

    @Autowired
    private InvoiceMainExpandService invoiceMainExpandService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    /**
     * 发送配单完成同步消息
     */
    @LogApi(methodCode = "sendSynDataMsg", methodDescription = "发送配单完成同步消息", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    @Override
    public void sendSynDataMsg(String salesbillNo) {

        // The bill number goes into the thread-local context before validation, so it is already
        // set when the empty check below throws.
        MyThreadLocal.setObject(0L, "", salesbillNo);

        // Numbers that ValidatorUtil treats as empty are rejected with ElephantException before
        // any message is built, so nothing is published for them.
        if(ValidatorUtil.isEmpty(salesbillNo)){
            throw new ElephantException("发送配单完成同步消息,业务单号为空：" + salesbillNo);
        }

        DisOrderMsg disOrderMsg = new DisOrderMsg();
        disOrderMsg.setSalesBillNo(salesbillNo);
        logger.info("sendSynDataMsg start,salesbillNo:{}",salesbillNo);
        // The number is wrapped in a DisOrderMsg, so the in.disOrderSynSapQueue consumer receives
        // an object. sendSalesbillChangeMsg, by contrast, sends the bare string.
        RabbitmqUtils.sendByDirectExchange("in.disOrderSynSapQueue", disOrderMsg);
        logger.info("sendSynDataMsg end,salesbillNo:{}",salesbillNo);
    }

    /**
     * 业务单据变动消息
     *
     * @param salesbillNo 业务单号
     */
    @LogApi(methodCode = "sendSalesbillChangeMsg", methodDescription = "发送业务单据变动消息", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    @Override
    public void sendSalesbillChangeMsg(String salesbillNo) {

        MyThreadLocal.setObject(0L, "", salesbillNo);

        if(ValidatorUtil.isEmpty(salesbillNo)){
            throw new ElephantException("发送业务单据变动消息,业务单号为空：" + salesbillNo);
        }

        logger.info("sendSalesbillChangeMsg start,salesbillNo:{}",salesbillNo);
        // Publishes the bare bill number string, not a wrapper object, to
        // in.updateMatchingAmountQueue.
        RabbitmqUtils.sendByDirectExchange("in.updateMatchingAmountQueue", salesbillNo);
        logger.info("sendSalesbillChangeMsg end,salesbillNo:{}",salesbillNo);
    }

    @LogApi(methodCode = "sendLockCoordinationMsg", methodDescription = "发送协同锁单消息", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    @Override
    public void sendLockCoordinationMsg(SalesbillEntity salesBillEntityNew) {

        // The number is read before any check, so a null entity throws NullPointerException here.
        MyThreadLocal.setObject(0L, "", salesBillEntityNew.getSalesbillNo());

        // Only bills whose cooperate flag equals the COORDINATION code publish anything. For any
        // other flag the method returns without sending.
        if (CooperateFlagEnum.COORDINATION.getCode() == salesBillEntityNew.getCooperateFlag()) {
            //协同单据发送锁单消息
            LockingBillMsg lockingBillMsg = new LockingBillMsg();
            lockingBillMsg.setSettlementNo(salesBillEntityNew.getSalesbillNo());
            // Status "2" is the lock request. unLockCoordination sends "1" to the same
            // in.lockingBillQueue, so a consumer tells the two apart only by this field. The bill
            // number travels in the settlement number field.
            lockingBillMsg.setStatus("2");
            logger.info("lock,lockingBillMsg:{}", lockingBillMsg);
            RabbitmqUtils.sendByDirectExchange("in.lockingBillQueue", lockingBillMsg);
        }

    }

    @LogApi(methodCode = "unLockCoordination", methodDescription = "发送协同解锁消息", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    @Override
    public void unLockCoordination(SalesbillEntity salesbillEntity) {

        MyThreadLocal.setObject(0L, "", salesbillEntity.getSalesbillNo());

        if (CooperateFlagEnum.COORDINATION.getCode() == salesbillEntity.getCooperateFlag()) {
            LockingBillMsg lockingBillMsg = new LockingBillMsg();
            lockingBillMsg.setSettlementNo(salesbillEntity.getSalesbillNo());
            lockingBillMsg.setStatus("1");
            logger.info("协同取消锁单请求,lockingBillMsg:{}", lockingBillMsg);
            RabbitmqUtils.sendByDirectExchange("in.lockingBillQueue", lockingBillMsg);
        }
    }

    /**
     * 发送发票记账状态变更消息
     *
     * @param statusChangeMsg
     */

    @LogApi(methodCode = "sendBookkeepingStateMsg", methodDescription = "发送发票记账状态消息", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    @Override
    public void sendBookkeepingStateMsg(BookkeepingStatusChangeMsg statusChangeMsg) {

        // There is no null check: the invoice number and code go into the thread-local context
        // first, so a null message fails here before anything is sent.
        MyThreadLocal.setObject(0L, "", statusChangeMsg.getInvoiceNo(), statusChangeMsg.getInvoiceCode());

        logger.info("发送发票记账状态消息,sendBookkeepingStateMsg:{}", statusChangeMsg.toString());
        RabbitmqUtils.sendByDirectExchange("in.bookkeepingStatusChange", statusChangeMsg);
    }

    @Override
    public void sendYun(String salesBillNo) {
        logger.info("sendYun start salesBillNo:{}",salesBillNo);
        // Fetches the bill's invoices that are already matched and whose status is normal,
        // replaced or red. The three status codes are passed as separate arguments to
        // getInvoiceMainList.
        List<InvoiceMainEntity> invoiceMainEntityList =invoiceMainService.getInvoiceMainList(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode() , InvoiceStatusEnum.NORMAL.getCode() , InvoiceStatusEnum.REPLACE.getCode() ,InvoiceStatusEnum.RED.getCode());
        // An empty result sends nothing and returns normally, so callers get no signal that no
        // invoice qualified.
        if (ValidatorUtil.isNotEmpty(invoiceMainEntityList)){
            invoiceMainExpandService.sendMesg(invoiceMainEntityList);
        }
        logger.info("sendYun end salesBillNo:{}",salesBillNo);
    }

    @Override
    public void sendYun(List<String> invoicePrimaryIds) {
        logger.info("sendYun start invoicePrimaryIds:{}",invoicePrimaryIds);
        for(String invoicePrimaryId:invoicePrimaryIds){
            // Each id is parsed with Long.valueOf, so a non-numeric id throws
            // NumberFormatException and stops the loop after the earlier invoices were already
            // sent. For example, ids ["12","x"] send invoice 12 and then fail.
            InvoiceMainEntity invoiceMainEntity = invoiceMainService.selectInvoiceMainById(Long.valueOf(invoicePrimaryId));
            // Ids that match no invoice are skipped without any log entry.
            if (ValidatorUtil.isNotEmpty(invoiceMainEntity)){
                invoiceMainExpandService.sendMesg(invoiceMainEntity);
            }
        }
        logger.info("sendYun end invoicePrimaryIds:{}",invoicePrimaryIds);
    }

    @LogApi(methodCode = "sendSettlementStatusMsg", methodDescription = "发送结算单状态上传消息", systemType = SystemTypeEnum.PURCHASER, isRetry = 0, sender = SenderEnum.PURCHASER, receiver = ReceiverEnum.PURCHASER)
    @Override
    public void sendSettlementStatusMsg(Long billId) {
        // Every exception, including the ElephantException thrown here for an empty billId, is
        // caught below and only logged, so callers never see a failure from this method.
        try {
            if(ValidatorUtil.isEmpty(billId)){
                throw new ElephantException("发送结算单状态上传消息,业务单主键为空：" + billId);
            }

            SettlementStatusMsg settlementStatusMsg = new SettlementStatusMsg();
            settlementStatusMsg.setBillId(billId);
            logger.info("sendSettlementStatusMsg start,billId:{}",billId);
            RabbitmqUtils.sendByDirectExchange("in.settlementStatusUploadQueue", settlementStatusMsg);
            logger.info("sendSettlementStatusMsg end,billId:{}",billId);

        }catch (Exception e){
            logger.error("sendSettlementStatusMsg error,exception:{}",e);
        }

    }
}
