/*
 * Pairs two non-trade rule identifiers with Chinese labels. Each identifier is a full string that
 * differs from the other only in its last digit, so comparisons need the exact getCode value.
 */
package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 非贸易类配单规则. Their siblings in DisposerOrderUtils ("..._not_01", "..._not_04") are plain literals.
 */
public enum HandlingRuleEnum {

    NT_RULE_NOT02("NT-salesbill_type_common_not_02", "非贸易正差规则"),
    NT_RULE_NOT03("NT-salesbill_type_common_not_03", "非贸易负差规则");

    private String code;
    private String name;

    HandlingRuleEnum(String code, String name) {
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
