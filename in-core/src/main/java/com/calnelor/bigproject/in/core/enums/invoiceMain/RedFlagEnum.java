/*
 * Maps integer codes 0 through 5 to constants with display names, mirroring IdentifyStatusEnum's
 * layout and lookup rules.
 */
package com.calnelor.bigproject.in.core.enums.invoiceMain;

import java.util.stream.Stream;

/**
 * 发票主表红冲状态字段枚举类
 */

public enum RedFlagEnum {
    /**
     * 发票主表红冲状态字段枚举
     */
    DEFAULT(0, "--"),
    NOT(1,"待红冲"),
    NO(2,"待部分红冲"),
    ING(3,"红冲"),
    SUCCESS(4,"部分红冲"),
    FAIL(5,"红冲票");

    private Integer code;
    private String name;
    RedFlagEnum(Integer code, String name){
        this.code=code;
        this.name=name;
    }
    public Integer getCode() { return code; }
    public String getName() { return name; }

    /**
     * Returns null for an unmatched or null code; for example, fromCode(6) is null.
     */
    public static RedFlagEnum fromCode(Integer code) {
        return Stream.of(RedFlagEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst().orElse(null);
    }

    public static String getName(Integer code) {
        for (RedFlagEnum value : RedFlagEnum.values()) {
            if (value.getCode().equals(code)) {
                return value.getName();
            }
        }
        return "";
    }
}
