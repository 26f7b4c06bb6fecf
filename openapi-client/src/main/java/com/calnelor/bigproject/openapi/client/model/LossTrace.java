/*
 * Holds one settlement bill's loss-tracking record as a flat data object that Jackson maps to and
 * from JSON, with Swagger annotations describing it for API docs. Every one of its nineteen values
 * is a String, so quantities, rates and losses travel as text, and the class does no parsing,
 * arithmetic or cross-checking between them. Callers fill an instance either through the chaining
 * methods, which return the same object, or through the plain setters, and the getters expose the
 * values. equals, hashCode and toString each walk the same nineteen fields, so a new field has to
 * be added to all three to keep them in step.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Because of NON_NULL, Jackson leaves any null field out of the JSON it writes instead of emitting
 * a null value. Every field starts as null, so an object with only salesbillNo set serializes to a
 * single key.
 */
@ApiModel(description = "结算单-损耗跟踪单")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LossTrace {
  /**
   * The JSON key for each field is fixed by its JsonProperty string, so changing that string
   * changes the key the other side has to send and expect.
   */
  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("purchasingDocumentNumber")
  private String purchasingDocumentNumber = null;

  @JsonProperty("salesbillItemNo")
  private String salesbillItemNo = null;

  @JsonProperty("lossNumber")
  private String lossNumber = null;

  /**
   * The JSON key is exactly "segements"; a payload that spells the key any other way will not fill
   * this field.
   */
  @JsonProperty("segements")
  private String segements = null;

  @JsonProperty("entryUnit")
  private String entryUnit = null;

  /**
   * Quantities are kept as text, so a value such as "100.50" is stored and sent back exactly as
   * given, with no rounding or reformatting to "100.5".
   */
  @JsonProperty("receiveQuantity")
  private String receiveQuantity = null;

  @JsonProperty("deliveryQuantity")
  private String deliveryQuantity = null;

  /**
   * Stored as given; nothing in this class derives it from the receive and delivery quantities or
   * checks that it matches them.
   */
  @JsonProperty("difference")
  private String difference = null;

  /**
   * Rates are plain text as well: the class neither computes lossRate nor compares it with
   * resonableLossRate.
   */
  @JsonProperty("lossRate")
  private String lossRate = null;

  @JsonProperty("resonableLoss")
  private String resonableLoss = null;

  @JsonProperty("exceedLoss")
  private String exceedLoss = null;

  @JsonProperty("confirmedReceiveQuantity")
  private String confirmedReceiveQuantity = null;

  @JsonProperty("confirmedDeliveryQuantity")
  private String confirmedDeliveryQuantity = null;

  @JsonProperty("ourSideQuantity")
  private String ourSideQuantity = null;

  @JsonProperty("yourSideQuantity")
  private String yourSideQuantity = null;

  @JsonProperty("actualQuantity")
  private String actualQuantity = null;

  @JsonProperty("actualLoss")
  private String actualLoss = null;

  @JsonProperty("resonableLossRate")
  private String resonableLossRate = null;

  /**
   * Chaining setter: it assigns the field and returns this, so calls can be strung together, e.g.
   * new LossTrace().salesbillNo("S1").lossNumber("L1") yields one object with both values set.
   */
  @JsonIgnore
  public LossTrace salesbillNo(String salesbillNo) {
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
   * Writes the same field as the chaining method above, so whichever of the two is called last
   * decides the value.
   */
  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  @JsonIgnore
  public LossTrace purchasingDocumentNumber(String purchasingDocumentNumber) {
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
  public LossTrace salesbillItemNo(String salesbillItemNo) {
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

  /**
   * Like every chaining method here, it overwrites any earlier value without checking it.
   */
  @JsonIgnore
  public LossTrace lossNumber(String lossNumber) {
    this.lossNumber = lossNumber;
    return this;
  }

   /**
   * 损耗跟踪单编号
   * @return lossNumber
  **/
  @ApiModelProperty("损耗跟踪单编号")
  public String getLossNumber() {
    return lossNumber;
  }

  public void setLossNumber(String lossNumber) {
    this.lossNumber = lossNumber;
  }

  @JsonIgnore
  public LossTrace segements(String segements) {
    this.segements = segements;
    return this;
  }

   /**
   * 运输段数
   * @return segements
  **/
  @ApiModelProperty("运输段数")
  public String getSegements() {
    return segements;
  }

  public void setSegements(String segements) {
    this.segements = segements;
  }

  @JsonIgnore
  public LossTrace entryUnit(String entryUnit) {
    this.entryUnit = entryUnit;
    return this;
  }

   /**
   * 条目单位
   * @return entryUnit
  **/
  @ApiModelProperty("条目单位")
  public String getEntryUnit() {
    return entryUnit;
  }

  public void setEntryUnit(String entryUnit) {
    this.entryUnit = entryUnit;
  }

  @JsonIgnore
  public LossTrace receiveQuantity(String receiveQuantity) {
    this.receiveQuantity = receiveQuantity;
    return this;
  }

   /**
   * 收货数量
   * @return receiveQuantity
  **/
  @ApiModelProperty("收货数量")
  public String getReceiveQuantity() {
    return receiveQuantity;
  }

  public void setReceiveQuantity(String receiveQuantity) {
    this.receiveQuantity = receiveQuantity;
  }

  @JsonIgnore
  public LossTrace deliveryQuantity(String deliveryQuantity) {
    this.deliveryQuantity = deliveryQuantity;
    return this;
  }

   /**
   * 发货数量
   * @return deliveryQuantity
  **/
  @ApiModelProperty("发货数量")
  public String getDeliveryQuantity() {
    return deliveryQuantity;
  }

  public void setDeliveryQuantity(String deliveryQuantity) {
    this.deliveryQuantity = deliveryQuantity;
  }

  /**
   * Passing null clears an earlier value, and the key then disappears from the serialized output.
   */
  @JsonIgnore
  public LossTrace difference(String difference) {
    this.difference = difference;
    return this;
  }

   /**
   * 差异
   * @return difference
  **/
  @ApiModelProperty("差异")
  public String getDifference() {
    return difference;
  }

  public void setDifference(String difference) {
    this.difference = difference;
  }

  @JsonIgnore
  public LossTrace lossRate(String lossRate) {
    this.lossRate = lossRate;
    return this;
  }

   /**
   * 损耗率
   * @return lossRate
  **/
  @ApiModelProperty("损耗率")
  public String getLossRate() {
    return lossRate;
  }

  public void setLossRate(String lossRate) {
    this.lossRate = lossRate;
  }

  @JsonIgnore
  public LossTrace resonableLoss(String resonableLoss) {
    this.resonableLoss = resonableLoss;
    return this;
  }

   /**
   * 合理损耗
   * @return resonableLoss
  **/
  @ApiModelProperty("合理损耗")
  public String getResonableLoss() {
    return resonableLoss;
  }

  public void setResonableLoss(String resonableLoss) {
    this.resonableLoss = resonableLoss;
  }

  @JsonIgnore
  public LossTrace exceedLoss(String exceedLoss) {
    this.exceedLoss = exceedLoss;
    return this;
  }

   /**
   * 超损耗
   * @return exceedLoss
  **/
  @ApiModelProperty("超损耗")
  public String getExceedLoss() {
    return exceedLoss;
  }

  public void setExceedLoss(String exceedLoss) {
    this.exceedLoss = exceedLoss;
  }

  @JsonIgnore
  public LossTrace confirmedReceiveQuantity(String confirmedReceiveQuantity) {
    this.confirmedReceiveQuantity = confirmedReceiveQuantity;
    return this;
  }

   /**
   * 双方确认收货数量
   * @return confirmedReceiveQuantity
  **/
  @ApiModelProperty("双方确认收货数量")
  public String getConfirmedReceiveQuantity() {
    return confirmedReceiveQuantity;
  }

  public void setConfirmedReceiveQuantity(String confirmedReceiveQuantity) {
    this.confirmedReceiveQuantity = confirmedReceiveQuantity;
  }

  @JsonIgnore
  public LossTrace confirmedDeliveryQuantity(String confirmedDeliveryQuantity) {
    this.confirmedDeliveryQuantity = confirmedDeliveryQuantity;
    return this;
  }

   /**
   * 双方确认发货数量
   * @return confirmedDeliveryQuantity
  **/
  @ApiModelProperty("双方确认发货数量")
  public String getConfirmedDeliveryQuantity() {
    return confirmedDeliveryQuantity;
  }

  public void setConfirmedDeliveryQuantity(String confirmedDeliveryQuantity) {
    this.confirmedDeliveryQuantity = confirmedDeliveryQuantity;
  }

  @JsonIgnore
  public LossTrace ourSideQuantity(String ourSideQuantity) {
    this.ourSideQuantity = ourSideQuantity;
    return this;
  }

   /**
   * 我方承担数量
   * @return ourSideQuantity
  **/
  @ApiModelProperty("我方承担数量")
  public String getOurSideQuantity() {
    return ourSideQuantity;
  }

  public void setOurSideQuantity(String ourSideQuantity) {
    this.ourSideQuantity = ourSideQuantity;
  }

  @JsonIgnore
  public LossTrace yourSideQuantity(String yourSideQuantity) {
    this.yourSideQuantity = yourSideQuantity;
    return this;
  }

   /**
   * 承运商承担超损耗数量
   * @return yourSideQuantity
  **/
  @ApiModelProperty("承运商承担超损耗数量")
  public String getYourSideQuantity() {
    return yourSideQuantity;
  }

  public void setYourSideQuantity(String yourSideQuantity) {
    this.yourSideQuantity = yourSideQuantity;
  }

  /**
   * It also accepts null, which removes actualQuantity from the next serialization.
   */
  @JsonIgnore
  public LossTrace actualQuantity(String actualQuantity) {
    this.actualQuantity = actualQuantity;
    return this;
  }

   /**
   * 我方承担数量
   * @return actualQuantity
  **/
  @ApiModelProperty("我方承担数量")
  public String getActualQuantity() {
    return actualQuantity;
  }

  public void setActualQuantity(String actualQuantity) {
    this.actualQuantity = actualQuantity;
  }

  @JsonIgnore
  public LossTrace actualLoss(String actualLoss) {
    this.actualLoss = actualLoss;
    return this;
  }

   /**
   * 承运商承担超损耗数量
   * @return actualLoss
  **/
  @ApiModelProperty("承运商承担超损耗数量")
  public String getActualLoss() {
    return actualLoss;
  }

  public void setActualLoss(String actualLoss) {
    this.actualLoss = actualLoss;
  }

  @JsonIgnore
  public LossTrace resonableLossRate(String resonableLossRate) {
    this.resonableLossRate = resonableLossRate;
    return this;
  }

   /**
   * 合理损耗率
   * @return resonableLossRate
  **/
  @ApiModelProperty("合理损耗率")
  public String getResonableLossRate() {
    return resonableLossRate;
  }

  /**
   * Setting null here means resonableLossRate is left out of the JSON entirely rather than sent as
   * an explicit null.
   */
  public void setResonableLossRate(String resonableLossRate) {
    this.resonableLossRate = resonableLossRate;
  }


  /**
   * Two records are equal only when they are the same runtime class and all nineteen fields match
   * by String.equals, with two nulls counting as a match. Because the values are compared as text,
   * "5" and "5.0" in the same quantity field make two records unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a plain LossTrace, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LossTrace lossTrace = (LossTrace) o;
    // The && chain stops at the first field that differs, so field order only affects speed, not
    // the result.
    return Objects.equals(this.salesbillNo, lossTrace.salesbillNo) &&
        Objects.equals(this.purchasingDocumentNumber, lossTrace.purchasingDocumentNumber) &&
        Objects.equals(this.salesbillItemNo, lossTrace.salesbillItemNo) &&
        Objects.equals(this.lossNumber, lossTrace.lossNumber) &&
        Objects.equals(this.segements, lossTrace.segements) &&
        Objects.equals(this.entryUnit, lossTrace.entryUnit) &&
        Objects.equals(this.receiveQuantity, lossTrace.receiveQuantity) &&
        Objects.equals(this.deliveryQuantity, lossTrace.deliveryQuantity) &&
        Objects.equals(this.difference, lossTrace.difference) &&
        Objects.equals(this.lossRate, lossTrace.lossRate) &&
        Objects.equals(this.resonableLoss, lossTrace.resonableLoss) &&
        Objects.equals(this.exceedLoss, lossTrace.exceedLoss) &&
        Objects.equals(this.confirmedReceiveQuantity, lossTrace.confirmedReceiveQuantity) &&
        Objects.equals(this.confirmedDeliveryQuantity, lossTrace.confirmedDeliveryQuantity) &&
        Objects.equals(this.ourSideQuantity, lossTrace.ourSideQuantity) &&
        Objects.equals(this.yourSideQuantity, lossTrace.yourSideQuantity) &&
        Objects.equals(this.actualQuantity, lossTrace.actualQuantity) &&
        Objects.equals(this.actualLoss, lossTrace.actualLoss) &&
        Objects.equals(this.resonableLossRate, lossTrace.resonableLossRate);
  }

  /**
   * Hashes the same nineteen fields that equals compares, so equal records always give equal
   * hashes. Changing any field after the object has been used as a HashSet member or HashMap key
   * changes its hash, and the entry can then no longer be found.
   */
  @Override
  public int hashCode() {
    return Objects.hash(salesbillNo, purchasingDocumentNumber, salesbillItemNo, lossNumber, segements, entryUnit, receiveQuantity, deliveryQuantity, difference, lossRate, resonableLoss, exceedLoss, confirmedReceiveQuantity, confirmedDeliveryQuantity, ourSideQuantity, yourSideQuantity, actualQuantity, actualLoss, resonableLossRate);
  }


  /**
   * Builds a multi-line dump with one indented "name: value" line per field, in declaration order,
   * wrapped in "class LossTrace {" and "}".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LossTrace {\n");
    
    // Each value goes through toIndentedString, so a value that contains line breaks stays
    // indented under its own field.
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    purchasingDocumentNumber: ").append(toIndentedString(purchasingDocumentNumber)).append("\n");
    sb.append("    salesbillItemNo: ").append(toIndentedString(salesbillItemNo)).append("\n");
    sb.append("    lossNumber: ").append(toIndentedString(lossNumber)).append("\n");
    sb.append("    segements: ").append(toIndentedString(segements)).append("\n");
    sb.append("    entryUnit: ").append(toIndentedString(entryUnit)).append("\n");
    sb.append("    receiveQuantity: ").append(toIndentedString(receiveQuantity)).append("\n");
    sb.append("    deliveryQuantity: ").append(toIndentedString(deliveryQuantity)).append("\n");
    sb.append("    difference: ").append(toIndentedString(difference)).append("\n");
    sb.append("    lossRate: ").append(toIndentedString(lossRate)).append("\n");
    sb.append("    resonableLoss: ").append(toIndentedString(resonableLoss)).append("\n");
    sb.append("    exceedLoss: ").append(toIndentedString(exceedLoss)).append("\n");
    sb.append("    confirmedReceiveQuantity: ").append(toIndentedString(confirmedReceiveQuantity)).append("\n");
    sb.append("    confirmedDeliveryQuantity: ").append(toIndentedString(confirmedDeliveryQuantity)).append("\n");
    sb.append("    ourSideQuantity: ").append(toIndentedString(ourSideQuantity)).append("\n");
    sb.append("    yourSideQuantity: ").append(toIndentedString(yourSideQuantity)).append("\n");
    sb.append("    actualQuantity: ").append(toIndentedString(actualQuantity)).append("\n");
    sb.append("    actualLoss: ").append(toIndentedString(actualLoss)).append("\n");
    sb.append("    resonableLossRate: ").append(toIndentedString(resonableLossRate)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null value becomes the text "null" here, so o.toString() is never called on null.
    if (o == null) {
      return "null";
    }
    // Example: "a\nb" becomes "a\n    b", so continuation lines start four spaces in, level with
    // the field lines.
    return o.toString().replace("\n", "\n    ");
  }
}
