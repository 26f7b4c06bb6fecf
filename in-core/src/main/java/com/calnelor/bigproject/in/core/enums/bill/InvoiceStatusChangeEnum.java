/*
 * Two message types, SCAN with code 1 and RETREAT with code 2, each with a Chinese label. Only
 * getters are offered, so each constant's code is fixed.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票状态变更推送协同的类型 (the "type" of an in.invoiceStatusChangeQueue message).
 */
public enum InvoiceStatusChangeEnum {

    SCAN(1, "删除影像"),
    RETREAT(2, "发票退回");

    private Integer code;
    private String name;

    InvoiceStatusChangeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
