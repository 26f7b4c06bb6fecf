package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票业务类型. Only purchase (进项, 购方) invoices can be matched to a bill.
 */
public enum BusinessTypeEnum {

    PURCHASE(1, "采购");

    private Integer code;
    private String name;

    BusinessTypeEnum(Integer code, String name) {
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
