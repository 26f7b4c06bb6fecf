/*
 * Completes invoice replacement for a booked business document. Inside one entity-service
 * transaction, it checks that the document exists, carries the replace error type and is booked.
 * It then loads the document's ALREADY_MATCHING invoices and lists every voided or red invoice
 * that has no replacement id. DisposeOrderService.complateReplace is called only when that list is
 * empty. After the transaction, it sends the sync and change messages and returns success, or
 * returns failure with the list or the transaction's error text.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.calnelor.bigproject.in.client.model.ComplateReplaceInvoiceRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.BookkeepingStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.ErrorTypeEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.vavr.control.Either;

import java.util.LinkedList;
import java.util.List;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComplateReplaceInvoiceProcess extends AbstractApiProcess<ComplateReplaceInvoiceRequest, Boolean> {


    private static final Logger logger = LoggerFactory.getLogger(ComplateReplaceInvoiceProcess.class);

    @Autowired
    private EntityService entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Autowired
    private BillService billService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private MsgService msgService;


    @Override
    protected void check(ComplateReplaceInvoiceRequest request) throws ValidationException {
        super.check(request);
        // Only the document number is required up front; the other rules are checked inside the
        // transaction.
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(ComplateReplaceInvoiceRequest request) throws RuntimeException {
        String salesBillNo = request.getSalesBillNo();
        Either<String, List<Msg>> objects = entityService.transactionalExecute(() -> {
            try {
                //获取业务单信息,判断是否可以完成替票
                SalesbillEntity salesbillEntity=
                        billService.selectSalesbillBySalesbillNo(salesBillNo);
                if (ValidatorUtil.isEmpty(salesbillEntity)) {
                    throw new ValidationException("非法操作,业务单据未找到");
                }
                // Each rule failure throws a ValidationException, which the catch below logs and
                // rethrows out of the transaction.
                if (salesbillEntity.getErrorType()!= ErrorTypeEnum.REPLACE_ERROR.getCode()) {
                    throw new ValidationException("非法操作,单据无需替票");
                }

                if (salesbillEntity.getBookkeepingStatus()!= BookkeepingStatusEnum.YES.getCode()) {
                    throw new ValidationException("当前单据未完成记账,无法完成替票操作,请检查");
                }


                //获取已匹配状态发票,判断是否可以完成替票
                List<InvoiceMainEntity> invoiceMainList=invoiceMainService.getInvoiceMainList(salesBillNo, InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
                if (ValidatorUtil.isEmpty(invoiceMainList)) {
                    throw new ValidationException("操作失败,单据还未配单");
                }
                List<Msg> errMsgList = new LinkedList<>();
                // Only voided (INVALID) or red invoices must have a replacement. Example: three
                // matched invoices, one normal, one red with a replacement id and one voided
                // without, yield a single Msg for the voided invoice.
                for (InvoiceMainEntity invoiceMainEntity : invoiceMainList) {
                    InvoiceStatusEnum invoiceStatusEnum = InvoiceStatusEnum.fromCode(invoiceMainEntity.getStatus());
                    if (InvoiceStatusEnum.INVALID != invoiceStatusEnum && InvoiceStatusEnum.RED != invoiceStatusEnum) {
                        continue;
                    }
                    if (ValidatorUtil.isEmpty(invoiceMainEntity.getReplaceInvoiceId())) {
                        Msg msg = new Msg(invoiceMainEntity.getInvoiceNo(), invoiceMainEntity.getInvoiceCode());
                        errMsgList.add(msg);
                    }
                }
                // Returning the list skips complateReplace, so nothing is replaced unless every
                // voided or red invoice already has a replacement.
                if (!errMsgList.isEmpty()) {
                    return errMsgList;
                }

                disposeOrderService.complateReplace(salesbillEntity, invoiceMainList);
                // A null result, rather than an error list, marks success for the check after the
                // transaction.
                return null;
            } catch (Exception e) {
                logger.error("complateReplaceInvoiceProcess exception:{}", e);
                throw e;
            }
        });

        // The sync and change messages are sent only after the transaction returned with no
        // outstanding invoices.
        if(objects.isRight()){
            List<Msg> errMsgList = objects.get();
            if (ValidatorUtil.isEmpty(errMsgList)) {
                msgService.sendSynDataMsg(salesBillNo);
                msgService.sendSalesbillChangeMsg(salesBillNo);
                return CommonResponse.ok("操作成功.");
            } else {
                // The raw CommonResponse lets the Msg list be set as the result of a Boolean-typed
                // response, so the client sees which invoice numbers and codes still need
                // replacing.
                CommonResponse commonResponse = CommonResponse.failed("操作失败,部分发票还未替票,如下：");
                commonResponse.setResult(errMsgList);
                return commonResponse;
            }
        }else{
            // The Left value is the transaction's error text and becomes the failure message
            // directly.
            return CommonResponse.failed(objects.getLeft());
        }
    }
}
