/*
 * Maps each devops operation type to a fixed Integer code and a Chinese label. The codes run 1 to
 * 8 in declaration order.
 */
package com.calnelor.bigproject.in.core.enums;

/**
 * 运维操作类型. The code is stored as text in the devops audit record (code + "").
 */
public enum DevopsOperateEnum {

    BILL_SYNC_CLOUD(1, "结算单-上传协同"),
    BILL_SAP_LOCK(2, "结算单-SAP-加锁"),
    BILL_SAP_UNLOCK(3, "结算单-SAP-解锁"),
    MATCH_AUTO(4, "配单-自动配单"),
    MATCH_CALC_AMOUNT(5, "配单-重算金额"),
    MATCH_SYNC_SAP(6, "配单-同步SAP"),
    INVOICE_SYNC_CLOUD(7, "发票-同步中台"),
    INVOICE_RETREAT_SYNC_CLOUD(8, "发票退回-同步中台");

    /**
     * Assigned only in the constructor and exposed through a getter with no setter, so each
     * constant keeps its code.
     */
    private Integer code;
    private String name;

    DevopsOperateEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
