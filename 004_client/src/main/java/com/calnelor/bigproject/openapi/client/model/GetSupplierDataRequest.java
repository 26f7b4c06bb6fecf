package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 获取供应商信息Request
 */

@ApiModel(description = "获取供应商信息Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSupplierDataRequest   {
  @JsonProperty("taxNo")
  private String taxNo = null;

  @JsonProperty("identifierNo")
  private String identifierNo = null;

  /**
   * 企业税号
   */
  @JsonIgnore
  public GetSupplierDataRequest taxNo(String taxNo) {
    this.taxNo = taxNo;
    return this;
  }

   /**
   * 企业税号
   * @return taxNo
  **/
  @ApiModelProperty("企业税号")
  public String getTaxNo() {
    return taxNo;
  }

  public void setTaxNo(String taxNo) {
    this.taxNo = taxNo;
  }

  /**
   * 客商编号
   */
  @JsonIgnore
  public GetSupplierDataRequest identifierNo(String identifierNo) {
    this.identifierNo = identifierNo;
    return this;
  }

   /**
   * 客商编号
   * @return identifierNo
  **/
  @ApiModelProperty("客商编号")
  public String getIdentifierNo() {
    return identifierNo;
  }

  public void setIdentifierNo(String identifierNo) {
    this.identifierNo = identifierNo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetSupplierDataRequest getSupplierDataRequest = (GetSupplierDataRequest) o;
    return Objects.equals(this.taxNo, getSupplierDataRequest.taxNo) &&
        Objects.equals(this.identifierNo, getSupplierDataRequest.identifierNo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(taxNo, identifierNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetSupplierDataRequest {\n");
    
    sb.append("    taxNo: ").append(toIndentedString(taxNo)).append("\n");
    sb.append("    identifierNo: ").append(toIndentedString(identifierNo)).append("\n");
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
