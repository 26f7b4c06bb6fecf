/*
 * Enum with one constant, YES = 1 with a display name, for a settlement bill's replaced state;
 * there is no lookup by code.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 结算单替票状态.
 */
public enum ReplaceStatusEnum {

    YES(1, "已替票");

    private Integer code;
    private String name;

    ReplaceStatusEnum(Integer code, String name) {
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
