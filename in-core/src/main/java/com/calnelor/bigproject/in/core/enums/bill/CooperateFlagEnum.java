package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 协同标记. The supplier table is queried with the same value (cooperate_flag "1").
 */
public enum CooperateFlagEnum {

    COORDINATION(1, "协同");

    private Integer code;
    private String name;

    CooperateFlagEnum(Integer code, String name) {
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
