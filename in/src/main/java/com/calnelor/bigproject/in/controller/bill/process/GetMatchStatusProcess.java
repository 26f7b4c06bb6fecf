/*
 * Reports whether the given sales bills already have invoices in normal, replaced or red status.
 * check rejects an empty list or a first element with no salesbillNo. process then looks up the
 * invoices for each bill number through InvoiceMainService and tests each invoice's status code.
 * The JSON result holds a matchInvoice flag and matchSalesBillNo, the bill numbers whose invoices
 * qualified.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetBillDetailsRequest;
import com.calnelor.bigproject.in.core.domain.invoicemain.InvoiceMainService;
import com.calnelor.bigproject.in.core.enums.bill.InvoiceStatusEnum;
import com.calnelor.bigproject.in.core.repository.model.InvoiceMainEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetMatchStatusProcess extends AbstractApiProcess<List<GetBillDetailsRequest>, JSONObject> {

    @Autowired
    private InvoiceMainService invoiceMainService;

    @Override
    protected void check(List<GetBillDetailsRequest> request) throws ValidationException {
        // Base-class validation runs before the bill-number rule below.
        super.check(request);

        // Only the first element's salesbillNo is tested; later elements reach process as they
        // are, even without a number.
        if (ValidatorUtil.isEmpty(request) || ValidatorUtil.isEmpty(request.get(0).getSalesbillNo())) {
            throw new ValidationException("单据编号【salesbillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(List<GetBillDetailsRequest> request) throws RuntimeException {
        JSONObject jsonObject = new JSONObject();

        // Only ever set to true, so it ends true if any invoice of any bill qualifies.
        boolean matchInvoice = false;
        List<String> matchSalesBillNoList = new ArrayList<>();

        for (GetBillDetailsRequest getBillDetailsRequest : request){
            List<InvoiceMainEntity> invoiceMainEntityList = invoiceMainService.selectInvoiceMainBySalesBillNo(getBillDetailsRequest.getSalesbillNo());

            if (ValidatorUtil.isNotEmpty(invoiceMainEntityList)){
                for (InvoiceMainEntity invoiceMainEntity : invoiceMainEntityList){
                    // Status is compared by int value against three enum codes; invoices in any
                    // other status are skipped.
                    if (InvoiceStatusEnum.NORMAL.getCode().intValue() == invoiceMainEntity.getStatus().intValue() ||
                            InvoiceStatusEnum.REPLACE.getCode().intValue() == invoiceMainEntity.getStatus().intValue() ||
                                InvoiceStatusEnum.RED.getCode().intValue() == invoiceMainEntity.getStatus().intValue()){
                        matchInvoice = true;
                        // Added once per qualifying invoice, so a bill with two qualifying
                        // invoices appears twice; e.g. request [A, B] where only A has one NORMAL
                        // invoice gives matchInvoice true and matchSalesBillNo [A].
                        matchSalesBillNoList.add(getBillDetailsRequest.getSalesbillNo());
                    }
                }
            }
        }
        jsonObject.put("matchInvoice", matchInvoice);
        jsonObject.put("matchSalesBillNo",matchSalesBillNoList);
        return CommonResponse.ok("查询成功 ",jsonObject);
    }
}
