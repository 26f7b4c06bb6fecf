package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

/**
 * 发票状态. 0 and 1 follow the invoice messages (0-已作废 1-正常).
 */
public enum InvoiceStatusEnum {

    INVALID(0, "作废"),
    NORMAL(1, "正常"),
    RED(2, "红冲"),
    REPLACE(3, "替票");

    private Integer code;
    private String name;

    InvoiceStatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for an unknown or null code.
     */
    public static InvoiceStatusEnum fromCode(Integer code) {
        return Stream.of(InvoiceStatusEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }
}
