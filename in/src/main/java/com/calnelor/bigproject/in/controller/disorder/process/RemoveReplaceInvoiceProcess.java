/*
 * Removes a replacement invoice from a sales bill inside an entity-service transaction and, on
 * success, announces that the bill changed. check requires the bill number and the invoice id.
 * process runs DisposeOrderService.removeReplace within transactionalExecute and inspects the
 * Either it returns. The change message is sent only on the Right side, so a failed removal
 * produces no message.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.calnelor.bigproject.in.client.model.RemoveReplaceInvoiceRequest;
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

@Service
public class RemoveReplaceInvoiceProcess extends AbstractApiProcess<RemoveReplaceInvoiceRequest, Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(RemoveReplaceInvoiceProcess.class);

    @Autowired
    private EntityService  entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private MsgService msgService;

    @Override
    protected void check(RemoveReplaceInvoiceRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
        if (ValidatorUtil.isEmpty(request.getInvoiceId())) {
            throw new ValidationException("发票号码【invoiceId】不能为空");
        }

    }

    @Override
    protected CommonResponse<Boolean> process(RemoveReplaceInvoiceRequest request) throws RuntimeException {
        String salesBillNo = request.getSalesBillNo();
        String invoiceId =  request.getInvoiceId();
        // The Either returned by transactionalExecute is read as Right for success and Left for an
        // error text. The lambda returns null because only success or failure is used here.
        Either<String, Object>  objects = entityService.transactionalExecute(() -> {
            try {
                disposeOrderService.removeReplace(salesBillNo, invoiceId);
            } catch (Exception e) {
                logger.error("removeReplaceInvoiceProcess exception:{}", e);
                // The exception is logged and then rethrown rather than swallowed, so
                // transactionalExecute sees a failure instead of a normal return.
                throw  e;
            }
            return null;
        });
        // The message goes out only after the transactional call has returned successfully, so
        // listeners are not told about a removal that did not go through.
        if(objects.isRight()) {
            //发送结算单变更消息
            msgService.sendSalesbillChangeMsg(salesBillNo);
            return CommonResponse.ok("操作成功.");
        }
        // The Left text is appended so the caller sees the underlying error.
        return CommonResponse.failed("操作异常："+objects.getLeft());
    }
}
