package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 影像发票状态变更Request
 */

@ApiModel(description = "影像发票状态变更Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageStatusChangeRequest   {
  @JsonProperty("invoiceNo")
  private String invoiceNo = null;

  @JsonProperty("invoiceCode")
  private String invoiceCode = null;

  @JsonProperty("imageId")
  private String imageId = null;

  @JsonProperty("status")
  private String status = null;

  /**
   * 发票号码
   */
  @JsonIgnore
  public ImageStatusChangeRequest invoiceNo(String invoiceNo) {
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
  public ImageStatusChangeRequest invoiceCode(String invoiceCode) {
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
   * 影像id
   */
  @JsonIgnore
  public ImageStatusChangeRequest imageId(String imageId) {
    this.imageId = imageId;
    return this;
  }

   /**
   * 影像id
   * @return imageId
  **/
  @ApiModelProperty("影像id")
  public String getImageId() {
    return imageId;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  /**
   * 影像状态
   */
  @JsonIgnore
  public ImageStatusChangeRequest status(String status) {
    this.status = status;
    return this;
  }

   /**
   * 影像状态
   * @return status
  **/
  @ApiModelProperty("影像状态")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ImageStatusChangeRequest imageStatusChangeRequest = (ImageStatusChangeRequest) o;
    return Objects.equals(this.invoiceNo, imageStatusChangeRequest.invoiceNo) &&
        Objects.equals(this.invoiceCode, imageStatusChangeRequest.invoiceCode) &&
        Objects.equals(this.imageId, imageStatusChangeRequest.imageId) &&
        Objects.equals(this.status, imageStatusChangeRequest.status);
  }

  @Override
  public int hashCode() {
    return Objects.hash(invoiceNo, invoiceCode, imageId, status);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ImageStatusChangeRequest {\n");
    
    sb.append("    invoiceNo: ").append(toIndentedString(invoiceNo)).append("\n");
    sb.append("    invoiceCode: ").append(toIndentedString(invoiceCode)).append("\n");
    sb.append("    imageId: ").append(toIndentedString(imageId)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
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
