// Stands in for the platform library (elephant basecommon): yes (1).
package com.calnelor.elephant.basecommon.enums.common;

public enum YesOrNoEnum {
    YES(1);

    private final Integer code;

    YesOrNoEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
