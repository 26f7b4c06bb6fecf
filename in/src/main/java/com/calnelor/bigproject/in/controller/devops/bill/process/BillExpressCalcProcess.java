/*
 * Accepts a sales bill number and hands it to the message queue for freight recalculation, so
 * nothing is computed in the request thread. check rejects a blank number after the parent's own
 * checks, and process publishes that number to "in.billExpressInfoQueue" through a direct
 * exchange.
 */
package com.calnelor.bigproject.in.controller.devops.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.BillExpressCalcRequest;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * BillExpressCalcProcess
 *
 * @description: 运费重新计算处理提供的http接口
 */
@Service
public class BillExpressCalcProcess extends AbstractApiProcess<BillExpressCalcRequest, JSONObject> {

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected void check(BillExpressCalcRequest request) throws ValidationException {
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getSalesBillNo())) {
            throw new ValidationException("业务单号【salesBillNo】不能为空");
        }
    }

    /**
     * 运费重新计算
     *
     * @param request
     * @return
     * @throws RuntimeException
     */
    @Override
    protected CommonResponse<JSONObject> process(BillExpressCalcRequest request) throws RuntimeException {
        // The message body is only the bill number. The reply "操作成功" means the send returned
        // without throwing, not that recalculation has finished, and no audit record is written
        // here.
        rabbitmqUtils.sendByDirectExchange("in.billExpressInfoQueue", request.getSalesBillNo());
        return CommonResponse.ok("操作成功");
    }
}
