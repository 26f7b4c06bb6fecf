package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

/**
 * Codes run from 1 to 10 with no gaps.
 */
public enum ExportEnum {
    BILL(1,"结算单导出"),
    INVOICE(2,"发票池"),
    INVOICE_ORDER(3,"发票配单"),
    BILL_AP(4,"普通结算单"),
    BILL_J(5,"寄售结算单"),
    BILL_F(6,"费用结算单"),
    INVOICE_BATCH(7,"批量查询导入模板"),
    INVOICE_ERROR(8,"未成功执行批量查询的数据导出"),
    BILL_PDF(9,"结算单PDF导出"),
    MATERIAL_DOCUMENT(10,"物料信息"),
    ;
    private Integer code;
    private String name;

    ExportEnum(Integer code, String name) {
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
     * Returns null for unknown or null codes.
     */
    public static ExportEnum fromCode(Integer code) {
        return Stream.of(ExportEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Unlike fromCode, this returns "" for an unknown code instead of null. getName(9) gives the
     * PDF export name, while getName(11) gives "".
     */
    public static String getName(Integer code){
        for (ExportEnum value : ExportEnum.values()) {
            if (value.getCode().equals(code)){
                return value.getName();
            }
        }
        return "";
    }
}
