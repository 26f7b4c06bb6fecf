package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 发票记账状态变更Request
 */

@ApiModel(description = "发票记账状态变更Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BookkeepingStatusChangeRequest   {
  @JsonProperty("invoiceNo")
  private String invoiceNo = null;

  @JsonProperty("invoiceCode")
  private String invoiceCode = null;

  @JsonProperty("status")
  private String status = null;

  @JsonProperty("purchaserNo")
  private String purchaserNo = null;

  @JsonProperty("sellerNo")
  private String sellerNo = null;

  @JsonProperty("invoiceCategory")
  private String invoiceCategory = null;

  @JsonProperty("postingDate")
  private String postingDate = null;

  /**
   * 发票号码
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest invoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
    return this;
  }

   /**
   * 发票号码
   * @return invoiceNo
  **/
  @ApiModelProperty("发票号码")
  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  /**
   * 发票代码
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest invoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
    return this;
  }

   /**
   * 发票代码
   * @return invoiceCode
  **/
  @ApiModelProperty("发票代码")
  public String getInvoiceCode() {
    return invoiceCode;
  }

  public void setInvoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  /**
   * 记账状态
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest status(String status) {
    this.status = status;
    return this;
  }

   /**
   * 记账状态
   * @return status
  **/
  @ApiModelProperty("记账状态")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * 公司代码
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest purchaserNo(String purchaserNo) {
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
   * 供应商编号
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest sellerNo(String sellerNo) {
    this.sellerNo = sellerNo;
    return this;
  }

   /**
   * 供应商编号
   * @return sellerNo
  **/
  @ApiModelProperty("供应商编号")
  public String getSellerNo() {
    return sellerNo;
  }

  public void setSellerNo(String sellerNo) {
    this.sellerNo = sellerNo;
  }

  /**
   * 发票类别
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest invoiceCategory(String invoiceCategory) {
    this.invoiceCategory = invoiceCategory;
    return this;
  }

   /**
   * 发票类别
   * @return invoiceCategory
  **/
  @ApiModelProperty("发票类别")
  public String getInvoiceCategory() {
    return invoiceCategory;
  }

  public void setInvoiceCategory(String invoiceCategory) {
    this.invoiceCategory = invoiceCategory;
  }

  /**
   * 记账日期
   */
  @JsonIgnore
  public BookkeepingStatusChangeRequest postingDate(String postingDate) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BookkeepingStatusChangeRequest bookkeepingStatusChangeRequest = (BookkeepingStatusChangeRequest) o;
    return Objects.equals(this.invoiceNo, bookkeepingStatusChangeRequest.invoiceNo) &&
        Objects.equals(this.invoiceCode, bookkeepingStatusChangeRequest.invoiceCode) &&
        Objects.equals(this.status, bookkeepingStatusChangeRequest.status) &&
        Objects.equals(this.purchaserNo, bookkeepingStatusChangeRequest.purchaserNo) &&
        Objects.equals(this.sellerNo, bookkeepingStatusChangeRequest.sellerNo) &&
        Objects.equals(this.invoiceCategory, bookkeepingStatusChangeRequest.invoiceCategory) &&
        Objects.equals(this.postingDate, bookkeepingStatusChangeRequest.postingDate);
  }

  @Override
  public int hashCode() {
    return Objects.hash(invoiceNo, invoiceCode, status, purchaserNo, sellerNo, invoiceCategory, postingDate);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BookkeepingStatusChangeRequest {\n");
    
    sb.append("    invoiceNo: ").append(toIndentedString(invoiceNo)).append("\n");
    sb.append("    invoiceCode: ").append(toIndentedString(invoiceCode)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    purchaserNo: ").append(toIndentedString(purchaserNo)).append("\n");
    sb.append("    sellerNo: ").append(toIndentedString(sellerNo)).append("\n");
    sb.append("    invoiceCategory: ").append(toIndentedString(invoiceCategory)).append("\n");
    sb.append("    postingDate: ").append(toIndentedString(postingDate)).append("\n");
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
