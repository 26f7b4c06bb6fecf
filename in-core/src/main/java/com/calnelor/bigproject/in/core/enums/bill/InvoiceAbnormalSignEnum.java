/*
 * Two-valued invoice anomaly flag: NORMAL has code 0 and ABNORMAL code 1. Each has a Chinese
 * label, and there is no lookup by code.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票异常标记.
 */
public enum InvoiceAbnormalSignEnum {

    NORMAL(0, "正常"),
    ABNORMAL(1, "异常");

    private Integer code;
    private String name;

    InvoiceAbnormalSignEnum(Integer code, String name) {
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
