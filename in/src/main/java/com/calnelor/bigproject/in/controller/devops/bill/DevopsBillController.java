/*
 * Implements the DevopsApi endpoints for bill, invoice, match and settlement operations. Each
 * method hands its request body to one injected process bean and returns that bean's execute
 * result unchanged. In Spring MVC, @Valid on a @RequestBody parameter applies bean validation
 * before the method body runs, so invalid bodies never reach a process. The controller keeps no
 * state of its own beyond these beans and does no work besides delegating.
 */
package com.calnelor.bigproject.in.controller.devops.bill;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.DevopsApi;
import com.calnelor.bigproject.in.client.model.BillExpressCalcRequest;
import com.calnelor.bigproject.in.client.model.BillSapLockRequest;
import com.calnelor.bigproject.in.client.model.BillSyncCloudRequest;
import com.calnelor.bigproject.in.client.model.InvoiceSyncCloudRequest;
import com.calnelor.bigproject.in.client.model.MatchAutoRequest;
import com.calnelor.bigproject.in.client.model.MatchCalcAmountRequest;
import com.calnelor.bigproject.in.client.model.MatchSyncSapRequest;
import com.calnelor.bigproject.in.client.model.SettlementStatusRequest;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillExpressCalcProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillSapLockProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillSapUnlockProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillSyncCloudProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillUpdateSyncCloudProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.InvoiceRetreatSyncCloudProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.InvoiceSyncCloudProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.MatchAutoProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.MatchCalcAmountProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.MatchSyncSapProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.SettlementStatusSyncProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1In
public class DevopsBillController implements DevopsApi {
    /**
     * There is one process bean per endpoint, and each is used by exactly one method below.
     */
    @Autowired
    private BillSyncCloudProcess billSyncCloudProcess;
    @Autowired
    private BillUpdateSyncCloudProcess billUpdateSyncCloudProcess;
    @Autowired
    private BillSapLockProcess billSapLockProcess;
    @Autowired
    private BillSapUnlockProcess billSapUnlockProcess;
    @Autowired
    private MatchAutoProcess matchAutoProcess;
    @Autowired
    private MatchCalcAmountProcess matchCalcAmountProcess;
    @Autowired
    private BillExpressCalcProcess billExpressCalcProcess;
    @Autowired
    private MatchSyncSapProcess matchSyncSapProcess;
    @Autowired
    private InvoiceSyncCloudProcess invoiceSyncCloudProcess;
    @Autowired
    private InvoiceRetreatSyncCloudProcess invoiceRetreatSyncCloudProcess;
    @Autowired
    private SettlementStatusSyncProcess settlementStatusSyncProcess;

    //SAP账单锁定
    @Override
    public CommonResponse billSapLock(@Valid @RequestBody BillSapLockRequest request) {
        // Whatever CommonResponse execute produces, success or failure, is returned without
        // wrapping or exception handling here.
        return  billSapLockProcess.execute(request);
    }

    /**
     * Unlock takes the same BillSapLockRequest type as lock; only the process bean that receives
     * it differs.
     */
    @Override
    public CommonResponse billSapUnlock(@Valid @RequestBody BillSapLockRequest request) {
        return  billSapUnlockProcess.execute(request);
    }

    //账单信息同步到云平台
    @Override
    public CommonResponse billSyncCloud(@Valid @RequestBody BillSyncCloudRequest request) {
        return  billSyncCloudProcess.execute(request);
    }

    //账单信息同步到云平台 (修改账单到云平台)
    @Override
    public CommonResponse billUpdateSyncCloud(@Valid @RequestBody BillSyncCloudRequest request) {
        // Shares BillSyncCloudRequest with billSyncCloud; the update path is chosen by the process
        // bean, not by the request type.
        return  billUpdateSyncCloudProcess.execute(request);
    }

    //系统自动校验接口
    @Override
    public CommonResponse matchAuto(@Valid @RequestBody MatchAutoRequest request) {
        return matchAutoProcess.execute(request);
    }

    //重算正确金额
    @Override
    public CommonResponse matchCalcAmount(@Valid @RequestBody MatchCalcAmountRequest request) {
        // The method body is a single delegation, so the recalculation rules live in
        // MatchCalcAmountProcess.
        return matchCalcAmountProcess.execute(request);
    }

    //根据消息体重算快递金额
    @Override
    public CommonResponse billExpressCalc(@Valid @RequestBody BillExpressCalcRequest request) {
        return billExpressCalcProcess.execute(request);
    }

    //账单同步sap
    @Override
    public CommonResponse matchSyncSap(@Valid @RequestBody MatchSyncSapRequest request) {
        return matchSyncSapProcess.execute(request);
    }

    //发票信息同步到云平台
    @Override
    public CommonResponse invoiceSyncCloud(@Valid @RequestBody InvoiceSyncCloudRequest request) {
        return invoiceSyncCloudProcess.execute(request);
    }

    //发票信息同步到云平台（退票）
    @Override
    public CommonResponse invoiceRetreatSyncCloud(@Valid @RequestBody InvoiceSyncCloudRequest request) {
        // Uses the same InvoiceSyncCloudRequest type as invoiceSyncCloud; the refund handling is
        // selected only by which process runs.
        return invoiceRetreatSyncCloudProcess.execute(request);
    }

    //结算状态同步到云平台
    @Override
    public CommonResponse settlementStatusSync(@Valid @RequestBody SettlementStatusRequest request) {
        // Settlement status has its own request type and process bean, and its result is passed
        // back unchanged like the others.
        return settlementStatusSyncProcess.execute(request);
    }
}
