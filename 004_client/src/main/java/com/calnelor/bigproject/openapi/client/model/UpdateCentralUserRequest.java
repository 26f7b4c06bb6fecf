package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 更新中心用户信息Request
 */

@ApiModel(description = "更新中心用户信息Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateCentralUserRequest   {
  @JsonProperty("identifierNo")
  private String identifierNo = null;

  @JsonProperty("companyNo")
  private String companyNo = null;

  @JsonProperty("companyTaxNo")
  private String companyTaxNo = null;

  /**
   * 客商编号
   */
  @JsonIgnore
  public UpdateCentralUserRequest identifierNo(String identifierNo) {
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

  /**
   * 公司代码
   */
  @JsonIgnore
  public UpdateCentralUserRequest companyNo(String companyNo) {
    this.companyNo = companyNo;
    return this;
  }

   /**
   * 公司代码
   * @return companyNo
  **/
  @ApiModelProperty("公司代码")
  public String getCompanyNo() {
    return companyNo;
  }

  public void setCompanyNo(String companyNo) {
    this.companyNo = companyNo;
  }

  /**
   * 公司税号
   */
  @JsonIgnore
  public UpdateCentralUserRequest companyTaxNo(String companyTaxNo) {
    this.companyTaxNo = companyTaxNo;
    return this;
  }

   /**
   * 公司税号
   * @return companyTaxNo
  **/
  @ApiModelProperty("公司税号")
  public String getCompanyTaxNo() {
    return companyTaxNo;
  }

  public void setCompanyTaxNo(String companyTaxNo) {
    this.companyTaxNo = companyTaxNo;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateCentralUserRequest updateCentralUserRequest = (UpdateCentralUserRequest) o;
    return Objects.equals(this.identifierNo, updateCentralUserRequest.identifierNo) &&
        Objects.equals(this.companyNo, updateCentralUserRequest.companyNo) &&
        Objects.equals(this.companyTaxNo, updateCentralUserRequest.companyTaxNo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(identifierNo, companyNo, companyTaxNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UpdateCentralUserRequest {\n");
    
    sb.append("    identifierNo: ").append(toIndentedString(identifierNo)).append("\n");
    sb.append("    companyNo: ").append(toIndentedString(companyNo)).append("\n");
    sb.append("    companyTaxNo: ").append(toIndentedString(companyTaxNo)).append("\n");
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
