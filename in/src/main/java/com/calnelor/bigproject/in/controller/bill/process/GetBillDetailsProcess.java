/*
 * Looks up a sales bill by its number and returns its fields merged with those of the supplier
 * whose identifier equals the bill's seller company number. The check step requires a salesbillNo
 * before the lookup runs. Supplier fields are added first and bill fields second. An unknown bill
 * still yields a successful response with an empty object, and exceptions become failed responses.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.GetBillDetailsRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.repository.model.SupplierEntity;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import javax.validation.ValidationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:配单详情查询
 */
@Service
public class GetBillDetailsProcess extends AbstractApiProcess<GetBillDetailsRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private SupplierService supplierService;

    @Override
    protected void check(GetBillDetailsRequest request) throws ValidationException {
        super.check(request);

        // Runs after the inherited checks, so only a blank salesbillNo reaches this message.
        if(ValidatorUtil.isEmpty(request.getSalesbillNo())){
            throw new ValidationException("业务单号【salesbillNo】不能为空");
        }
    }

    @Override
    protected CommonResponse<JSONObject> process(GetBillDetailsRequest request)
            throws RuntimeException {

        JSONObject jsonObject = new JSONObject();
        try {
            SalesbillEntity salesbillEntity = billService.selectSalesbillBySalesbillNo(request.getSalesbillNo());
            if(null !=salesbillEntity){
                // Without a seller company number no supplier lookup happens and only bill fields
                // are returned.
                if(ValidatorUtil.isNotEmpty(salesbillEntity.getSellerCompanyNo())){
                    SupplierEntity supplierEntity = supplierService.selectSupplierByIdentifierNo(salesbillEntity.getSellerCompanyNo());
                    if(null !=supplierEntity){
                        // Replaces the empty object, so supplier fields form the base of the
                        // result.
                        jsonObject=  BeanUtils.convertJSON(supplierEntity);
                    }
                }
                // Bill fields are written last, so on a shared key the bill's value wins: if both
                // carry "id", the bill's id is returned.
                jsonObject.putAll(BeanUtils.convertJSON(salesbillEntity));
            }
            // Reached with an empty object when no bill matches, so callers must check content,
            // not status.
            return CommonResponse.ok("查询成功", jsonObject);
        } catch (Exception e) {
            return CommonResponse.failed("配单详情查询异常："+e.getMessage());
        }
    }

}
