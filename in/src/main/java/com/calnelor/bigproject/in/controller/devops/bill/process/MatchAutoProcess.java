/*
 * Triggers automatic matching for one sales bill by queuing, on in.disOrderQueue, a DisOrderMsg
 * that carries only the bill's sales bill number. It first confirms that the bill exists and that
 * a user is logged in. Each call that passes both checks saves one DevopsAuditEntity tagged
 * MATCH_AUTO with the outcome. check requires the salesBillNo that process looks up.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.MatchAutoRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.model.domain.DisOrderMsg;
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
public class MatchAutoProcess extends AbstractApiProcess<MatchAutoRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(MatchAutoRequest request) throws ValidationException {
        super.check(request);

        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(MatchAutoRequest request) throws RuntimeException {
        // The bill is looked up before the user check, so an unknown bill number is reported even
        // when no user is logged in; neither failure writes an audit row.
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
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.MATCH_AUTO.getCode() + "");
        try {
            // Only salesBillNo is set on the message object before it is sent.
            DisOrderMsg disOrderMsg = new DisOrderMsg();
            disOrderMsg.setSalesBillNo(request.getSalesBillNo());
            rabbitmqUtils.sendByDirectExchange("in.disOrderQueue", disOrderMsg);

            devopsAuditEntity.setOperationResult("操作成功");
        } catch (Exception e) {
            String errorMsg = "操作异常：" + e.getMessage();
            devopsAuditEntity.setOperationResult(errorMsg);
            // A send failure returns a failed response carrying the same text stored in the audit
            // row, prefixed 操作异常： rather than the 发生异常： used by the invoice processes.
            return CommonResponse.failed(errorMsg);
        } finally {
            // Saves the audit row on both the success and failure paths, including after the
            // return in catch.
            devopsAuditService.save(devopsAuditEntity);
        }


        return CommonResponse.ok("操作成功");
    }
}
