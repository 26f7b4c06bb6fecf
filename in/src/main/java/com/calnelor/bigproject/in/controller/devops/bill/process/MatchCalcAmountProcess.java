/*
 * Queues the sales bill number of one bill, as a bare string, on in.updateMatchingAmountQueue.
 * Before sending it checks that the bill exists and that a user is logged in. It then records a
 * DevopsAuditEntity tagged MATCH_CALC_AMOUNT holding the outcome. check supplies the non-empty
 * salesBillNo this relies on.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.MatchCalcAmountRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchCalcAmountProcess extends AbstractApiProcess<MatchCalcAmountRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(MatchCalcAmountRequest request) throws ValidationException {
        super.check(request);

        // A blank or missing salesBillNo is rejected; it is both the lookup key and the whole
        // message payload.
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(MatchCalcAmountRequest request) throws RuntimeException {
        // Existence is checked first, so a bad bill number fails before the user check and before
        // any audit row exists.
        SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
        if (null == salesbillEntity) {
            throw new ValidationException("业务单【" + request.getSalesBillNo() + "】不存在");
        }

        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }

        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        devopsAuditEntity.setBusinessCode(request.getSalesBillNo());
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.MATCH_CALC_AMOUNT.getCode() + "");
        try {
            // Unlike the auto-match path, the payload is the plain string rather than a message
            // object, so the queue receives only the number.
            rabbitmqUtils.sendByDirectExchange("in.updateMatchingAmountQueue", request.getSalesBillNo());

            devopsAuditEntity.setOperationResult("操作成功");
        } catch (Exception e) {
            String errorMsg = "操作异常：" + e.getMessage();
            devopsAuditEntity.setOperationResult(errorMsg);
            // The failed response and the audit result share the same prefixed error text.
            return CommonResponse.failed(errorMsg);
        } finally {
            // Saves the audit row once the try is entered, whether the send succeeded or the catch
            // returned.
            devopsAuditService.save(devopsAuditEntity);
        }


        return CommonResponse.ok("操作成功");
    }
}
