package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

/**
 * 异常处理方式, produced by the matching rules instead of a handling-method code.
 */
public enum ExceptionHandlingMethodEnum {

    REFUND("refund", "退票"),
    REMATCH("rematch", "重新匹配");

    private String code;
    private String name;

    ExceptionHandlingMethodEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-sensitive. Unknown or null input returns null, so "01" gives null.
     */
    public static ExceptionHandlingMethodEnum fromCode(String code) {
        return Stream.of(ExceptionHandlingMethodEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }
}
