package com.calnelor.bigproject.in.core.enums.invoiceMain;

/**
 * 发票影像状态. Returned and deleted invoices are left out of matching.
 */
public enum InvoiceStatusTypeEnum {

    RETURN(1, "已退回"),
    DELETE(2, "已删除");

    private Integer code;
    private String name;

    InvoiceStatusTypeEnum(Integer code, String name) {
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
