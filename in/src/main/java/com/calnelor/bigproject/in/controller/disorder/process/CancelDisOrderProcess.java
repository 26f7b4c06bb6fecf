/*
 * Cancels abnormal order handling for a sales bill and a set of its invoices on behalf of the
 * logged-in user. process reads the user and the bill, then runs
 * DisposeOrderService.cancelDisposeOrder in an EntityService transaction. It then recomputes the
 * bill's mismatch data through uploadBillDisMatch, whatever the outcome of the transaction. Only a
 * Right result triggers the follow-up steps: unlocking the coordination object, sending the bill
 * change message, and calling sendYun for the invoice ids and for the bill number. A Left result
 * is returned as a failed response.
 */
package com.calnelor.bigproject.in.controller.disorder.process;

import com.calnelor.bigproject.in.client.model.ComplateDisOrderRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.ultraman.oqsengine.sdk.service.EntityService;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import io.vavr.control.Either;

import java.util.List;

import javax.validation.ValidationException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 取消异常订单
 */
@Service
public class CancelDisOrderProcess extends AbstractApiProcess<ComplateDisOrderRequest, Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(CancelDisOrderProcess.class);

    @Autowired
    private EntityService entityService;

    @Autowired
    private ContextService contextService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private MsgService msgService;

    @Autowired
    private BillService billService;

    @Override
    protected void check(ComplateDisOrderRequest request) throws ValidationException {

        super.check(request);
        if (ValidatorUtil.isEmpty(request.getComplateDisOrderData().getSalesBillNo())) {
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }

        if(ValidatorUtil.isEmpty(request.getComplateDisOrderData().getInvoicePrimaryIds())){
            throw new ValidationException("发票主键id【invoicePrimaryIds】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(ComplateDisOrderRequest request) throws RuntimeException {

        final String salesBillNo = request.getComplateDisOrderData().getSalesBillNo();
        final List<String> invoicePrimaryIds = request.getComplateDisOrderData().getInvoicePrimaryIds();
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }

        // The username is the only user detail handed to cancelDisposeOrder.
        final String username = authorizedUser.getUsername();
        // The bill is loaded outside the transaction, and the same entity object is later passed
        // to unLockCoordination.
        final SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(salesBillNo);

        final Either<String, Object> objects = entityService.transactionalExecute(() -> {
            try {
                disposeOrderService.cancelDisposeOrder(username, salesbillEntity, invoicePrimaryIds);
            } catch (Exception e1) {
                // The exception is logged and rethrown so transactionalExecute sees the failure.
                logger.error("cancelDisOrderProcess exception:{}", e1);
                throw e1;
            }
            return null;
        });

        // This call runs after the transaction whether it succeeded or not, and its exceptions are
        // only logged, so a failure here never changes the response.
        try {
            String errMsg = billService.uploadBillDisMatch(salesBillNo);
            if (StringUtils.isNotBlank(errMsg)) {
            }
        } catch (Exception e) {
            logger.error("uploadBillDisMatch " + salesBillNo, e);
        }

        if (objects.isRight()) {

            // 解锁协调对象
            msgService.unLockCoordination(salesbillEntity);

            // 发送业务单变更消息
            msgService.sendSalesbillChangeMsg(salesBillNo);

            // sendYun is called twice, once with the invoice id list and once with the bill
            // number, each through its own overload.
            msgService.sendYun(invoicePrimaryIds);
            msgService.sendYun(salesBillNo);

            return CommonResponse.ok("操作成功.");
        } else {
            return CommonResponse.failed("操作异常：" + objects.getLeft());
        }
    }

}
