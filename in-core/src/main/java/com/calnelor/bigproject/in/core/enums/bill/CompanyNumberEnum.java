/*
 * Fixed set of company numbers whose code and name are the same text, with a lookup that turns a
 * code string back into its constant.
 */
package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

public enum CompanyNumberEnum {

    KI("KI", "KI"),
    WT("WT","WT"),
    HR("HR","HR");

    private String code;
    private String name;

    CompanyNumberEnum(String code, String name) {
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
     * Checks each constant in turn with a case-sensitive equals, so fromCode("WT") gives WT, while
     * fromCode("wt"), an unknown code or null all give null.
     */
    public static CompanyNumberEnum fromCode(String code) {
        return Stream.of(CompanyNumberEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }
}
