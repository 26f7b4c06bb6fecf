/*
 * Holds one upload of a negative settlement bill as a plain mutable bean: six String header fields
 * plus a fastjson array of bill messages. Each field carries a Description annotation and is
 * reached through a getter and setter pair that apply no checks.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.alibaba.fastjson.JSONArray;
import com.calnelor.elephant.basecommon.annotation.Description;

/**
 * 上传红字结算单
 */
public class UploadNegativeBillMsg {

    @Description("销方上传AR/购方上传AP")
    private String businessBillType;
    @Description("状态")
    private String status;
    @Description("系统来源")
    private String systemOrig;
    @Description("客户编号")
    private String customNo;
    @Description("版本号")
    private String versionNo;
    @Description("单据编号")
    private String salesbillNo;
    @Description("结算单message")
    private JSONArray message;

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSystemOrig() {
        return systemOrig;
    }

    public void setSystemOrig(String systemOrig) {
        this.systemOrig = systemOrig;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    /**
     * Returns the stored array itself, so a caller that adds or removes elements changes this
     * message.
     */
    public JSONArray getMessage() {
        return message;
    }

    /**
     * Null is accepted and comes back as null from getMessage.
     */
    public void setMessage(JSONArray message) {
        this.message = message;
    }
}
