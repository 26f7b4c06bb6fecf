package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 配单审批结果Request
 */

@ApiModel(description = "配单审批结果Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuditResultDataRequest   {
  @JsonProperty("businessId")
  private String businessId = null;

  @JsonProperty("workflowId")
  private String workflowId = null;

  @JsonProperty("status")
  private String status = null;

  @JsonProperty("systemOrig")
  private String systemOrig = null;

  @JsonProperty("handleRemark")
  private String handleRemark = null;

  @JsonProperty("postDate")
  private String postDate = null;

  /**
   * 审批业务id
   */
  @JsonIgnore
  public AuditResultDataRequest businessId(String businessId) {
    this.businessId = businessId;
    return this;
  }

   /**
   * 审批业务id
   * @return businessId
  **/
  @ApiModelProperty("审批业务id")
  public String getBusinessId() {
    return businessId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  /**
   * 审批流程id
   */
  @JsonIgnore
  public AuditResultDataRequest workflowId(String workflowId) {
    this.workflowId = workflowId;
    return this;
  }

   /**
   * 审批流程id
   * @return workflowId
  **/
  @ApiModelProperty("审批流程id")
  public String getWorkflowId() {
    return workflowId;
  }

  public void setWorkflowId(String workflowId) {
    this.workflowId = workflowId;
  }

  /**
   * 审批结果
   */
  @JsonIgnore
  public AuditResultDataRequest status(String status) {
    this.status = status;
    return this;
  }

   /**
   * 审批结果
   * @return status
  **/
  @ApiModelProperty("审批结果")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * 来源系统
   */
  @JsonIgnore
  public AuditResultDataRequest systemOrig(String systemOrig) {
    this.systemOrig = systemOrig;
    return this;
  }

   /**
   * 来源系统
   * @return systemOrig
  **/
  @ApiModelProperty("来源系统")
  public String getSystemOrig() {
    return systemOrig;
  }

  public void setSystemOrig(String systemOrig) {
    this.systemOrig = systemOrig;
  }

  /**
   * 审批意见
   */
  @JsonIgnore
  public AuditResultDataRequest handleRemark(String handleRemark) {
    this.handleRemark = handleRemark;
    return this;
  }

   /**
   * 审批意见
   * @return handleRemark
  **/
  @ApiModelProperty("审批意见")
  public String getHandleRemark() {
    return handleRemark;
  }

  public void setHandleRemark(String handleRemark) {
    this.handleRemark = handleRemark;
  }

  /**
   * 记账日期
   */
  @JsonIgnore
  public AuditResultDataRequest postDate(String postDate) {
    this.postDate = postDate;
    return this;
  }

   /**
   * 记账日期
   * @return postDate
  **/
  @ApiModelProperty("记账日期")
  public String getPostDate() {
    return postDate;
  }

  public void setPostDate(String postDate) {
    this.postDate = postDate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuditResultDataRequest auditResultDataRequest = (AuditResultDataRequest) o;
    return Objects.equals(this.businessId, auditResultDataRequest.businessId) &&
        Objects.equals(this.workflowId, auditResultDataRequest.workflowId) &&
        Objects.equals(this.status, auditResultDataRequest.status) &&
        Objects.equals(this.systemOrig, auditResultDataRequest.systemOrig) &&
        Objects.equals(this.handleRemark, auditResultDataRequest.handleRemark) &&
        Objects.equals(this.postDate, auditResultDataRequest.postDate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(businessId, workflowId, status, systemOrig, handleRemark, postDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuditResultDataRequest {\n");
    
    sb.append("    businessId: ").append(toIndentedString(businessId)).append("\n");
    sb.append("    workflowId: ").append(toIndentedString(workflowId)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    systemOrig: ").append(toIndentedString(systemOrig)).append("\n");
    sb.append("    handleRemark: ").append(toIndentedString(handleRemark)).append("\n");
    sb.append("    postDate: ").append(toIndentedString(postDate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
