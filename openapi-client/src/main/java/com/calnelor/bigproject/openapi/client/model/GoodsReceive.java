/*
 * Holds one goods-receipt line of a settlement bill as a mutable set of eighteen text fields that
 * Jackson maps to and from JSON under the keys named in each @JsonProperty. Every field starts as
 * null, and the class-level NON_NULL rule omits null fields from serialized JSON, so output
 * carries only the keys that have been assigned. Values go in through set methods or the
 * same-named chainable methods that return the instance, and come out through get methods; no
 * method checks or converts a value, and dates, years, amounts and quantities all stay text.
 * equals, hashCode and toString each cover the same eighteen fields in the same order, so adding
 * or removing a field means updating all three together.
 */
package com.calnelor.bigproject.openapi.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 结算单收货
 */
@ApiModel(description = "结算单收货")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GoodsReceive  {
  
  /**
   * The explicit null matches Java's default; an unassigned field is left out of JSON under
   * NON_NULL.
   */
  @JsonProperty("salesbillNo")
  private String salesbillNo = null;

  @JsonProperty("purchasingDocumentNumber")
  private String purchasingDocumentNumber = null;

  @JsonProperty("salesbillItemNo")
  private String salesbillItemNo = null;

  @JsonProperty("plant")
  private String plant = null;

  @JsonProperty("materialDocumentNumber")
  private String materialDocumentNumber = null;

  /**
   * The year is a String rather than a number, so values are compared and hashed as text; "2023"
   * and " 2023" are different values to equals.
   */
  @JsonProperty("materialDocumentYear")
  private String materialDocumentYear = null;

  @JsonProperty("materialDocumentItem")
  private String materialDocumentItem = null;

  /**
   * Stored as free text with no date parsing or format check, so any format that arrives is
   * accepted and echoed back as is.
   */
  @JsonProperty("documentCompareTime")
  private String documentCompareTime = null;

  @JsonProperty("itemCode")
  private String itemCode = null;

  @JsonProperty("itemName")
  private String itemName = null;

  /**
   * Amount kept as text; nothing here parses it, applies a currency scale or sums it with other
   * lines.
   */
  @JsonProperty("localCurrencyAmount")
  private String localCurrencyAmount = null;

  @JsonProperty("carBoatNumber")
  private String carBoatNumber = null;

  @JsonProperty("itemText")
  private String itemText = null;

  @JsonProperty("entryUnit")
  private String entryUnit = null;

  /**
   * The quantity is text as well, and it is not tied to entryUnit by any check in this class; the
   * two are carried side by side.
   */
  @JsonProperty("receiveQuantity")
  private String receiveQuantity = null;

  @JsonProperty("lossNumber")
  private String lossNumber = null;

  /**
   * The same JSON key also appears on AdjustmentAmount, which lets a receipt line and an
   * adjustment line carry a matching value, though neither class links them.
   */
  @JsonProperty("unqualifiedNumber")
  private String unqualifiedNumber = null;

  @JsonProperty("movementType")
  private String movementType = null;

  @JsonIgnore
  public GoodsReceive salesbillNo(String salesbillNo) {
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
   * A setter Jackson can use when reading JSON; setting null removes the key from later serialized
   * output.
   */
  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  @JsonIgnore
  public GoodsReceive purchasingDocumentNumber(String purchasingDocumentNumber) {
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
  public GoodsReceive salesbillItemNo(String salesbillItemNo) {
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
  public GoodsReceive plant(String plant) {
    this.plant = plant;
    return this;
  }

   /**
   * 工厂
   * @return plant
  **/
  @ApiModelProperty("工厂")
  public String getPlant() {
    return plant;
  }

  public void setPlant(String plant) {
    this.plant = plant;
  }

  @JsonIgnore
  public GoodsReceive materialDocumentNumber(String materialDocumentNumber) {
    this.materialDocumentNumber = materialDocumentNumber;
    return this;
  }

   /**
   * 物料凭证编号
   * @return materialDocumentNumber
  **/
  @ApiModelProperty("物料凭证编号")
  public String getMaterialDocumentNumber() {
    return materialDocumentNumber;
  }

  public void setMaterialDocumentNumber(String materialDocumentNumber) {
    this.materialDocumentNumber = materialDocumentNumber;
  }

  @JsonIgnore
  public GoodsReceive materialDocumentYear(String materialDocumentYear) {
    this.materialDocumentYear = materialDocumentYear;
    return this;
  }

   /**
   * 物料凭证年度
   * @return materialDocumentYear
  **/
  @ApiModelProperty("物料凭证年度")
  public String getMaterialDocumentYear() {
    return materialDocumentYear;
  }

  public void setMaterialDocumentYear(String materialDocumentYear) {
    this.materialDocumentYear = materialDocumentYear;
  }

  @JsonIgnore
  public GoodsReceive materialDocumentItem(String materialDocumentItem) {
    this.materialDocumentItem = materialDocumentItem;
    return this;
  }

   /**
   * 物料凭证中的项目
   * @return materialDocumentItem
  **/
  @ApiModelProperty("物料凭证中的项目")
  public String getMaterialDocumentItem() {
    return materialDocumentItem;
  }

  public void setMaterialDocumentItem(String materialDocumentItem) {
    this.materialDocumentItem = materialDocumentItem;
  }

  @JsonIgnore
  public GoodsReceive documentCompareTime(String documentCompareTime) {
    this.documentCompareTime = documentCompareTime;
    return this;
  }

   /**
   * 凭证中的过帐日期
   * @return documentCompareTime
  **/
  @ApiModelProperty("凭证中的过帐日期")
  public String getDocumentCompareTime() {
    return documentCompareTime;
  }

  public void setDocumentCompareTime(String documentCompareTime) {
    this.documentCompareTime = documentCompareTime;
  }

  @JsonIgnore
  public GoodsReceive itemCode(String itemCode) {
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
  public GoodsReceive itemName(String itemName) {
    this.itemName = itemName;
    return this;
  }

   /**
   * 物料描述（短文本）
   * @return itemName
  **/
  @ApiModelProperty("物料描述（短文本）")
  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  @JsonIgnore
  public GoodsReceive localCurrencyAmount(String localCurrencyAmount) {
    this.localCurrencyAmount = localCurrencyAmount;
    return this;
  }

   /**
   * 按本位币计的金额
   * @return localCurrencyAmount
  **/
  @ApiModelProperty("按本位币计的金额")
  public String getLocalCurrencyAmount() {
    return localCurrencyAmount;
  }

  public void setLocalCurrencyAmount(String localCurrencyAmount) {
    this.localCurrencyAmount = localCurrencyAmount;
  }

  @JsonIgnore
  public GoodsReceive carBoatNumber(String carBoatNumber) {
    this.carBoatNumber = carBoatNumber;
    return this;
  }

   /**
   * 车船号
   * @return carBoatNumber
  **/
  @ApiModelProperty("车船号")
  public String getCarBoatNumber() {
    return carBoatNumber;
  }

  public void setCarBoatNumber(String carBoatNumber) {
    this.carBoatNumber = carBoatNumber;
  }

  @JsonIgnore
  public GoodsReceive itemText(String itemText) {
    this.itemText = itemText;
    return this;
  }

   /**
   * 项目文本
   * @return itemText
  **/
  @ApiModelProperty("项目文本")
  public String getItemText() {
    return itemText;
  }

  public void setItemText(String itemText) {
    this.itemText = itemText;
  }

  @JsonIgnore
  public GoodsReceive entryUnit(String entryUnit) {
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
  public GoodsReceive receiveQuantity(String receiveQuantity) {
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
  public GoodsReceive lossNumber(String lossNumber) {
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
  public GoodsReceive unqualifiedNumber(String unqualifiedNumber) {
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

  /**
   * Like every other chainable method here, it overwrites any earlier value without checking it.
   */
  @JsonIgnore
  public GoodsReceive movementType(String movementType) {
    this.movementType = movementType;
    return this;
  }

   /**
   * 移动类型
   * @return movementType
  **/
  @ApiModelProperty("移动类型")
  public String getMovementType() {
    return movementType;
  }

  public void setMovementType(String movementType) {
    this.movementType = movementType;
  }



  /**
   * Value equality across all eighteen fields, kept in step with hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass, so a subclass instance never equals a GoodsReceive even when every field
    // matches, and comparing against null returns false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoodsReceive goodsReceive = (GoodsReceive) o;
    // Each comparison uses the null-safe Objects.equals, and the chain stops at the first
    // differing field; two instances with every field still null are equal.
    return Objects.equals(this.salesbillNo, goodsReceive.salesbillNo) &&
        Objects.equals(this.purchasingDocumentNumber, goodsReceive.purchasingDocumentNumber) &&
        Objects.equals(this.salesbillItemNo, goodsReceive.salesbillItemNo) &&
        Objects.equals(this.plant, goodsReceive.plant) &&
        Objects.equals(this.materialDocumentNumber, goodsReceive.materialDocumentNumber) &&
        Objects.equals(this.materialDocumentYear, goodsReceive.materialDocumentYear) &&
        Objects.equals(this.materialDocumentItem, goodsReceive.materialDocumentItem) &&
        Objects.equals(this.documentCompareTime, goodsReceive.documentCompareTime) &&
        Objects.equals(this.itemCode, goodsReceive.itemCode) &&
        Objects.equals(this.itemName, goodsReceive.itemName) &&
        Objects.equals(this.localCurrencyAmount, goodsReceive.localCurrencyAmount) &&
        Objects.equals(this.carBoatNumber, goodsReceive.carBoatNumber) &&
        Objects.equals(this.itemText, goodsReceive.itemText) &&
        Objects.equals(this.entryUnit, goodsReceive.entryUnit) &&
        Objects.equals(this.receiveQuantity, goodsReceive.receiveQuantity) &&
        Objects.equals(this.lossNumber, goodsReceive.lossNumber) &&
        Objects.equals(this.unqualifiedNumber, goodsReceive.unqualifiedNumber) &&
        Objects.equals(this.movementType, goodsReceive.movementType);
  }

  /**
   * Objects.hash over exactly the fields equals compares, so equal receipts hash alike; since
   * every field can be changed after construction, mutating an instance stored in a hash-based
   * collection makes later lookups miss it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(salesbillNo, purchasingDocumentNumber, salesbillItemNo, plant, materialDocumentNumber, materialDocumentYear, materialDocumentItem, documentCompareTime, itemCode, itemName, localCurrencyAmount, carBoatNumber, itemText, entryUnit, receiveQuantity, lossNumber, unqualifiedNumber, movementType);
  }


  /**
   * Produces a readable multi-line dump with one "name: value" line per field in declaration
   * order, framed by "class GoodsReceive {" and "}".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class GoodsReceive {\n");
    
    // Unset fields print as null here, whereas JSON output leaves them out entirely.
    sb.append("    salesbillNo: ").append(toIndentedString(salesbillNo)).append("\n");
    sb.append("    purchasingDocumentNumber: ").append(toIndentedString(purchasingDocumentNumber)).append("\n");
    sb.append("    salesbillItemNo: ").append(toIndentedString(salesbillItemNo)).append("\n");
    sb.append("    plant: ").append(toIndentedString(plant)).append("\n");
    sb.append("    materialDocumentNumber: ").append(toIndentedString(materialDocumentNumber)).append("\n");
    sb.append("    materialDocumentYear: ").append(toIndentedString(materialDocumentYear)).append("\n");
    sb.append("    materialDocumentItem: ").append(toIndentedString(materialDocumentItem)).append("\n");
    sb.append("    documentCompareTime: ").append(toIndentedString(documentCompareTime)).append("\n");
    sb.append("    itemCode: ").append(toIndentedString(itemCode)).append("\n");
    sb.append("    itemName: ").append(toIndentedString(itemName)).append("\n");
    sb.append("    localCurrencyAmount: ").append(toIndentedString(localCurrencyAmount)).append("\n");
    sb.append("    carBoatNumber: ").append(toIndentedString(carBoatNumber)).append("\n");
    sb.append("    itemText: ").append(toIndentedString(itemText)).append("\n");
    sb.append("    entryUnit: ").append(toIndentedString(entryUnit)).append("\n");
    sb.append("    receiveQuantity: ").append(toIndentedString(receiveQuantity)).append("\n");
    sb.append("    lossNumber: ").append(toIndentedString(lossNumber)).append("\n");
    sb.append("    unqualifiedNumber: ").append(toIndentedString(unqualifiedNumber)).append("\n");
    // The last field line still ends in a newline, so the closing brace always sits on its own
    // line.
    sb.append("    movementType: ").append(toIndentedString(movementType)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field becomes the text "null" instead of being appended as a null reference.
    if (o == null) {
      return "null";
    }
    // Pushes every line after the first four spaces to the right so multi-line values stay under
    // their label; an itemText of "x\ny" prints as "    itemText: x" followed by "    y".
    return o.toString().replace("\n", "\n    ");
  }
}
