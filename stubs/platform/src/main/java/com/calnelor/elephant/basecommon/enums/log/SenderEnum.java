// Stands in for the platform library (elephant basecommon): sender of a logged call.
package com.calnelor.elephant.basecommon.enums.log;

public enum SenderEnum {
    PURCHASER
}
