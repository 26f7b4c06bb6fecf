/*
 * Pairs a settlement bill's numeric key with its bill number. Both are nullable and are set only
 * through the accessors.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;

public class SettlementStatusMsg {
    @Description("结算单主键")
    private Long billId;  //结算单主键

    /**
     * The property is named salesBillNo, which differs in case from salesbillNo in the other
     * messages. Keep this in mind when copying fields by name.
     */
    @Description("结算单号")
    private String salesBillNo;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public String getSalesBillNo() {
        return salesBillNo;
    }

    public void setSalesBillNo(String salesBillNo) {
        this.salesBillNo = salesBillNo;
    }

}
