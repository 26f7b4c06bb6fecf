/*
 * Returns the full image URL and deduction-invoice URL of one invoice. Each URL is built by
 * putting the configured xforce.image.imageUrlPrefix in front of the path stored on the invoice.
 * check requires an invoice number, and the invoice code is passed through as given. Only
 * non-empty paths are added, so the response holds zero, one or both keys. An unknown invoice
 * yields an ok response with an empty object.
 */
package com.calnelor.bigproject.in.controller.invoicemain.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetInvoiceImageUrlRequest;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 查询发票影像地址信息.
 *
 */
@Service
public class GetInvoiceImageUrlProcess extends AbstractApiProcess<GetInvoiceImageUrlRequest, JSONObject> {

    @Autowired
    private InvoiceMainService invoiceMainService;
    /**
     * Empty by default, in which case the stored path is returned without any prefix.
     */
    @Value("${xforce.image.imageUrlPrefix:}")
    private String imageUrlPrefix;

    @Override
    protected void check(GetInvoiceImageUrlRequest request) throws ValidationException {
        // Base validation runs first; only then is the invoice number required.
        super.check(request);
        if (ValidatorUtil.isEmpty(request.getInvoiceNo())) {
            throw new ValidationException("请求参数发票号码【invoiceNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(GetInvoiceImageUrlRequest request) throws RuntimeException {
        try {
            JSONObject jsonObject = new JSONObject();
            InvoiceMainEntity invoiceMain = invoiceMainService.selectInvoiceMainByInvoiceNoOnCode(request.getInvoiceNo(), request.getInvoiceCode());
            // A missing invoice is not an error here; the caller just gets no URL keys.
            if(null != invoiceMain){
                if ( ValidatorUtil.isNotEmpty(invoiceMain.getImageUrl())){
                    // Plain concatenation with no separator added: a prefix "/files/" and a stored
                    // path "img/a.jpg" give "/files/img/a.jpg".
                    jsonObject.put("imageUrl", imageUrlPrefix + invoiceMain.getImageUrl());
                }
                if ( ValidatorUtil.isNotEmpty(invoiceMain.getDeductionInvoiceUrl())){
                    // Built the same way as imageUrl, but added independently, so either key can
                    // appear without the other.
                    jsonObject.put("deductionInvoiceUrl", imageUrlPrefix + invoiceMain.getDeductionInvoiceUrl());
                }
            }
            return CommonResponse.ok("查询成功", jsonObject);
        } catch (Exception e) {
            return CommonResponse.failed("退票异常：" + e.getMessage());
        }
    }
}
