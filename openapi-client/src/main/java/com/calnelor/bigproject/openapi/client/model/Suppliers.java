/*
 * Holds one supplier record as a mutable bean that Jackson maps to and from JSON by the property
 * name given on each field, with Swagger annotations describing it. Each field can be set through
 * a chaining method that returns this, through a plain setter, or by Jackson, and a getter reads
 * it back. Under the class-level NON_NULL rule, fields left at null are left out of serialized
 * JSON. equals, hashCode and toString all walk the same six fields, so a new field has to be added
 * to all three.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 供应商数据对象
 */

@ApiModel(description = "供应商数据对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Suppliers   {
  /**
   * Every field starts as null, so a field nobody sets does not appear in the JSON at all.
   */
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

  /**
   * The only numeric field; as an Integer it can stay null and be omitted, where an int would
   * always be written, as 0 if unset.
   */
  @JsonProperty("iscn")
  private Integer iscn = null;

  /**
   * 企业名称
   */
  @JsonIgnore
  public Suppliers enterpriseName(String enterpriseName) {
    // Returns the same instance so calls chain, e.g. new
    // Suppliers().enterpriseName("X").taxNo("Y") fills two fields in one expression.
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
  public Suppliers taxNo(String taxNo) {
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
  public Suppliers identifierNo(String identifierNo) {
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
  public Suppliers supplierAddress(String supplierAddress) {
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
  public Suppliers supplierTelephone(String supplierTelephone) {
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
  public Suppliers iscn(Integer iscn) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing classes instead of using instanceof makes a subclass instance never equal to a
    // Suppliers, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Suppliers suppliers = (Suppliers) o;
    // Objects.equals treats two nulls as equal, so two freshly built instances compare equal.
    return Objects.equals(this.enterpriseName, suppliers.enterpriseName) &&
        Objects.equals(this.taxNo, suppliers.taxNo) &&
        Objects.equals(this.identifierNo, suppliers.identifierNo) &&
        Objects.equals(this.supplierAddress, suppliers.supplierAddress) &&
        Objects.equals(this.supplierTelephone, suppliers.supplierTelephone) &&
        Objects.equals(this.iscn, suppliers.iscn);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects always share a hash code.
    return Objects.hash(enterpriseName, taxNo, identifierNo, supplierAddress, supplierTelephone, iscn);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Suppliers {\n");
    
    // Each value goes through toIndentedString, so nulls print as the word null and multi-line
    // values stay indented under their label.
    sb.append("    enterpriseName: ").append(toIndentedString(enterpriseName)).append("\n");
    sb.append("    taxNo: ").append(toIndentedString(taxNo)).append("\n");
    sb.append("    identifierNo: ").append(toIndentedString(identifierNo)).append("\n");
    sb.append("    supplierAddress: ").append(toIndentedString(supplierAddress)).append("\n");
    sb.append("    supplierTelephone: ").append(toIndentedString(supplierTelephone)).append("\n");
    sb.append("    iscn: ").append(toIndentedString(iscn)).append("\n");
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
    // Indents every line after the first by four spaces, e.g. a value "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
