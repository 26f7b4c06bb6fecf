/*
 * Publishes the request's invoiceNo and invoiceCode as a two-entry map to the
 * "in.invoicePoolQueue" direct exchange route, then answers success as soon as sending returns.
 * Any processing happens wherever that queue is consumed. A send exception becomes a failed
 * response carrying its message.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.calnelor.bigproject.in.client.model.CsInvoiceRequest;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.rabbitmq.RabbitmqUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 补发发票.
 *
 */
@Service
public class CsInvoiceDataProcess extends AbstractApiProcess<CsInvoiceRequest, Boolean> {

    @Autowired
    private RabbitmqUtils rabbitmqUtils;

    @Override
    protected CommonResponse<Boolean> process(CsInvoiceRequest request) throws RuntimeException {
        try {
            // HashMap accepts null values, so a missing number or code is sent as a null entry
            // rather than rejected here.
            Map<String, String> map = new HashMap<>();
            map.put("invoiceNo",request.getInvoiceNo());
            map.put("invoiceCode",request.getInvoiceCode());
            rabbitmqUtils.sendByDirectExchange("in.invoicePoolQueue", map);
            return CommonResponse.ok("抛送成功");
        } catch (Exception e) {
            return CommonResponse.failed("数据异常：" + e.getMessage());
        }
    }
}
