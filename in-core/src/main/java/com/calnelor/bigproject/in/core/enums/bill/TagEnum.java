package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 是否标记, used by the bill flags farmerCooperative and noCertification.
 */
public enum TagEnum {

    YES(1, "是");

    private Integer code;
    private String name;

    TagEnum(Integer code, String name) {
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
