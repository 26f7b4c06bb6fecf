package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 协同配单冲突状态. CONFLICT: the invoices have a different pre-order relation.
 */
public enum ConflictStatusEnum {

    CONFLICT(1, "冲突");

    private Integer code;
    private String name;

    ConflictStatusEnum(Integer code, String name) {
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
