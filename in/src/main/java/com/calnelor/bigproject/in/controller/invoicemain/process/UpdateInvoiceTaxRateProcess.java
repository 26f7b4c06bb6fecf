/*
 * When the request flag is set, publishes an empty JSON object to the tax rate handling queue; it
 * answers with the same success message either way.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.UpdateInvoiceTaxRateRequest;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateInvoiceTaxRateProcess extends AbstractApiProcess<UpdateInvoiceTaxRateRequest, Boolean> {
    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected CommonResponse<Boolean> process(UpdateInvoiceTaxRateRequest request) throws RuntimeException {
        if (request.getFlag()) {
            // The message has no fields; it only signals the queue.
            rabbitmqUtils.sendByDirectExchange("in.handleInvoiceTaxRateQueue", new JSONObject());
        }
        return CommonResponse.ok("修改成功！");
    }
}
