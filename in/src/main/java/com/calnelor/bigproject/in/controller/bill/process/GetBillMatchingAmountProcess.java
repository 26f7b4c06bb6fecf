/*
 * Looks up a sales bill by its number and returns its match progress and pre-matched amount as
 * JSON. The check step rejects a request without a bill number before process runs, and process
 * reports a missing bill or any lookup error as a failed response instead of throwing.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetBillMatchingAmountRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GetBillMatchingAmountProcess extends AbstractApiProcess<GetBillMatchingAmountRequest, JSONObject> {

    @Autowired
    private BillService billService;


    @Override
    protected void check(GetBillMatchingAmountRequest request) throws ValidationException {
        // Base-class checks run first, so any exception they throw ends validation before the
        // salesbillNo test.
        super.check(request);

        // salesbillNo is required because it is the only lookup key used by process.
        if(ValidatorUtil.isEmpty(request.getSalesbillNo())){
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
    }

    /**
     * Returns the bill's match_progress and pre_match_amount under snake_case keys. Any error
     * becomes a failed response with the exception message.
     */
    @Override
    protected CommonResponse<JSONObject> process(GetBillMatchingAmountRequest request)
            throws RuntimeException {

        JSONObject jsonObject = new JSONObject();
        try {
            SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesbillNo());
            // A null result means no bill has this number; it gets its own message instead of
            // failing on the field reads below.
            if (salesbillEntity == null) {
                return CommonResponse.failed("查询已匹配/预匹配金额异常：业务单号【salesbillNo】不存在");
            }
            jsonObject.put("match_progress",salesbillEntity.getMatchProgress());
            jsonObject.put("pre_match_amount",salesbillEntity.getPreMatchAmount());
            return CommonResponse.ok("操作成功", jsonObject);
        } catch (Exception e) {
            // Only the message is appended, so an exception without one shows as "null" after the
            // prefix.
            return CommonResponse.failed("查询已匹配/预匹配金额异常："+e.getMessage());
        }
    }

}
