package com.calnelor.bigproject.in.core.enums.bill;

import java.util.stream.Stream;

/**
 * 入账处理方式, as produced by the matching rules (DisposerOrderUtils). Several codes may come
 * joined by "/", e.g. "05/03/02"; fromCode takes one code at a time.
 */
public enum HandlingMethodEnum {

    NORMAL_RECEPTION("01", "正常入账"),
    OTHER_RECEPTION("02", "开票方入账"),
    HIGH_RECEPTION("03", "高价进货自动入账"),
    LOW_RECEPTION("04", "低价进货入账"),
    POSITIVE_RECEPTION("05", "正差自动入账"),
    NEGATIVE_RECEPTION("06", "负差自动入账");

    private String code;
    private String name;

    HandlingMethodEnum(String code, String name) {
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
     * Exact match on a single code. "05/03/02", "refund" or null give null.
     */
    public static HandlingMethodEnum fromCode(String code) {
        return Stream.of(HandlingMethodEnum.values())
                .filter(t -> t.code.equals(code))
                .findFirst()
                .orElse(null);
    }
}
