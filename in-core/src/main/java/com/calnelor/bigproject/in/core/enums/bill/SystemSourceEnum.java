package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票来源系统. STATE_TAX invoices are announced on their own invoice-pool queue.
 */
public enum SystemSourceEnum {

    SOURC_TEAMWORK(1, "协同"),
    STATE_TAX(2, "税局"),
    OTHER(3, "其他");

    private Integer code;
    private String name;

    SystemSourceEnum(Integer code, String name) {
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
