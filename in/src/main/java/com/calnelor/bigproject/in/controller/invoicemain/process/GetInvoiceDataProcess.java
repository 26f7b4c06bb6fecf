/*
 * Loads one invoice's header and its detail lines by invoice number and code, using two
 * independent service calls. It returns them under "invoiceMain" and "invoiceDetails" in one
 * JSONObject. Neither result is checked, so an unknown invoice still yields an ok response with
 * whatever the services returned. Only an exception turns into a failed response.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetInvoiceDataRequest;
import com.calnelor.bigproject.in.core.domain.invoicedetails.InvoiceDetailsService;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.repository.model.InvoiceDetailsEntity;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 查询发票信息.
 *
 */
@Service
public class GetInvoiceDataProcess extends AbstractApiProcess<GetInvoiceDataRequest, JSONObject> {

    @Autowired
    private InvoiceMainService invoiceMainService;
    @Autowired
    private InvoiceDetailsService invoiceDetailsService;

    @Override
    protected CommonResponse<JSONObject> process(GetInvoiceDataRequest request) throws RuntimeException {
        try {
            // The header lookup uses the same number-and-code pair as the details lookup below.
            // The two results are not cross-checked against each other.
            InvoiceMainEntity invoiceMain = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(request.getInvoiceNo(),request.getInvoiceCode());
            List<InvoiceDetailsEntity> invoiceDetailsList = invoiceDetailsService.selectInvoiceDetailsByInvoiceNoOnCode(request.getInvoiceNo(),request.getInvoiceCode());
            // The header and details are put in as returned, with no filtering or copying.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("invoiceMain",invoiceMain);
            jsonObject.put("invoiceDetails",invoiceDetailsList);
            return CommonResponse.ok("查询成功",jsonObject);
        } catch (Exception e) {
            // The exception message is appended to the failure text so the caller can see the
            // cause.
            return CommonResponse.failed("数据查询异常："+e.getMessage());
        }
    }
}
