/*
 * Maps integer status codes 0 through 8 to constants carrying Chinese display names, with two
 * static lookups from a raw code.
 */
package com.calnelor.bigproject.in.core.enums.invoiceMain;

import java.util.stream.Stream;

/**
 * 发票主表认证状态字段枚举类
 */

public enum IdentifyStatusEnum {
    /**
     * 发票主表认证状态字段枚举
     */
    DEFAULT(0, "默认"),
    NOT(1,"不可认证"),
    NO(2,"待认证"),
    ING(3,"勾选中"),
    SUCCESS(4,"已勾选"),
    FAIL(5,"勾选失败"),
    ABNORMAL(6,"认证异常"),
    ROLL_OUT(7,"已转出"),
    DEDUCTION_CONFIRMED(8,"已确认抵扣");
    private Integer code;
    private String name;
    IdentifyStatusEnum(Integer code, String name){
        this.code=code;
        this.name=name;
    }
    public Integer getCode() { return code; }

    public String getName() { return name; }

    /**
     * Scans every constant in order and returns null when none matches, including for a null
     * argument, so callers must null-check.
     */
    public static IdentifyStatusEnum fromCode(Integer code) {
        return Stream.of(IdentifyStatusEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst().orElse(null);
    }

    /**
     * Runs the same scan as fromCode but returns the display name, and an empty string instead of
     * null on no match; for example, getName(9) returns "".
     */
    public static String getName(Integer code) {
        for (IdentifyStatusEnum value : IdentifyStatusEnum.values()) {
            if (value.getCode().equals(code)) {
                return value.getName();
            }
        }
        return "";
    }
}
