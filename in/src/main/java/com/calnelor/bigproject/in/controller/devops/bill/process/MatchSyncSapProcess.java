/*
 * Lets an operator queue a sales bill for another sync to SAP and records each attempt in an audit
 * entry. check requires a bill number. process loads the bill, requires a logged-in user, resets a
 * SUCCESS sync status to NO, then publishes a DisOrderMsg carrying only the bill number to the
 * in.disOrderSynSapQueue direct exchange. The audit entity is built before the try block and saved
 * in finally, so it is written whether the reset and publish succeed or fail, but not when the
 * bill or user lookup rejects the request first.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.MatchSyncSapRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.domain.disorder.DisposeOrderService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.enums.bill.SynStatusEnum;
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

/**
 * 匹配结果同步sap
 */
@Service
public class MatchSyncSapProcess extends AbstractApiProcess<MatchSyncSapRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private DisposeOrderService disposeOrderService;

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    /**
     * super.check runs the base class validation before the bill number is tested for emptiness.
     */
    @Override
    protected void check(MatchSyncSapRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(MatchSyncSapRequest request) throws RuntimeException {

        // An unknown bill number ends the call with a ValidationException before any audit record
        // exists.
        SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
        if (null == salesbillEntity) {
            throw new ValidationException("业务单【" + request.getSalesBillNo() + "】不存在");
        }

        //获取当前用户信息
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }

        //构建审计对象
        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        devopsAuditEntity.setBusinessCode(request.getSalesBillNo());
        // The enum code is turned into a string by concatenating it with an empty string.
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.MATCH_SYNC_SAP.getCode() + "");
        try {
            DisOrderMsg disOrderMsg = new DisOrderMsg();
            disOrderMsg.setSalesBillNo(request.getSalesBillNo());

            // Both sides are compared as ints. A null status skips the reset, and any status other
            // than SUCCESS is left as it is, so only a bill already marked as synced is set back
            // to NO before the message goes out.
            if (null != salesbillEntity.getSynStatus() && SynStatusEnum.SUCCESS.getCode().intValue() == salesbillEntity.getSynStatus().intValue()) {
                JSONObject updateJson = new JSONObject();
                // 推送sap状态
                updateJson.put("syn_status", SynStatusEnum.NO.getCode());
                billService.updateSalesbillData(salesbillEntity.getId(), updateJson);
            }
            rabbitmqUtils.sendByDirectExchange("in.disOrderSynSapQueue", disOrderMsg);
            devopsAuditEntity.setOperationResult("操作成功");
        }catch (Exception e) {
            String errorMsg = "发生异常：" + e.getMessage();
            devopsAuditEntity.setOperationResult(errorMsg);
            return CommonResponse.failed(errorMsg);
        } finally {
            devopsAuditService.save(devopsAuditEntity);
        }

        return CommonResponse.ok("操作成功");
    }
}
