// Stands in for the platform library (elephant basecommon): receiver of a logged call.
package com.calnelor.elephant.basecommon.enums.log;

public enum ReceiverEnum {
    PURCHASER,
    SAP,
    JANUS,
    CP,
    EPM,
    WGO
}
