/*
 * Validates a match-confirmation request and reports whether the sales bill has any invoices in
 * the already-matched state. check requires both a bill number and a handling method. process
 * succeeds only when at least one matched invoice id is found, and it makes no update call of its
 * own.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceConfigurationStatusEnum;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 该接口已废弃
 */
@Service
@Deprecated
public class MatchConfirmProcess extends AbstractApiProcess<ComplateDisOrderRequest, Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(MatchConfirmProcess.class);

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {
        // The fields are checked in order, so a request that lacks both reports only the missing
        // bill number.
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getHandlingMethod())) {
            throw new ValidationException("处理方式【handlingMethod】不能为空");
        }

    }

    @Override
    protected CommonResponse<Boolean> process(ComplateDisOrderRequest request) throws RuntimeException {
        String salesBillNo = request.getComplateDisOrderData().getSalesBillNo();
        String handlingMethod = request.getComplateDisOrderData().getHandlingMethod();

        // 查询是否有已选的发票
        List<Long> alreadyInvoicePrimaryIds = invoiceMainService.selectInvoiceMainBySalesBillNo(salesBillNo,
                InvoiceConfigurationStatusEnum.ALREADY_MATCHING.getCode());
        // An empty or absent id list means no invoice has been ticked for the bill. This is
        // reported as a failed response rather than thrown as an exception.
        if(ValidatorUtil.isEmpty(alreadyInvoicePrimaryIds)){
            return CommonResponse.failed("配单异常：发票未勾选");
        }

        return CommonResponse.ok("操作成功.");
    }
}
