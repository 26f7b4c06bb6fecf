/*
 * Fills in the organization id on sales bills that lack one. It loads candidate bills from
 * BillService and resolves each purchaser tax number to a company through ObtainPurchaser. The
 * returned orgId is written back under the org_id key. The request body is not read, and any
 * exception ends the run with a failed response that carries its message.
 */
package com.calnelor.bigproject.in.controller.bill.process;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.client.model.SalesBillDataToOrgIdRequest;
import com.calnelor.bigproject.in.core.domain.bill.BillService;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.repository.model.SalesbillEntity;
import com.calnelor.bigproject.in.core.util.tools.ObtainPurchaser;
import com.calnelor.elephant.basecommon.process.AbstractApiProcess;
import com.calnelor.elephant.basecommon.process.response.CommonResponse;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesBillDataToOrgIdProcess extends AbstractApiProcess<SalesBillDataToOrgIdRequest, JSONObject> {

    @Autowired
    private BillService billService;

    @Autowired
    private SupplierService supplierService;

    @Autowired
    private ObtainPurchaser obtainPurchaser;

    @Override
    protected CommonResponse<JSONObject> process(SalesBillDataToOrgIdRequest request) throws RuntimeException {
        try {
            List<SalesbillEntity> salesbillList = billService.getSalesbillNoToOrgId();

            if (ValidatorUtil.isNotEmpty(salesbillList)) {
                for (SalesbillEntity salesbill : salesbillList) {
                    // A bill is handled only when orgId is empty and a purchaser tax number is
                    // present; all other bills are left untouched.
                    if (ValidatorUtil.isEmpty(salesbill.getOrgId())
                            && ValidatorUtil.isNotEmpty(salesbill.getPurchaserTaxNo())) {
                        JSONObject jsonObject = obtainPurchaser.gainPurchaserCompany(salesbill.getPurchaserTaxNo());
                        // A null lookup result or an empty orgId skips the bill with no update.
                        if (null != jsonObject) {
                            String orgId = jsonObject.getString("orgId");
                            if (ValidatorUtil.isNotEmpty(orgId)) {
                                // The map passed to updateSalesbillData carries only org_id.
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("org_id", orgId);
                                billService.updateSalesbillData(salesbill.getId(),jsonObj);
                            }
                        }
                    }
                }
            }
            return CommonResponse.ok("处理成功");
        } catch (Exception e) {
            // An exception stops the loop at the failing bill and is returned as a failed response
            // instead of being thrown.
            return CommonResponse.failed("处理异常：" + e.getMessage());
        }
    }
}
