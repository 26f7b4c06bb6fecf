package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 农产品税额计算标记. YES means the agricultural tax amount of a zero-tax invoice has been computed.
 */
public enum CalculateMarkEnum {

    YES(1, "已计算");

    private Integer code;
    private String name;

    CalculateMarkEnum(Integer code, String name) {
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
