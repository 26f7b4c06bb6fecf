/*
 * Detaches invoices from their sales bill. Each invoice id is loaded, and those with a normal, red
 * or invalid status are queued for a reset. The reset clears the bill number and the abnormal
 * reason, sets the allocation status back to STAY_MATCHING and sets the abnormal sign to NORMAL.
 * All queued resets are written in one updateInvoiceMainDatas call inside an EntityService
 * transaction. uploadBillDisMatch then runs for the bill of the last listed invoice. On a Right
 * result with at least one queued invoice, the change and express info messages are sent for that
 * same bill.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceAbnormalSignEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

import javax.validation.ValidationException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 取消单据关联订单
 */
@Service
public class CancelSaveOrderRelationProcess extends AbstractApiProcess<ComplateDisOrderRequest, Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(CancelSaveOrderRelationProcess.class);

    @Autowired
    private EntityService entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private MsgService msgService;

    @Autowired
    private BillService billService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {

        super.check(request);
        // Only the invoice ids are required; the bill number is taken from the invoices rather
        // than from the request.
        if(ValidatorUtil.isEmpty(request.getComplateDisOrderData().getInvoicePrimaryIds())){
            throw new ValidationException("发票主键id【invoicePrimaryIds】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(ComplateDisOrderRequest request) throws RuntimeException {

        logger.info("CancelSaveOrderRelationProcess {}", JSONObject.toJSONString(request));

        final List<String> invoicePrimaryIds = request.getComplateDisOrderData().getInvoicePrimaryIds();

        InvoiceMainEntity invoiceMainEntity = null;
        // This is overwritten on every pass of the loop, so it ends as the bill number of the last
        // id. For ids [A, B] on bills X and Y it is Y, so ids spread over several bills still
        // yield only one bill here.
        String salesBillNo = "";
        Map<Long, JSONObject> jsonObjectMap = Maps.newHashMap();
        // One JSONObject instance is stored as the value for every qualifying id, so all entries
        // carry identical fields.
        JSONObject jsonObj = new JSONObject();
        // 重置发票关联信息
        jsonObj.put("salesbill_no", "");
        jsonObj.put("invoice_allocation_status", InvoiceConfigurationStatusEnum.STAY_MATCHING.getCode());
        jsonObj.put("invoice_abnormal_reason", "");
        jsonObj.put("invoice_abnormal_sign", InvoiceAbnormalSignEnum.NORMAL.getCode());

        for (String invoicePrimaryId : invoicePrimaryIds) {
            // Long.valueOf throws NumberFormatException for a non-numeric id, which stops the
            // request before any update is made.
            invoiceMainEntity = invoiceMainService.selectInvoiceMainById(Long.valueOf(invoicePrimaryId));
            // 发票状态：正常/红冲/作废
            if (InvoiceStatusEnum.NORMAL.getCode().intValue() == invoiceMainEntity.getStatus().intValue()
                || InvoiceStatusEnum.RED.getCode().intValue() == invoiceMainEntity.getStatus().intValue()
                || InvoiceStatusEnum.INVALID.getCode().intValue() == invoiceMainEntity.getStatus().intValue()) {
                jsonObjectMap.put(Long.valueOf(invoicePrimaryId), jsonObj);
            }

            salesBillNo = invoiceMainEntity.getSalesbillNo();
        }

        final Either<String, Object> objects = entityService.transactionalExecute(() -> {
            try {
                invoiceMainService.updateInvoiceMainDatas(jsonObjectMap);
            } catch (Exception e1) {
                logger.error("cancelSaveOrderRelationProcess exception:{}", e1);
                throw e1;
            }
            return null;
        });

        try {
            // This runs after the transaction whatever its outcome; its exceptions are logged and
            // not returned.
            String errMsg = billService.uploadBillDisMatch(salesBillNo);
            if (StringUtils.isNotBlank(errMsg)) {
            }
        } catch (Exception e) {
            logger.error("uploadBillDisMatch " + salesBillNo, e);
        }

        if (objects.isRight()) {
            // When no invoice qualified, the map is empty and the call succeeds without sending
            // any message.
            if (ValidatorUtil.isNotEmpty(jsonObjectMap)) {
                // invoiceMainEntity is the last invoice loaded in the loop and was read before the
                // update ran, so this is that invoice's bill number from before the reset.
                msgService.sendSalesbillChangeMsg(invoiceMainEntity.getSalesbillNo());
                if (ValidatorUtil.isNotEmpty(invoiceMainEntity.getSalesbillNo())) {
                    rabbitmqUtils.sendByDirectExchange("in.billExpressInfoQueue", invoiceMainEntity.getSalesbillNo());
                }
            }
            return CommonResponse.ok("操作成功.");
        } else {
            return CommonResponse.failed("操作异常：" + objects.getLeft());
        }
    }
}
