package com.calnelor.bigproject.in.core.enums.bill;

/**
 * 结算单异常类型. Callers compare codes with == and !=, so the codes stay small Integers
 * (inside the Integer cache) and the bill's errorType must be an Integer as well.
 */
public enum ErrorTypeEnum {

    REPLACE_ERROR(1, "需替票"),
    MATCH_ERROR(2, "配单异常"),
    CONFLICT_ERROR(3, "配单冲突"),
    CONFLICT_CANCELLED(4, "协同单据被取消匹配"),
    AUDIT_FAIL(5, "发起审批失败"),
    EPM_RETURN_ERROR(6, "EPM返回错误"),
    EPM_REJECT(7, "EPM审核不通过");

    private Integer code;
    private String name;

    ErrorTypeEnum(Integer code, String name) {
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
