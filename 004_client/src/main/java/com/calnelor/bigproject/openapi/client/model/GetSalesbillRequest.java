package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 根据业务单查询Request
 */

@ApiModel(description = "根据业务单查询Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetSalesbillRequest   {
  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  /**
   * 结算单号
   */
  @JsonIgnore
  public GetSalesbillRequest salesbillNo(String salesbillNo) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GetSalesbillRequest getSalesbillRequest = (GetSalesbillRequest) o;
    return Objects.equals(this.salesbillNo, getSalesbillRequest.salesbillNo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salesbillNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetSalesbillRequest {\n");
    
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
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
