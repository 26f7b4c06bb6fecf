// Stands in for the platform library (elephant basecommon): system a call log belongs to.
package com.calnelor.elephant.basecommon.enums.log;

public enum SystemTypeEnum {
    PURCHASER
}
