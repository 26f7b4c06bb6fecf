package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 业务单(结算单)类型. The code is what the bill stores in salesbill_type and what goes to SAP and
 * EPM as the settlement type.
 * <p>
 * TO_BE_CONFIRMED is the AP (普通) type itself. NOT_TRADE, CENTRAL_KITCHEN, ORIGINAL_FOOD and TRADE
 * are AP settlements too: they are sent as TO_BE_CONFIRMED ("A") and printed with the 普通 layout,
 * and all of them except NOT_TRADE are matched with the TO_BE_CONFIRMED rule (see ConvertUtils).
 * TO_BE_INVOICED is the 寄售 bill, ALREADY_INVOICED the 费用 bill, as in ExportEnum BILL_J/BILL_F.
 */
public enum SalesbillTypeEnum {

    TO_BE_CONFIRMED("A", "待确认"),
    TO_BE_INVOICED("J", "待开票"),
    ALREADY_INVOICED("F", "已开票"),
    LOGISTICS("W", "物流"),
    NOT_TRADE("N", "非贸易"),
    CENTRAL_KITCHEN("K", "中央厨房"),
    ORIGINAL_FOOD("Y", "原粮"),
    TRADE("T", "贸易");

    private String code;
    private String name;

    SalesbillTypeEnum(String code, String name) {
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
