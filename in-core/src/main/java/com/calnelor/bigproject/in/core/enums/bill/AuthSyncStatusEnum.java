package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 发票勾选同步状态. The invoice keeps it as text, so callers compare with String.valueOf(code).
 * The codes follow IdentifyStatusEnum: 4 已勾选, 8 已确认.
 */
public enum AuthSyncStatusEnum {

    CHECKED(4, "已勾选"),
    SIGNATURE_CONFIRMATION(8, "已确认");

    private Integer code;
    private String name;

    AuthSyncStatusEnum(Integer code, String name) {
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
