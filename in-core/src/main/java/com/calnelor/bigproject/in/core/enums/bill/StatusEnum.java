package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 结算单状态. 1 and 0 follow the bill messages (1已提交，0作废). ALL is only a page filter value
 * that removes the status condition; no bill is stored with it.
 */
public enum StatusEnum {

    ALL(-1, "全部"),
    ALREADY_VOIDED(0, "已作废"),
    NORMAL(1, "正常"),
    ALREADY_INVOICED(2, "已开票"),
    REFUSED(3, "已拒绝");

    private Integer code;
    private String name;

    StatusEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown or null codes give "" instead of null.
     */
    public static String getName(Integer code){
        for (StatusEnum value : StatusEnum.values()) {
            if (value.getCode().equals(code)){
                return value.getName();
            }
        }
        return "";
    }
}
