/*
 * Lets an operator resend the settlement status message for one sales bill. check requires a bill
 * number, and process looks the bill up and passes its database id, not the bill number, to
 * MsgService.sendSettlementStatusMsg.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.calnelor.bigproject.in.client.model.SettlementStatusRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.disorder.MsgService;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SettlementStatusSyncProcess extends AbstractApiProcess<SettlementStatusRequest, Boolean> {

    @Autowired
    private BillService billService;

    @Autowired
    private MsgService msgService;

    @Override
    protected void check(SettlementStatusRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<Boolean> process(SettlementStatusRequest request)throws RuntimeException {

        SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesBillNo());
        // An unknown bill number raises a ValidationException, so no message is sent and no
        // success response is built.
        if (salesbillEntity == null) {
            throw new ValidationException("业务单【" + request.getSalesBillNo() + "】不存在");
        }

        // 发送消息
        msgService.sendSettlementStatusMsg(salesbillEntity.getId());

        // Success is reported once the send call returns without throwing; no result from the send
        // is checked.
        return CommonResponse.ok("操作成功");
    }
}
