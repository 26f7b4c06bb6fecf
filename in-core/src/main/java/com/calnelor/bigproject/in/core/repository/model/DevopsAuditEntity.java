/*
 * Holds one row of the devopsAudit table, keyed by id: a record of an operation with its business
 * code, function code, parameters and result, all kept as Strings.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(
    tableName = "devopsAudit",
    keyName = "id",
    keyFieldName = "id"
)
public class DevopsAuditEntity extends BaseEntity {

    @Description("业务代码")
    private String businessCode;
    @Description("操作功能代码")
    private String operationFunctionCode;
    /**
     * Labelled operation parameters; it is a single String, so structured parameters must be
     * serialized by the caller before they are set.
     */
    @Description("操作参数")
    private String operationParameter;
    /**
     * Labelled operation result, stored as text in the same way.
     */
    @Description("操作结果")
    private String operationResult;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getOperationFunctionCode() {
        return operationFunctionCode;
    }

    public void setOperationFunctionCode(String operationFunctionCode) {
        this.operationFunctionCode = operationFunctionCode;
    }

    public String getOperationParameter() {
        return operationParameter;
    }

    public void setOperationParameter(String operationParameter) {
        this.operationParameter = operationParameter;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }
}
