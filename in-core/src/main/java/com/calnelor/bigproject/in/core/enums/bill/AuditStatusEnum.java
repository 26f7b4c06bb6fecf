/*
 * Lists the five review states of a bill, each with an Integer code from 0 to 4 in declaration
 * order and a Chinese label.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 结算单审核状态. NOT marks a bill completed without review.
 */
public enum AuditStatusEnum {

    NOT(0, "无需审核"),
    STAY(1, "待审核"),
    ING(2, "审核中"),
    PASS(3, "审核通过"),
    REJECT(4, "审核不通过");

    private Integer code;
    private String name;

    AuditStatusEnum(Integer code, String name) {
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
