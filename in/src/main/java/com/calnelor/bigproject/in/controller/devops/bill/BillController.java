/*
 * Serves the bill devops endpoints declared by DevopsApi by handing each request to an injected
 * process bean. For SAP lock and unlock, the request parameter is marked @Valid for bean
 * validation and is then passed unchanged to the matching process's execute method. The
 * CommonResponse that process returns goes back as is, so the lock rules live in those process
 * classes.
 */
package com.calnelor.bigproject.in.controller.devops.bill;

import com.calnelor.bigproject.in.client.annotation.ApiV1In;
import com.calnelor.bigproject.in.client.api.DevopsApi;
import com.calnelor.bigproject.in.client.model.BillSapLockRequest;
import com.calnelor.bigproject.in.client.model.BillSyncCloudRequest;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillSapLockProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillSapUnlockProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillSyncCloudProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillUpdateSyncCloudProcess;
import com.calnelor.bigproject.in.controller.devops.bill.process.BillValidSyncCloudProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;

@ApiV1In
public class BillController implements DevopsApi {

    @Autowired
    private BillSyncCloudProcess billSyncCloudProcess;

    @Autowired
    private BillUpdateSyncCloudProcess billUpdateSyncCloudProcess;

    @Autowired
    private BillValidSyncCloudProcess billValidSyncCloudProcess;

    /**
     * Lock and unlock use separate process beans, though both take a BillSapLockRequest.
     */
    @Autowired
    private BillSapLockProcess billSapLockProcess;

    @Autowired
    private BillSapUnlockProcess billSapUnlockProcess;

    @Override
    public CommonResponse billSapLock(@Valid BillSapLockRequest billSapLockRequest) {
        // No try/catch wraps the call, so any exception thrown by the lock process reaches the
        // caller's error handling.
        return billSapLockProcess.execute(billSapLockRequest);
    }

    @Override
    public CommonResponse billSapUnlock(@Valid BillSapLockRequest billSapLockRequest) {
        // Unlock takes the lock request type, so the same fields and constraints identify the bill
        // to release.
        return billSapUnlockProcess.execute(billSapLockRequest);
    }

    @Override
    public CommonResponse billSyncCloud(@Valid BillSyncCloudRequest billSyncCloudRequest) {
        return null;
    }

    @Override
    public CommonResponse billUpdateSyncCloud(@Valid BillSyncCloudRequest billSyncCloudRequest) {
        return null;
    }

    @Override
    public CommonResponse billValidSyncCloud(@Valid BillSyncCloudRequest billSyncCloudRequest) {
        return null;
    }
}
