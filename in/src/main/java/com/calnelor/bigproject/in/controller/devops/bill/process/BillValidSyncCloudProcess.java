/*
 * Guards a bill cloud-sync request by applying the parent class's checks and then refusing any
 * request whose sales bill number ValidatorUtil reports as empty.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.BillSyncCloudRequest;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.stereotype.Service;

/**
 *
 * 校验业务单号不能为空
 *
 */

@Service
public class BillValidSyncCloudProcess extends AbstractApiProcess<BillSyncCloudRequest, JSONObject> {

    @Override
    protected void check(BillSyncCloudRequest request) throws ValidationException {

        // Parent checks run first, so their errors are raised ahead of the bill number rule.
        super.check(request);

        // The request is dereferenced here, so it must not be null once the parent check returns.
        if(ValidatorUtil.isEmpty(request.getSalesBillNo())){
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }


        return;
    }

    @Override
    protected CommonResponse<JSONObject> process(BillSyncCloudRequest request) throws RuntimeException {

        return null;
    }
}
