package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 协同(外部)业务单类型. The code is the bill's own SalesbillTypeEnum code and the name is the type
 * the cooperation side is given in salesBillMain.salesbillType: the AP types are all 普通, the
 * others keep their own category, as in the PDF titles and ExportEnum.
 */
public enum OutsideSalesbillTypeEnum {

    TO_BE_CONFIRMED(SalesbillTypeEnum.TO_BE_CONFIRMED.getCode(), "普通"),
    NOT_TRADE(SalesbillTypeEnum.NOT_TRADE.getCode(), "普通"),
    CENTRAL_KITCHEN(SalesbillTypeEnum.CENTRAL_KITCHEN.getCode(), "普通"),
    ORIGINAL_FOOD(SalesbillTypeEnum.ORIGINAL_FOOD.getCode(), "普通"),
    TRADE(SalesbillTypeEnum.TRADE.getCode(), "普通"),
    TO_BE_INVOICED(SalesbillTypeEnum.TO_BE_INVOICED.getCode(), "寄售"),
    ALREADY_INVOICED(SalesbillTypeEnum.ALREADY_INVOICED.getCode(), "费用"),
    LOGISTICS(SalesbillTypeEnum.LOGISTICS.getCode(), "物流");

    private String code;
    private String name;

    OutsideSalesbillTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns "" rather than null when the code is unknown or null, so the caller leaves the
     * type as it is.
     */
    public static String getName(String code){
        for (OutsideSalesbillTypeEnum value : OutsideSalesbillTypeEnum.values()) {
            if (value.getCode().equals(code)){
                return value.getName();
            }
        }
        return "";
    }
}
