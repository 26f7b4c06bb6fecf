/*
 * Two configuration methods, manual with code 0 and automatic with code 1, plus a lookup that
 * takes the code as text rather than as an Integer.
 */
package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

public enum ConfigurationMethodEnum {

    MANUAL(0, "手工配单"),
    AUTO(1, "自动配单");

    private Integer code;
    private String name;

    ConfigurationMethodEnum(Integer code, String name) {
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
     * Only the exact text form matches: fromCode("1") gives AUTO, but "01", " 1", an unknown code
     * or null give null, which callers must handle.
     */
    public static ConfigurationMethodEnum fromCode(String code) {
        // the code is numeric, so compare its text form with the given string
        return Stream.of(ConfigurationMethodEnum.values())
                .filter(t -> String.valueOf(t.code).equals(code))
                .findFirst()
                .orElse(null);
    }
}
