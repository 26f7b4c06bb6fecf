/*
 * Two-string message body; status stays text, so compare it with "2" or "1", since a String never
 * equals an Integer.
 */
package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

/**
 * 协同锁单/解锁消息 (queue in.lockingBillQueue).
 */
@Data
public class LockingBillMsg {
    @Description("结算单号")
    private String settlementNo;
    @Description("状态 2-锁定 1-解锁")
    private String status;
}
