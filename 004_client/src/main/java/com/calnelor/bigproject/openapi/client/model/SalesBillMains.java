package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 结算单主信息
 */

@ApiModel(description = "结算单主信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SalesBillMains   {
  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("salesbillType")
  private String salesbillType = null;

  @JsonProperty("sellerTaxNo")
  private String sellerTaxNo = null;

  @JsonProperty("purchaserTaxNo")
  private String purchaserTaxNo = null;

  @JsonProperty("ext2")
  private String ext2 = null;

  /**
   * 结算单号
   */
  @JsonIgnore
  public SalesBillMains salesbillNo(String salesbillNo) {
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
   * 结算单类型
   */
  @JsonIgnore
  public SalesBillMains salesbillType(String salesbillType) {
    this.salesbillType = salesbillType;
    return this;
  }

   /**
   * 结算单类型
   * @return salesbillType
  **/
  @ApiModelProperty("结算单类型")
  public String getSalesbillType() {
    return salesbillType;
  }

  public void setSalesbillType(String salesbillType) {
    this.salesbillType = salesbillType;
  }

  /**
   * 销方税号
   */
  @JsonIgnore
  public SalesBillMains sellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
    return this;
  }

   /**
   * 销方税号
   * @return sellerTaxNo
  **/
  @ApiModelProperty("销方税号")
  public String getSellerTaxNo() {
    return sellerTaxNo;
  }

  public void setSellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
  }

  /**
   * 购方税号
   */
  @JsonIgnore
  public SalesBillMains purchaserTaxNo(String purchaserTaxNo) {
    this.purchaserTaxNo = purchaserTaxNo;
    return this;
  }

   /**
   * 购方税号
   * @return purchaserTaxNo
  **/
  @ApiModelProperty("购方税号")
  public String getPurchaserTaxNo() {
    return purchaserTaxNo;
  }

  public void setPurchaserTaxNo(String purchaserTaxNo) {
    this.purchaserTaxNo = purchaserTaxNo;
  }

  /**
   * 扩展字段2（SAP创建人）
   */
  @JsonIgnore
  public SalesBillMains ext2(String ext2) {
    this.ext2 = ext2;
    return this;
  }

   /**
   * 扩展字段2（SAP创建人）
   * @return ext2
  **/
  @ApiModelProperty("扩展字段2（SAP创建人）")
  public String getExt2() {
    return ext2;
  }

  public void setExt2(String ext2) {
    this.ext2 = ext2;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SalesBillMains salesBillMains = (SalesBillMains) o;
    return Objects.equals(this.salesbillNo, salesBillMains.salesbillNo) &&
        Objects.equals(this.salesbillType, salesBillMains.salesbillType) &&
        Objects.equals(this.sellerTaxNo, salesBillMains.sellerTaxNo) &&
        Objects.equals(this.purchaserTaxNo, salesBillMains.purchaserTaxNo) &&
        Objects.equals(this.ext2, salesBillMains.ext2);
  }

  @Override
  public int hashCode() {
    return Objects.hash(salesbillNo, salesbillType, sellerTaxNo, purchaserTaxNo, ext2);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SalesBillMains {\n");
    
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    salesbillType: ").append(toIndentedString(salesbillType)).append("\n");
    sb.append("    sellerTaxNo: ").append(toIndentedString(sellerTaxNo)).append("\n");
    sb.append("    purchaserTaxNo: ").append(toIndentedString(purchaserTaxNo)).append("\n");
    sb.append("    ext2: ").append(toIndentedString(ext2)).append("\n");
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
