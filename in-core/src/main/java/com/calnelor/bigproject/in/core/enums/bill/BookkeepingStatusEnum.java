package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 记账状态. A write-off (WRITE_OFF) goes back to NO when a replacement invoice is matched.
 */
public enum BookkeepingStatusEnum {

    NO(0, "未记账"),
    YES(1, "已记账"),
    FAIL(2, "记账失败"),
    WRITE_OFF(3, "已冲销");

    private Integer code;
    private String name;

    BookkeepingStatusEnum(Integer code, String name) {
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
