package com.calnelor.bigproject.in.core.enums.invoiceMain;

/**
 * 发票提交来源 (the invoice's isPublic, kept as text). EPM: the invoice was submitted by EPM and
 * cannot be returned from here.
 */
public enum IsPublicEnum {

    EPM("1", "EPM提交");

    private String code;
    private String name;

    IsPublicEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
