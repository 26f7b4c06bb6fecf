package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

/**
 * 发票记账状态变更消息 (queue in.bookkeepingStatusChange). Status "A" books the invoice and "B"
 * reverses the booking; any other status changes nothing. All values are text.
 */
@Data
public class BookkeepingStatusChangeMsg {
    @Description("发票号码")
    private String invoiceNo;
    @Description("发票代码")
    private String invoiceCode;
    @Description("记账状态 A-记账 B-冲销")
    private String status;
    @Description("购方公司编号")
    private String purchaserNo;
    @Description("销方编号")
    private String sellerNo;
    @Description("发票类别")
    private String invoiceCategory;
    @Description("过账日期yyyyMMdd")
    private String postingDate;
}
