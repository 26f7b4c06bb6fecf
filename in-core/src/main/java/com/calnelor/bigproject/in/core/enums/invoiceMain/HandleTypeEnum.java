package com.calnelor.bigproject.in.core.enums.invoiceMain;

/**
 * 影像退票处理类型. The request carries it as text, so callers compare with getCode().toString().
 */
public enum HandleTypeEnum {

    RETURN_INVOICE(1, "退回原件"),
    RETURN_CHECK(2, "信息复核");

    private Integer code;
    private String name;

    HandleTypeEnum(Integer code, String name) {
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
