/*
 * Short invoice type codes paired with display names. It offers two lookups by code: fromCode
 * returns null when nothing matches, and getName falls back to an empty string.
 */
package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

public enum InvoiceTypeEnum {

    S("s", "增值税专用发票"),
    SE("se", "增值税电子专用发票"),
    C("c", "增值税普通发票"),
    CE("ce", "增值税电子普通发票"),
    X("x", "形式发票"),
    T("t", "普通发票"),
    CT("ct", "通行费发票"),
    CJ("cj", "增值税普通发票（卷票）"),
    J("j","机动车销售发票"),
    QS("qs", "全电发票（增值税专用发票）"),
    QC("qc", "全电发票（普通发票）"),
    CZ("cz", "全电纸质发票（普通发票）"),
    SZ("sz", "全电纸质发票（增值税专用发票）");

    private String code;
    private String name;

    InvoiceTypeEnum(String code, String name) {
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
     * Case-sensitive, so "S" gives null while "s" gives S.
     */
    public static InvoiceTypeEnum fromCode(String code) {
        return Stream.of(InvoiceTypeEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the name of the first constant whose code equals the argument; an unknown or null
     * code yields "" rather than null, e.g. "ju" from InvoiceTypeDzEnum gives "".
     */
    public static String getName(String code){
        for (InvoiceTypeEnum value : InvoiceTypeEnum.values()) {
            if (value.getCode().equals(code)){
                return value.getName();
            }
        }
        return "";
    }
}
