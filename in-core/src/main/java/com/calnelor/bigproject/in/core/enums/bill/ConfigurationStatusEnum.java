/*
 * Gives the five matching states of a bill Integer codes 0 to 4 in declaration order plus Chinese
 * labels. Callers read them through getCode and getName; no lookup by code is defined.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 结算单配单状态. 0 and 1 match the 未完成/已完成 flag of the bill messages.
 */
public enum ConfigurationStatusEnum {

    STAY_MATCHING(0, "待匹配"),
    ALREADY_MATCHING(1, "已匹配"),
    PRE_MATCHING(2, "预匹配"),
    STAY_HANDLE(3, "待处理"),
    UNDER_REVIEW(4, "审核中");

    private Integer code;
    private String name;

    ConfigurationStatusEnum(Integer code, String name) {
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
