package com.calnelor.bigproject.in.core.enums.invoiceMain;

/**
 * 发票影像是否存在. WHOLE is only a page filter value that removes the condition.
 */
public enum ImageToExistEnum {

    WHOLE(-1, "全部"),
    NO_EXISTENT(0, "影像不存在"),
    EXISTENT(1, "影像存在");

    private Integer code;
    private String name;

    ImageToExistEnum(Integer code, String name) {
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
