package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票配单状态. The codes equal those of the same names in ConfigurationStatusEnum.
 */
public enum InvoiceConfigurationStatusEnum {

    STAY_MATCHING(0, "待匹配"),
    ALREADY_MATCHING(1, "已匹配"),
    PRE_MATCHING(2, "预匹配");

    private Integer code;
    private String name;

    InvoiceConfigurationStatusEnum(Integer code, String name) {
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
