/*
 * Describes one bill upload: its number, type, seller tax number, an Integer status and the whole
 * bill as a JSON string. The class only stores these values, and parsing the json field is left to
 * its reader.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;

public class UploadBillMsg {

    @Description("单据编号")
    private String salesbillNo;

    @Description("状态")
    private Integer status;

    @Description("业务单类型")
    private String salesbillType;

    @Description("销方税号")
    private String sellerTaxNo;

    /**
     * Stored as raw text, so nothing here checks it against salesbillNo or the other fields.
     */
    @Description("结算单json")
    private String json;

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
