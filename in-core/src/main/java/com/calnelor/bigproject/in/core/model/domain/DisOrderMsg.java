package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

/**
 * 配单消息: the bill to match automatically (in.disOrderQueue) or whose match result goes to SAP
 * (in.disOrderSynSapQueue).
 */
@Data
public class DisOrderMsg {
    /**
     * salesBillNo with a capital B, as in the devops requests that fill it.
     */
    @Description("结算单号")
    private String salesBillNo;
}
