package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

/**
 * 批量查询未查到的发票导出消息 (queue in.exportErrorInvoiceQueue). The invoices are carried as one
 * JSON string; the user and tenant say whose message centre gets the export.
 */
@Data
public class ExportErrorInvoiceMsg {
    @Description("未查询到的发票(JSON)")
    private String errorInvoiceStr;
    @Description("租户id")
    private String tenantId;
    @Description("登录用户id")
    private String loginUserId;
}
