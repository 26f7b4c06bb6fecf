package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 结算单明细条件类型. Under MWCN the agricultural tax is the full amount times the rate.
 */
public enum ConditionTypeEnum {

    MWCN("MWCN", "农产品计算抵扣");

    private String code;
    private String name;

    ConditionTypeEnum(String code, String name) {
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
