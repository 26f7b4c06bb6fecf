package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 保存供应商Request
 */

@ApiModel(description = "保存供应商Request")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SaveSupplierDataRequest   {
  @JsonProperty("enterpriseName")
  private String enterpriseName = null;

  @JsonProperty("taxNo")
  private String taxNo = null;

  @JsonProperty("identifierNo")
  private String identifierNo = null;

  @JsonProperty("supplierAddress")
  private String supplierAddress = null;

  @JsonProperty("supplierTelephone")
  private String supplierTelephone = null;

  @JsonProperty("iscn")
  private Integer iscn = null;

  @JsonProperty("cooperateFlag")
  private String cooperateFlag = null;

  @JsonProperty("packageCode")
  private String packageCode = null;

  @JsonProperty("packageStartTime")
  private String packageStartTime = null;

  @JsonProperty("packageEndTime")
  private String packageEndTime = null;

  /**
   * 企业名称
   */
  @JsonIgnore
  public SaveSupplierDataRequest enterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
    return this;
  }

   /**
   * 企业名称
   * @return enterpriseName
  **/
  @ApiModelProperty("企业名称")
  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  /**
   * 企业税号
   */
  @JsonIgnore
  public SaveSupplierDataRequest taxNo(String taxNo) {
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
  public SaveSupplierDataRequest identifierNo(String identifierNo) {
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
   * 供应商地址
   */
  @JsonIgnore
  public SaveSupplierDataRequest supplierAddress(String supplierAddress) {
    this.supplierAddress = supplierAddress;
    return this;
  }

   /**
   * 供应商地址
   * @return supplierAddress
  **/
  @ApiModelProperty("供应商地址")
  public String getSupplierAddress() {
    return supplierAddress;
  }

  public void setSupplierAddress(String supplierAddress) {
    this.supplierAddress = supplierAddress;
  }

  /**
   * 供应商电话
   */
  @JsonIgnore
  public SaveSupplierDataRequest supplierTelephone(String supplierTelephone) {
    this.supplierTelephone = supplierTelephone;
    return this;
  }

   /**
   * 供应商电话
   * @return supplierTelephone
  **/
  @ApiModelProperty("供应商电话")
  public String getSupplierTelephone() {
    return supplierTelephone;
  }

  public void setSupplierTelephone(String supplierTelephone) {
    this.supplierTelephone = supplierTelephone;
  }

  /**
   * 国内外区分
   */
  @JsonIgnore
  public SaveSupplierDataRequest iscn(Integer iscn) {
    this.iscn = iscn;
    return this;
  }

   /**
   * 国内外区分
   * @return iscn
  **/
  @ApiModelProperty("国内外区分")
  public Integer getIscn() {
    return iscn;
  }

  public void setIscn(Integer iscn) {
    this.iscn = iscn;
  }

  /**
   * 协同标识
   */
  @JsonIgnore
  public SaveSupplierDataRequest cooperateFlag(String cooperateFlag) {
    this.cooperateFlag = cooperateFlag;
    return this;
  }

   /**
   * 协同标识
   * @return cooperateFlag
  **/
  @ApiModelProperty("协同标识")
  public String getCooperateFlag() {
    return cooperateFlag;
  }

  public void setCooperateFlag(String cooperateFlag) {
    this.cooperateFlag = cooperateFlag;
  }

  /**
   * 套餐编码
   */
  @JsonIgnore
  public SaveSupplierDataRequest packageCode(String packageCode) {
    this.packageCode = packageCode;
    return this;
  }

   /**
   * 套餐编码
   * @return packageCode
  **/
  @ApiModelProperty("套餐编码")
  public String getPackageCode() {
    return packageCode;
  }

  public void setPackageCode(String packageCode) {
    this.packageCode = packageCode;
  }

  /**
   * 套餐开始时间
   */
  @JsonIgnore
  public SaveSupplierDataRequest packageStartTime(String packageStartTime) {
    this.packageStartTime = packageStartTime;
    return this;
  }

   /**
   * 套餐开始时间
   * @return packageStartTime
  **/
  @ApiModelProperty("套餐开始时间")
  public String getPackageStartTime() {
    return packageStartTime;
  }

  public void setPackageStartTime(String packageStartTime) {
    this.packageStartTime = packageStartTime;
  }

  /**
   * 套餐结束时间
   */
  @JsonIgnore
  public SaveSupplierDataRequest packageEndTime(String packageEndTime) {
    this.packageEndTime = packageEndTime;
    return this;
  }

   /**
   * 套餐结束时间
   * @return packageEndTime
  **/
  @ApiModelProperty("套餐结束时间")
  public String getPackageEndTime() {
    return packageEndTime;
  }

  public void setPackageEndTime(String packageEndTime) {
    this.packageEndTime = packageEndTime;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SaveSupplierDataRequest saveSupplierDataRequest = (SaveSupplierDataRequest) o;
    return Objects.equals(this.enterpriseName, saveSupplierDataRequest.enterpriseName) &&
        Objects.equals(this.taxNo, saveSupplierDataRequest.taxNo) &&
        Objects.equals(this.identifierNo, saveSupplierDataRequest.identifierNo) &&
        Objects.equals(this.supplierAddress, saveSupplierDataRequest.supplierAddress) &&
        Objects.equals(this.supplierTelephone, saveSupplierDataRequest.supplierTelephone) &&
        Objects.equals(this.iscn, saveSupplierDataRequest.iscn) &&
        Objects.equals(this.cooperateFlag, saveSupplierDataRequest.cooperateFlag) &&
        Objects.equals(this.packageCode, saveSupplierDataRequest.packageCode) &&
        Objects.equals(this.packageStartTime, saveSupplierDataRequest.packageStartTime) &&
        Objects.equals(this.packageEndTime, saveSupplierDataRequest.packageEndTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(enterpriseName, taxNo, identifierNo, supplierAddress, supplierTelephone, iscn, cooperateFlag, packageCode, packageStartTime, packageEndTime);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SaveSupplierDataRequest {\n");
    
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    taxNo: ").append(toIndentedString(taxNo)).append("\n");
    sb.append("    identifierNo: ").append(toIndentedString(identifierNo)).append("\n");
    sb.append("    supplierAddress: ").append(toIndentedString(supplierAddress)).append("\n");
    sb.append("    supplierTelephone: ").append(toIndentedString(supplierTelephone)).append("\n");
    sb.append("    iscn: ").append(toIndentedString(iscn)).append("\n");
    sb.append("    cooperateFlag: ").append(toIndentedString(cooperateFlag)).append("\n");
    sb.append("    packageCode: ").append(toIndentedString(packageCode)).append("\n");
    sb.append("    packageStartTime: ").append(toIndentedString(packageStartTime)).append("\n");
    sb.append("    packageEndTime: ").append(toIndentedString(packageEndTime)).append("\n");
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
