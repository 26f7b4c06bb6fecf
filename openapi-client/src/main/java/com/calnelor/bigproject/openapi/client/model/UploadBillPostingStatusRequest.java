/*
 * Carries one posting-status upload for a bill as a mutable bean that Jackson serializes under the
 * JSON names on its thirteen fields. Every field is a String, including the amount, year and
 * dates, so no parsing, format or range check happens here and values go out exactly as set. The
 * first eleven fields can be set through chaining methods that return this; the last two only
 * through setters or by Jackson. Null fields are omitted from the JSON by the NON_NULL rule.
 * equals, hashCode and toString each cover all thirteen fields, so a new field must be added to
 * all three.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 记账状态上传(单据)Request
 */

@ApiModel(description = "记账状态上传(单据)Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadBillPostingStatusRequest   {
  /**
   * Starts as null like every field here, so a request built with only a few values sends only
   * those keys.
   */
  @JsonProperty("matchNo")
  private String matchNo = null;

  /**
   * No fixed set of values is enforced in this class; whatever text is set is sent unchanged.
   */
  @JsonProperty("status")
  private String status = null;

  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("purchaserNo")
  private String purchaserNo = null;

  @JsonProperty("accountNo")
  private String accountNo = null;

  /**
   * Kept as text, so the year is sent as a JSON string rather than a number, with no format check.
   */
  @JsonProperty("accountYear")
  private String accountYear = null;

  /**
   * Also text; whatever date format the caller uses is passed through unchanged.
   */
  @JsonProperty("postingDate")
  private String postingDate = null;

  @JsonProperty("remark")
  private String remark = null;

  @JsonProperty("purchaseOrder")
  private String purchaseOrder = null;

  @JsonProperty("purchaseNo")
  private String purchaseNo = null;

  /**
   * A String, so the amount is sent as a JSON string with the digits and scale the caller gives
   * and no rounding here, e.g. "100.50" keeps its trailing zero.
   */
  @JsonProperty("invoiceAmount")
  private String invoiceAmount = null;

  /**
   * This field and planPayTime have no chaining method and no ApiModelProperty description in this
   * class; they are set only through their setters or by Jackson.
   */
  @JsonProperty("purchaseOrderItem")
  private String purchaseOrderItem = null;

  @JsonProperty("planPayTime")
  private String planPayTime = null;

  /**
   * 匹配单流水号
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest matchNo(String matchNo) {
    // Returns this so calls chain, e.g. new
    // UploadBillPostingStatusRequest().matchNo("M1").status("S") sets two fields in one
    // expression.
    this.matchNo = matchNo;
    return this;
  }

   /**
   * 匹配单流水号
   * @return matchNo
  **/
  @ApiModelProperty("匹配单流水号")
  public String getMatchNo() {
    return matchNo;
  }

  public void setMatchNo(String matchNo) {
    this.matchNo = matchNo;
  }

  /**
   * 发票校验记账状态
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest status(String status) {
    this.status = status;
    return this;
  }

   /**
   * 发票校验记账状态
   * @return status
  **/
  @ApiModelProperty("发票校验记账状态")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * 结算单号
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest salesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
    return this;
  }

   /**
   * 结算单号
   * @return salesbillNo
  **/
  @ApiModelProperty("结算单号")
  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  /**
   * 公司代码
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest purchaserNo(String purchaserNo) {
    this.purchaserNo = purchaserNo;
    return this;
  }

   /**
   * 公司代码
   * @return purchaserNo
  **/
  @ApiModelProperty("公司代码")
  public String getPurchaserNo() {
    return purchaserNo;
  }

  public void setPurchaserNo(String purchaserNo) {
    this.purchaserNo = purchaserNo;
  }

  /**
   * 发票对应的会计凭证号
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest accountNo(String accountNo) {
    this.accountNo = accountNo;
    return this;
  }

   /**
   * 发票对应的会计凭证号
   * @return accountNo
  **/
  @ApiModelProperty("发票对应的会计凭证号")
  public String getAccountNo() {
    return accountNo;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  /**
   * 凭证年度
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest accountYear(String accountYear) {
    this.accountYear = accountYear;
    return this;
  }

   /**
   * 凭证年度
   * @return accountYear
  **/
  @ApiModelProperty("凭证年度")
  public String getAccountYear() {
    return accountYear;
  }

  public void setAccountYear(String accountYear) {
    this.accountYear = accountYear;
  }

  /**
   * 记账日期
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest postingDate(String postingDate) {
    this.postingDate = postingDate;
    return this;
  }

   /**
   * 记账日期
   * @return postingDate
  **/
  @ApiModelProperty("记账日期")
  public String getPostingDate() {
    return postingDate;
  }

  public void setPostingDate(String postingDate) {
    this.postingDate = postingDate;
  }

  /**
   * 消息文本
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest remark(String remark) {
    this.remark = remark;
    return this;
  }

   /**
   * 消息文本
   * @return remark
  **/
  @ApiModelProperty("消息文本")
  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * 采购订单号（AP/费用）
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest purchaseOrder(String purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
    return this;
  }

   /**
   * 采购订单号（AP/费用）
   * @return purchaseOrder
  **/
  @ApiModelProperty("采购订单号（AP/费用）")
  public String getPurchaseOrder() {
    return purchaseOrder;
  }

  public void setPurchaseOrder(String purchaseOrder) {
    this.purchaseOrder = purchaseOrder;
  }



  /**
   * 采购订单行项目号（AP/费用）
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest purchaseNo(String purchaseNo) {
    this.purchaseNo = purchaseNo;
    return this;
  }

   /**
   * 采购订单行项目号（AP/费用）
   * @return purchaseNo
  **/
  @ApiModelProperty("采购订单行项目号（AP/费用）")
  public String getPurchaseNo() {
    return purchaseNo;
  }

  public void setPurchaseNo(String purchaseNo) {
    this.purchaseNo = purchaseNo;
  }

  /**
   * 发票校验金额
   */
  @JsonIgnore
  public UploadBillPostingStatusRequest invoiceAmount(String invoiceAmount) {
    this.invoiceAmount = invoiceAmount;
    return this;
  }

  /**
   * 发票校验金额
   * @return invoiceAmount
   **/
  @ApiModelProperty("发票校验金额")
  public String getInvoiceAmount() {
    return invoiceAmount;
  }

  public void setInvoiceAmount(String invoiceAmount) {
    this.invoiceAmount = invoiceAmount;
  }

  /**
   * 采购订单行项目补充
   * @return purchaseOrderItem
   */

  public String getPurchaseOrderItem() {
    return purchaseOrderItem;
  }

  public void setPurchaseOrderItem(String purchaseOrderItem) {
    this.purchaseOrderItem = purchaseOrderItem;
  }

  /**
   * 计划支付时间
   * @return planPayTime
   */

  public String getPlanPayTime() {
    return planPayTime;
  }

  public void setPlanPayTime(String planPayTime) {
    this.planPayTime = planPayTime;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison makes subclass instances unequal to this class, keeping equals
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UploadBillPostingStatusRequest uploadBillPostingStatusRequest = (UploadBillPostingStatusRequest) o;
    // Compares null-safely field by field: two requests are equal only when all thirteen values
    // match, with null matching null.
    return Objects.equals(this.matchNo, uploadBillPostingStatusRequest.matchNo) &&
            Objects.equals(this.status, uploadBillPostingStatusRequest.status) &&
            Objects.equals(this.salesbillNo, uploadBillPostingStatusRequest.salesbillNo) &&
            Objects.equals(this.purchaserNo, uploadBillPostingStatusRequest.purchaserNo) &&
            Objects.equals(this.accountNo, uploadBillPostingStatusRequest.accountNo) &&
            Objects.equals(this.accountYear, uploadBillPostingStatusRequest.accountYear) &&
            Objects.equals(this.postingDate, uploadBillPostingStatusRequest.postingDate) &&
            Objects.equals(this.remark, uploadBillPostingStatusRequest.remark) &&
            Objects.equals(this.purchaseOrder, uploadBillPostingStatusRequest.purchaseOrder) &&
            Objects.equals(this.purchaseNo, uploadBillPostingStatusRequest.purchaseNo) &&
            Objects.equals(this.invoiceAmount, uploadBillPostingStatusRequest.invoiceAmount) &&
            Objects.equals(this.purchaseOrderItem, uploadBillPostingStatusRequest.purchaseOrderItem) &&
            Objects.equals(this.planPayTime, uploadBillPostingStatusRequest.planPayTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same thirteen fields equals compares, so equal requests share a hash code; a
    // field left out of one but not the other would break lookups in hash-based collections.
    return Objects.hash(matchNo, status, salesbillNo, purchaserNo, accountNo, accountYear, postingDate, remark, purchaseOrder, purchaseNo,
            invoiceAmount, purchaseOrderItem, planPayTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UploadBillPostingStatusRequest {\n");
    
    // Labels each field and routes its value through toIndentedString, giving one field per line
    // inside the braces.
    sb.append("    matchNo: ").append(toIndentedString(matchNo)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
    sb.append("    accountNo: ").append(toIndentedString(accountNo)).append("\n");
    sb.append("    accountYear: ").append(toIndentedString(accountYear)).append("\n");
    sb.append("    postingDate: ").append(toIndentedString(postingDate)).append("\n");
    sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
    sb.append("    purchaseOrder: ").append(toIndentedString(purchaseOrder)).append("\n");
    sb.append("    purchaseNo: ").append(toIndentedString(purchaseNo)).append("\n");
    sb.append("    invoiceAmount: ").append(toIndentedString(invoiceAmount)).append("\n");
    sb.append("    purchaseOrderItem: ").append(toIndentedString(purchaseOrderItem)).append("\n");
    sb.append("    planPayTime: ").append(toIndentedString(planPayTime)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of calling toString on it.
    if (o == null) {
      return "null";
    }
    // Indents continuation lines by four spaces, so a remark "a\nb" prints as "a\n    b" under its
    // label.
    return o.toString().replace("\n", "\n    ");
  }
}
