/*
 * Locks a sales bill in SAP for an operations endpoint and records each attempt that reaches the
 * remote call. process loads the bill by number, requires a logged-in user, builds a flat string
 * map from the bill and passes it to LockSapExpandService.lockSapRequest. The outcome text is
 * written into a DevopsAuditEntity, which the finally block saves whether the call succeeds or
 * fails.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.BillSapLockRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.devopsaudit.DevopsAuditService;
import com.calnelor.bigproject.in.core.enums.DevopsOperateEnum;
import com.calnelor.bigproject.in.core.expand.LockSapExpandService;
import com.calnelor.bigproject.in.core.repository.model.DevopsAuditEntity;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.HashMap;
import java.util.Map;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BillSapLockProcess
 *
 * @description: 锁sap处理提供的http接口
 */
@Service
public class BillSapLockProcess extends AbstractApiProcess<BillSapLockRequest, JSONObject> {
    @Autowired
    private BillService billService;

    @Autowired
    private LockSapExpandService lockSapExpandService;

    @Autowired
    private DevopsAuditService devopsAuditService;

    @Override
    protected void check(BillSapLockRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    /**
     * 锁sap
     *
     * @param request
     * @return
     * @throws RuntimeException
     */
    @Override
    protected CommonResponse<JSONObject> process(BillSapLockRequest request) throws RuntimeException {
        // 单据信息
        SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
        // A missing bill or a missing user throws before the try block, so these rejections are
        // not saved as audit records.
        if (null == salesbillEntity) {
            throw new ValidationException("业务单【" + request.getSalesBillNo() + "】不存在");
        }
        // Only the presence of a user in UserInfoHolder is checked here; none of its details go
        // into the request map.
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        if (null == authorizedUser) {
            throw new ValidationException("获取用户信息为空，请重新登陆");
        }
        // 审核记录
        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        devopsAuditEntity.setBusinessCode(request.getSalesBillNo());
        // Concatenating with an empty string turns the enum code into text for the audit record.
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.BILL_SAP_LOCK.getCode() + "");
        try {
            Map<String, String> map = new HashMap<>();
            map.put("salesbillNo", salesbillEntity.getSalesbillNo());
            map.put("ztype", "J");
            map.put("salesbillType", salesbillEntity.getSalesbillType());
            // "L" is the lock value of lockFlag; the unlock process sends "N" under the same key,
            // and its other keys carry the same values.
            map.put("lockFlag", "L");
            map.put("cooperateFlag", String.valueOf(salesbillEntity.getCooperateFlag()));
            // The SAP user name falls back to "系统" when the bill has no createUserSap. For
            // example, a bill without it sends "系统", and one with "U01" sends "U01".
            map.put("uname", ValidatorUtil.isEmpty(salesbillEntity.getCreateUserSap()) ? "系统" : salesbillEntity.getCreateUserSap());
            lockSapExpandService.lockSapRequest(map);
            devopsAuditEntity.setOperationResult("操作成功");
        } catch (Exception e) {
            // Any exception from building the map or from the remote call becomes a failed
            // response prefixed "操作异常：". The same text is stored as the audit result, so the
            // caller gets a response rather than a thrown error.
            String errorMsg = "操作异常：" + e.getMessage();
            devopsAuditEntity.setOperationResult(errorMsg);
            return CommonResponse.failed(errorMsg);
        } finally {
            //记录操作
            devopsAuditService.save(devopsAuditEntity);
        }
        return CommonResponse.ok("操作成功");
    }
}
