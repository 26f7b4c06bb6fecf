package com.calnelor.bigproject.in.core.model.domain;

import com.calnelor.elephant.basecommon.annotation.Description;
import lombok.Data;

/**
 * 配单处理方式: the first result of the matching rules. handlingMethod is a HandlingMethodEnum
 * code, several of them joined by "/", or an ExceptionHandlingMethodEnum code.
 */
@Data
public class HandlingMethodDO {
    @Description("处理方式")
    private String handlingMethod;
    @Description("异常信息")
    private String errorMsg;
    @Description("命中规则")
    private String rule;
}
