/*
 * Unlocks a sales bill in SAP for an operations endpoint, following the lock flow with a different
 * flag and a different call. process loads the bill by number, builds a string map from it, calls
 * LockSapExpandService.unLockSapRequest, and saves a DevopsAuditEntity with the outcome in a
 * finally block. Unlike the lock process, it does not require a logged-in user.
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

import java.util.HashMap;
import java.util.Map;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BillSapUnlockProcess
 *
 * @description: 解锁sap处理提供的http接口
 */
@Service
public class BillSapUnlockProcess extends AbstractApiProcess<BillSapLockRequest, JSONObject> {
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
     * 解锁sap
     *
     * @param request
     * @return
     * @throws RuntimeException
     */
    @Override
    protected CommonResponse<JSONObject> process(BillSapLockRequest request) throws RuntimeException {
        // 单据信息
        SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
        // A missing bill is thrown before the audit entity exists, so it leaves no audit record.
        if (null == salesbillEntity) {
            throw new ValidationException("业务单【" + request.getSalesBillNo() + "】不存在");
        }
        // 审核记录
        DevopsAuditEntity devopsAuditEntity = new DevopsAuditEntity();
        devopsAuditEntity.setBusinessCode(request.getSalesBillNo());
        // Concatenation turns the BILL_SAP_UNLOCK code into text, which lets audit records tell
        // unlock attempts from lock attempts.
        devopsAuditEntity.setOperationFunctionCode(DevopsOperateEnum.BILL_SAP_UNLOCK.getCode() + "");
        try {
            Map<String, String> map = new HashMap<>();
            map.put("salesbillNo", salesbillEntity.getSalesbillNo());
            // "N" is the unlock value of lockFlag; the remaining keys carry the same values as in
            // the lock request.
            map.put("lockFlag", "N");
            map.put("ztype", "J");
            map.put("salesbillType", salesbillEntity.getSalesbillType());
            map.put("cooperateFlag", String.valueOf(salesbillEntity.getCooperateFlag()));
            // When the bill has no createUserSap, the SAP user name falls back to "系统"; otherwise
            // the bill's own value is passed.
            map.put("uname", ValidatorUtil.isEmpty(salesbillEntity.getCreateUserSap()) ? "系统" : salesbillEntity.getCreateUserSap());
            lockSapExpandService.unLockSapRequest(map);
            devopsAuditEntity.setOperationResult("操作成功");
        } catch (Exception e) {
            // Exceptions become a failed response made of "操作异常：" plus the message. That text is
            // also the audit result saved by the finally block.
            String errorMsg = "操作异常：" + e.getMessage();
            devopsAuditEntity.setOperationResult(errorMsg);
            return CommonResponse.failed(errorMsg);
        } finally {
            //记录操作
            devopsAuditService.save(devopsAuditEntity);
        }
        // Reached only when unLockSapRequest returned normally and the audit save did not throw.
        return CommonResponse.ok("操作成功");
    }

}
