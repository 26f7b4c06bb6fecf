package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票配单完成标记. NO: saved to a bill, YES: the bill's matching is complete.
 */
public enum ComplateSignEnum {

    NO(0, "未完成"),
    YES(1, "已完成");

    private Integer code;
    private String name;

    ComplateSignEnum(Integer code, String name) {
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
