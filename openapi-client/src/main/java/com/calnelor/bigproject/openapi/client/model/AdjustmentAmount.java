/*
 * Holds one settlement-bill amount adjustment line as a mutable set of thirteen text fields that
 * Jackson maps to and from JSON under the keys named in each @JsonProperty. Every field starts as
 * null, and the class-level NON_NULL rule leaves null fields out of serialized JSON, so a key only
 * appears once something assigns it. Callers fill fields through the set methods or through the
 * same-named chainable methods, which return the instance so assignments can be strung together,
 * and read them through the get methods. equals, hashCode and toString each walk the same thirteen
 * fields, so a new field has to be added to all three to keep them consistent.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 结算单金额调整明细
 */
@ApiModel(description = "结算单金额调整明细")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdjustmentAmount  {
  
  /**
   * The explicit null matches Java's default, so an unassigned field stays absent from output
   * under NON_NULL.
   */
  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("purchasingDocumentNumber")
  private String purchasingDocumentNumber = null;

  @JsonProperty("salesbillItemNo")
  private String salesbillItemNo = null;

  @JsonProperty("otherCostNumber")
  private String otherCostNumber = null;

  @JsonProperty("differencesReasons")
  private String differencesReasons = null;

  /**
   * The amount is kept as a String, so this class does no numeric parsing, rounding or scale
   * checking; the text that arrives in JSON is stored and written back unchanged.
   */
  @JsonProperty("differencesAmount")
  private String differencesAmount = null;

  @JsonProperty("differenceType")
  private String differenceType = null;

  /**
   * Also plain text, and nothing here checks taxRate against taxAmount or differencesAmount.
   */
  @JsonProperty("taxRate")
  private String taxRate = null;

  @JsonProperty("unqualifiedNumber")
  private String unqualifiedNumber = null;

  @JsonProperty("taxAmount")
  private String taxAmount = null;

  @JsonProperty("itemCode")
  private String itemCode = null;

  @JsonProperty("itemName")
  private String itemName = null;

  @JsonProperty("remark")
  private String remark = null;

  @JsonIgnore
  public AdjustmentAmount salesbillNo(String salesbillNo) {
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

  /**
   * A setter Jackson can use when reading JSON; passing null clears the field, so the key
   * disappears from the next serialization.
   */
  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  @JsonIgnore
  public AdjustmentAmount purchasingDocumentNumber(String purchasingDocumentNumber) {
    this.purchasingDocumentNumber = purchasingDocumentNumber;
    return this;
  }

   /**
   * 采购凭证号
   * @return purchasingDocumentNumber
  **/
  @ApiModelProperty("采购凭证号")
  public String getPurchasingDocumentNumber() {
    return purchasingDocumentNumber;
  }

  public void setPurchasingDocumentNumber(String purchasingDocumentNumber) {
    this.purchasingDocumentNumber = purchasingDocumentNumber;
  }

  @JsonIgnore
  public AdjustmentAmount salesbillItemNo(String salesbillItemNo) {
    this.salesbillItemNo = salesbillItemNo;
    return this;
  }

   /**
   * 采购凭证的项目编号
   * @return salesbillItemNo
  **/
  @ApiModelProperty("采购凭证的项目编号")
  public String getSalesbillItemNo() {
    return salesbillItemNo;
  }

  public void setSalesbillItemNo(String salesbillItemNo) {
    this.salesbillItemNo = salesbillItemNo;
  }

  @JsonIgnore
  public AdjustmentAmount otherCostNumber(String otherCostNumber) {
    this.otherCostNumber = otherCostNumber;
    return this;
  }

   /**
   * 其他费用单号
   * @return otherCostNumber
  **/
  @ApiModelProperty("其他费用单号")
  public String getOtherCostNumber() {
    return otherCostNumber;
  }

  public void setOtherCostNumber(String otherCostNumber) {
    this.otherCostNumber = otherCostNumber;
  }

  @JsonIgnore
  public AdjustmentAmount differencesReasons(String differencesReasons) {
    this.differencesReasons = differencesReasons;
    return this;
  }

   /**
   * 差异原因
   * @return differencesReasons
  **/
  @ApiModelProperty("差异原因")
  public String getDifferencesReasons() {
    return differencesReasons;
  }

  public void setDifferencesReasons(String differencesReasons) {
    this.differencesReasons = differencesReasons;
  }

  @JsonIgnore
  public AdjustmentAmount differencesAmount(String differencesAmount) {
    this.differencesAmount = differencesAmount;
    return this;
  }

   /**
   * 差异金额
   * @return differencesAmount
  **/
  @ApiModelProperty("差异金额")
  public String getDifferencesAmount() {
    return differencesAmount;
  }

  public void setDifferencesAmount(String differencesAmount) {
    this.differencesAmount = differencesAmount;
  }

  @JsonIgnore
  public AdjustmentAmount differenceType(String differenceType) {
    this.differenceType = differenceType;
    return this;
  }

   /**
   * 差异类型
   * @return differenceType
  **/
  @ApiModelProperty("差异类型")
  public String getDifferenceType() {
    return differenceType;
  }

  public void setDifferenceType(String differenceType) {
    this.differenceType = differenceType;
  }

  @JsonIgnore
  public AdjustmentAmount taxRate(String taxRate) {
    this.taxRate = taxRate;
    return this;
  }

   /**
   * 税率
   * @return taxRate
  **/
  @ApiModelProperty("税率")
  public String getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(String taxRate) {
    this.taxRate = taxRate;
  }

  @JsonIgnore
  public AdjustmentAmount unqualifiedNumber(String unqualifiedNumber) {
    this.unqualifiedNumber = unqualifiedNumber;
    return this;
  }

   /**
   * 不合格审批单号
   * @return unqualifiedNumber
  **/
  @ApiModelProperty("不合格审批单号")
  public String getUnqualifiedNumber() {
    return unqualifiedNumber;
  }

  public void setUnqualifiedNumber(String unqualifiedNumber) {
    this.unqualifiedNumber = unqualifiedNumber;
  }

  @JsonIgnore
  public AdjustmentAmount taxAmount(String taxAmount) {
    this.taxAmount = taxAmount;
    return this;
  }

   /**
   * 税额
   * @return taxAmount
  **/
  @ApiModelProperty("税额")
  public String getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(String taxAmount) {
    this.taxAmount = taxAmount;
  }

  @JsonIgnore
  public AdjustmentAmount itemCode(String itemCode) {
    this.itemCode = itemCode;
    return this;
  }

   /**
   * 物料号
   * @return itemCode
  **/
  @ApiModelProperty("物料号")
  public String getItemCode() {
    return itemCode;
  }

  public void setItemCode(String itemCode) {
    this.itemCode = itemCode;
  }

  @JsonIgnore
  public AdjustmentAmount itemName(String itemName) {
    this.itemName = itemName;
    return this;
  }

   /**
   * 物料描述
   * @return itemName
  **/
  @ApiModelProperty("物料描述")
  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  @JsonIgnore
  public AdjustmentAmount remark(String remark) {
    this.remark = remark;
    return this;
  }

   /**
   * 备注
   * @return remark
  **/
  @ApiModelProperty("备注")
  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }



  /**
   * Value equality over all thirteen fields, consistent with hashCode below.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so an instance of a subclass is never equal to an
    // AdjustmentAmount, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdjustmentAmount adjustmentAmount = (AdjustmentAmount) o;
    // Objects.equals is null-safe, so two fields that are both null count as equal; two freshly
    // created instances with nothing set compare equal.
    return Objects.equals(this.salesbillNo, adjustmentAmount.salesbillNo) &&
        Objects.equals(this.purchasingDocumentNumber, adjustmentAmount.purchasingDocumentNumber) &&
        Objects.equals(this.salesbillItemNo, adjustmentAmount.salesbillItemNo) &&
        Objects.equals(this.otherCostNumber, adjustmentAmount.otherCostNumber) &&
        Objects.equals(this.differencesReasons, adjustmentAmount.differencesReasons) &&
        Objects.equals(this.differencesAmount, adjustmentAmount.differencesAmount) &&
        Objects.equals(this.differenceType, adjustmentAmount.differenceType) &&
        Objects.equals(this.taxRate, adjustmentAmount.taxRate) &&
        Objects.equals(this.unqualifiedNumber, adjustmentAmount.unqualifiedNumber) &&
        Objects.equals(this.taxAmount, adjustmentAmount.taxAmount) &&
        Objects.equals(this.itemCode, adjustmentAmount.itemCode) &&
        Objects.equals(this.itemName, adjustmentAmount.itemName) &&
        Objects.equals(this.remark, adjustmentAmount.remark);
  }

  /**
   * Hashes the same fields that equals compares, so equal objects share a hash; because every
   * field is mutable, changing one after putting the object in a HashSet or using it as a HashMap
   * key leaves it filed under a stale hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(salesbillNo, purchasingDocumentNumber, salesbillItemNo, otherCostNumber, differencesReasons, differencesAmount, differenceType, taxRate, unqualifiedNumber, taxAmount, itemCode, itemName, remark);
  }


  /**
   * Builds a multi-line debug view with one "name: value" line per field, in declaration order,
   * wrapped in "class AdjustmentAmount { ... }".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AdjustmentAmount {\n");
    
    // Null fields print as the word null rather than being skipped, unlike JSON output under
    // NON_NULL.
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    purchasingDocumentNumber: ").append(toIndentedString(purchasingDocumentNumber)).append("\n");
    sb.append("    salesbillItemNo: ").append(toIndentedString(salesbillItemNo)).append("\n");
    sb.append("    otherCostNumber: ").append(toIndentedString(otherCostNumber)).append("\n");
    sb.append("    differencesReasons: ").append(toIndentedString(differencesReasons)).append("\n");
    sb.append("    differencesAmount: ").append(toIndentedString(differencesAmount)).append("\n");
    sb.append("    differenceType: ").append(toIndentedString(differenceType)).append("\n");
    sb.append("    taxRate: ").append(toIndentedString(taxRate)).append("\n");
    sb.append("    unqualifiedNumber: ").append(toIndentedString(unqualifiedNumber)).append("\n");
    sb.append("    taxAmount: ").append(toIndentedString(taxAmount)).append("\n");
    sb.append("    itemCode: ").append(toIndentedString(itemCode)).append("\n");
    sb.append("    itemName: ").append(toIndentedString(itemName)).append("\n");
    sb.append("    remark: ").append(toIndentedString(remark)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the text "null" so that StringBuilder.append never receives a null from this helper.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces, so a multi-line value stays nested under
    // its label; for example, a remark of "a\nb" is printed as "    remark: a" followed by "
    // b".
    return o.toString().replace("\n", "\n    ");
  }
}
