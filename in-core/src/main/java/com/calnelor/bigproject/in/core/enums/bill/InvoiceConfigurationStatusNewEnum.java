package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票配单页面的筛选项 (arg_invoice_allocation_status). Each value is turned into stored
 * conditions: allocation status plus complate_sign, pre_order_exist or image_to_exist.
 */
public enum InvoiceConfigurationStatusNewEnum {

    STAY_MATCHING(1, "待匹配发票"),
    SAVE_MATCHING(2, "已保存匹配"),
    PRE_NO_MATCHING(3, "待预匹配"),
    ALREADY_MATCHING(4, "已匹配发票");

    private Integer code;
    private String name;

    InvoiceConfigurationStatusNewEnum(Integer code, String name) {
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
