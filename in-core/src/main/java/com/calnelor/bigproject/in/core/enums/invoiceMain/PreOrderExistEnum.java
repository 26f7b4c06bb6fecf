/*
 * Flag for whether a pre-printed batch order exists, 0 for no and 1 for yes; unlike
 * ImageToExistEnum, it has no -1 filter value.
 */
package com.calnelor.bigproject.in.core.enums.invoiceMain;

/**
 * 是否存在预打批单.
 */
public enum PreOrderExistEnum {

    NO_EXISTENT(0, "不存在"),
    EXISTENT(1, "存在");

    private Integer code;
    private String name;

    PreOrderExistEnum(Integer code, String name) {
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
