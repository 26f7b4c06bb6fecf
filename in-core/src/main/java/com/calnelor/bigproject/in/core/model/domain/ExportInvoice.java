package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

/**
 * Export request as read back from the export queue (the queued Export*Request of the bill and
 * invoice exports, same property names). fields holds the page's query conditions; its
 * toString() must give that JSON object, which a fastjson read (JSONObject) does.
 */
@Data
public class ExportInvoice {
    @Description("查询条件")
    private Object fields;
    @Description("是否全部导出")
    private Boolean isAll;
    @Description("登录用户id")
    private String loginUserId;
}
