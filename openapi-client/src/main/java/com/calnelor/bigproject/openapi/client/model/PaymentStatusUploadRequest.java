/*
 * Carries one payment-status upload as eight String values that Jackson turns into JSON, with
 * Swagger annotations describing each value for API docs. Nothing is validated or converted:
 * accountAmount is text, status and payType are free strings, and any field left null is dropped
 * from the output. Fields are filled through the chaining methods or the setters. equals, hashCode
 * and toString each cover all eight fields, so adding a field means updating all three.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * NON_NULL makes Jackson omit null fields, so a request built with only matchNo and status set
 * sends just those two keys.
 */
@ApiModel(description = "付款状态上传数据")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentStatusUploadRequest {
  @JsonProperty("matchNo")
  private String matchNo = null;

  @JsonProperty("status")
  private String status = null;

  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("purchaserNo")
  private String purchaserNo = null;

  /**
   * The amount is kept as text and sent exactly as set, so "100.00" and "100" count as different
   * values in equals.
   */
  @JsonProperty("accountAmount")
  private String accountAmount = null;

  @JsonProperty("payNo")
  private String payNo = null;

  @JsonProperty("payType")
  private String payType = null;

  @JsonProperty("payBankNo")
  private String payBankNo = null;

  /**
   * Chaining setter that returns this, e.g. new
   * PaymentStatusUploadRequest().matchNo("M1").status("S") sets both values on one object.
   */
  @JsonIgnore
  public PaymentStatusUploadRequest matchNo(String matchNo) {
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

  /**
   * Writes the same field as the chaining method, so the last call wins.
   */
  public void setMatchNo(String matchNo) {
    this.matchNo = matchNo;
  }

  @JsonIgnore
  public PaymentStatusUploadRequest status(String status) {
    this.status = status;
    return this;
  }

   /**
   * 付款状态
   * @return status
  **/
  @ApiModelProperty("付款状态")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @JsonIgnore
  public PaymentStatusUploadRequest salesbillNo(String salesbillNo) {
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

  @JsonIgnore
  public PaymentStatusUploadRequest purchaserNo(String purchaserNo) {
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

  @JsonIgnore
  public PaymentStatusUploadRequest accountAmount(String accountAmount) {
    this.accountAmount = accountAmount;
    return this;
  }

   /**
   * 凭证货币金额
   * @return accountAmount
  **/
  @ApiModelProperty("凭证货币金额")
  public String getAccountAmount() {
    return accountAmount;
  }

  public void setAccountAmount(String accountAmount) {
    this.accountAmount = accountAmount;
  }

  @JsonIgnore
  public PaymentStatusUploadRequest payNo(String payNo) {
    this.payNo = payNo;
    return this;
  }

   /**
   * 支付流水号
   * @return payNo
  **/
  @ApiModelProperty("支付流水号")
  public String getPayNo() {
    return payNo;
  }

  public void setPayNo(String payNo) {
    this.payNo = payNo;
  }

  @JsonIgnore
  public PaymentStatusUploadRequest payType(String payType) {
    this.payType = payType;
    return this;
  }

   /**
   * 付款方式
   * @return payType
  **/
  @ApiModelProperty("付款方式")
  public String getPayType() {
    return payType;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  @JsonIgnore
  public PaymentStatusUploadRequest payBankNo(String payBankNo) {
    this.payBankNo = payBankNo;
    return this;
  }

   /**
   * 付款银行账号
   * @return payBankNo
  **/
  @ApiModelProperty("付款银行账号")
  public String getPayBankNo() {
    return payBankNo;
  }

  public void setPayBankNo(String payBankNo) {
    this.payBankNo = payBankNo;
  }


  /**
   * Equal only for the same runtime class with all eight fields matching by String.equals, where
   * two nulls count as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PaymentStatusUploadRequest paymentStatusUploadRequest = (PaymentStatusUploadRequest) o;
    return Objects.equals(this.matchNo, paymentStatusUploadRequest.matchNo) &&
        Objects.equals(this.status, paymentStatusUploadRequest.status) &&
        Objects.equals(this.salesbillNo, paymentStatusUploadRequest.salesbillNo) &&
        Objects.equals(this.purchaserNo, paymentStatusUploadRequest.purchaserNo) &&
        Objects.equals(this.accountAmount, paymentStatusUploadRequest.accountAmount) &&
        Objects.equals(this.payNo, paymentStatusUploadRequest.payNo) &&
        Objects.equals(this.payType, paymentStatusUploadRequest.payType) &&
        Objects.equals(this.payBankNo, paymentStatusUploadRequest.payBankNo);
  }

  /**
   * Uses the same eight fields as equals, which keeps equal objects at equal hashes. Mutating a
   * field while the object sits in a hash-based collection strands its entry.
   */
  @Override
  public int hashCode() {
    return Objects.hash(matchNo, status, salesbillNo, purchaserNo, accountAmount, payNo, payType, payBankNo);
  }


  /**
   * Produces one indented "name: value" line per field, in declaration order, for logging.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class PaymentStatusUploadRequest {\n");
    
    sb.append("    matchNo: ").append(toIndentedString(matchNo)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
    sb.append("    accountAmount: ").append(toIndentedString(accountAmount)).append("\n");
    sb.append("    payNo: ").append(toIndentedString(payNo)).append("\n");
    sb.append("    payType: ").append(toIndentedString(payType)).append("\n");
    sb.append("    payBankNo: ").append(toIndentedString(payBankNo)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null prints as the text "null" instead of failing on toString.
    if (o == null) {
      return "null";
    }
    // Indents each continuation line by four spaces: "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
