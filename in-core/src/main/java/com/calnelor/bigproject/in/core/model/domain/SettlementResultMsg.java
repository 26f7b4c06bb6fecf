/*
 * Carries the result for one business bill: its number, type and source, whether it was uploaded
 * or voided, and a result type with a message. Every field is a String with plain accessors, so
 * status and result codes are compared as text.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;

public class SettlementResultMsg {

    @Description("业务单号")
    private String salesbillNo;

    @Description("业务单类型")
    private String salesbillType;

    /**
     * Held as text, whereas FieldsMsg keeps its 1/0 status as an Integer, so moving a value
     * between them needs a conversion.
     */
    @Description("状态 1上传 0作废")
    private String status;

    /**
     * Its description lists S and E, but the setter accepts any string.
     */
    @Description("S 成功,E 错误")
    private String rtype;

    @Description("描述")
    private String rmsg;

    @Description("结算单来源")
    private String billSource;

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getRmsg() {
        return rmsg;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }

    public String getBillSource() {
        return billSource;
    }

    public void setBillSource(String billSource) {
        this.billSource = billSource;
    }
}
