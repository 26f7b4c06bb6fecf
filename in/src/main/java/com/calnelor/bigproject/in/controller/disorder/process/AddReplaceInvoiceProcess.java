/*
 * Attaches a replacement invoice to a sales bill. check validates the bill number, the invoice
 * number and, under a condition, the invoice code. process runs DisposeOrderService.addReplace
 * inside an EntityService transaction and publishes a sales bill change message only when that
 * returns a Right. A Left result becomes a failed response with the Left text appended, and no
 * message is sent.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.calnelor.bigproject.in.client.model.AddReplaceInvoiceRequest;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.vavr.control.Either;

import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 增加替换发票
 */
@Service
public class AddReplaceInvoiceProcess extends AbstractApiProcess<AddReplaceInvoiceRequest, Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(AddReplaceInvoiceProcess.class);

    @Autowired
    private EntityService entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private MsgService msgService;

    @Override
    protected void check(final AddReplaceInvoiceRequest request) throws ValidationException {

        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
        if (ValidatorUtil.isEmpty(request.getReplaceInvoiceNo())) {
            throw new ValidationException("发票号码【replaceInvoiceNo】不能为空");
        }
        // The code is required only when the number's length is not 20. A 20-character number with
        // a blank code passes, while an 8-character number with a blank code is rejected. The
        // number is known to be non-empty here because of the previous check.
        if (request.getReplaceInvoiceNo().length() != 20 && ValidatorUtil.isEmpty(request.getReplaceInvoiceCode())) {
            throw new ValidationException("发票代码【replaceInvoiceCode】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(AddReplaceInvoiceRequest request) throws RuntimeException {
        final String salesBillNo = request.getSalesBillNo();
        final String replaceInvoiceNo = request.getReplaceInvoiceNo();
        final String replaceInvoiceCode = request.getReplaceInvoiceCode();
        // invoiceId is not validated and is passed to addReplace as received, possibly null.
        final String invoiceId = request.getInvoiceId();
        final Either<String, Object> objects = entityService.transactionalExecute(() -> {
            try {
                disposeOrderService.addReplace(salesBillNo, replaceInvoiceNo, replaceInvoiceCode, invoiceId);
            } catch (Exception e) {
                logger.error("addReplaceInvoiceProcess exception", e);
                throw e;
            }
            return null;
        });

        if (objects.isRight()) {
            // The change message is sent after transactionalExecute has returned, so it follows
            // the completed work rather than running inside it.
            msgService.sendSalesbillChangeMsg(salesBillNo);
            return CommonResponse.ok("操作成功.");
        } else {
            return CommonResponse.failed("保存异常：" + objects.getLeft());
        }
    }
}
