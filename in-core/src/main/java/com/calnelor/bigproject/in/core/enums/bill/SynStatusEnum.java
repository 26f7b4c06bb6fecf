/*
 * Two states for sending a match result to SAP: 0 not synced, 1 synced, each with a display name
 * and no code lookup.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 配单结果同步SAP状态.
 */
public enum SynStatusEnum {

    NO(0, "未同步"),
    SUCCESS(1, "已同步");

    private Integer code;
    private String name;

    SynStatusEnum(Integer code, String name) {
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
