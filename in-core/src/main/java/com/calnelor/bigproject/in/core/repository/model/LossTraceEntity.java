/*
 * Holds one row of the lossTrace table, keyed by id: a loss-tracking record for a settlement bill
 * line. It compares delivered and received quantities across transport segments, with the
 * difference, loss rate, reasonable and excess loss, the quantities both sides confirmed, and how
 * the quantity is split between our side and the carrier. All values are Strings set without
 * checks, and no field is computed from another here, so any relation, such as the difference
 * between delivery and receipt quantities, holds only if the caller keeps it.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(
    tableName = "lossTrace",
    keyName = "id",
    keyFieldName = "id"
)
public class LossTraceEntity extends BaseEntity {

  @Description("结算单号")
  private String salesbillNo;
  @Description("采购凭证号")
  private String purchasingDocumentNumber;
  @Description("采购凭证的项目编号")
  private String salesbillItemNo;
  /**
   * Labelled loss tracking number, the value also carried by GoodsReceiveEntity.lossNumber.
   */
  @Description("损耗跟踪单编号")
  private String lossNumber;
  /**
   * Labelled number of transport segments; it is kept as text, and its accessor names follow the
   * field spelling.
   */
  @Description("运输段数")
  private String segements;
  @Description("条目单位")
  private String entryUnit;
  @Description("收货数量")
  private String receiveQuantity;
  /**
   * Labelled delivered quantity, in the same entryUnit as receiveQuantity.
   */
  @Description("发货数量")
  private String deliveryQuantity;
  @Description("差异")
  private String difference;
  /**
   * Labelled loss rate; resonableLossRate further down is labelled reasonable loss rate, and
   * nothing here checks one against the other or against the loss amounts.
   */
  @Description("损耗率")
  private String lossRate;
  @Description("合理损耗")
  private String resonableLoss;
  @Description("超损耗")
  private String exceedLoss;
  /**
   * Labelled quantities confirmed by both parties for receipt and delivery, kept apart from the
   * measured receiveQuantity and deliveryQuantity.
   */
  @Description("双方确认收货数量")
  private String confirmedReceiveQuantity;
  @Description("双方确认发货数量")
  private String confirmedDeliveryQuantity;
  /**
   * Labelled quantity borne by our side; yourSideQuantity is labelled excess-loss quantity borne
   * by the carrier.
   */
  @Description("我方承担数量")
  private String ourSideQuantity;
  @Description("承运商承担超损耗数量 ")
  private String yourSideQuantity;

  /**
   * actualQuantity and actualLoss carry the same labels as ourSideQuantity and yourSideQuantity,
   * so the label does not tell them apart; go by the field names and how callers fill them.
   */
  @Description("我方承担数量")
  private String actualQuantity;
  @Description("承运商承担超损耗数量 ")
  private String actualLoss;
  @Description("合理损耗率")
  private String resonableLossRate;

  /**
   * Labelled detail id, the settlement bill detail reference shared with the adjustment and
   * goods-receipt rows.
   */
  @Description("明细id")
  private String salesbillDetailsId;
  @Description("物料号")
  private String itemCode;
  @Description("物料描述")
  private String itemName;
  /**
   * Labelled currency code; taxRate below is text like every other field.
   */
  @Description("货币码")
  private String currencyKey;
  @Description("税率")
  private String taxRate;

  public String getCurrencyKey() {
    return currencyKey;
  }

  public void setCurrencyKey(String currencyKey) {
    this.currencyKey = currencyKey;
  }

  public String getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(String taxRate) {
    this.taxRate = taxRate;
  }

  public String getItemCode() {
    return itemCode;
  }

  public void setItemCode(String itemCode) {
    this.itemCode = itemCode;
  }

  public String getItemName() {
    return itemName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public String getSalesbillDetailsId() {
    return salesbillDetailsId;
  }

  public void setSalesbillDetailsId(String salesbillDetailsId) {
    this.salesbillDetailsId = salesbillDetailsId;
  }

  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  public String getPurchasingDocumentNumber() {
    return purchasingDocumentNumber;
  }

  public void setPurchasingDocumentNumber(String purchasingDocumentNumber) {
    this.purchasingDocumentNumber = purchasingDocumentNumber;
  }

  public String getSalesbillItemNo() {
    return salesbillItemNo;
  }

  public void setSalesbillItemNo(String salesbillItemNo) {
    this.salesbillItemNo = salesbillItemNo;
  }

  public String getLossNumber() {
    return lossNumber;
  }

  public void setLossNumber(String lossNumber) {
    this.lossNumber = lossNumber;
  }

  public String getSegements() {
    return segements;
  }

  public void setSegements(String segements) {
    this.segements = segements;
  }

  public String getEntryUnit() {
    return entryUnit;
  }

  public void setEntryUnit(String entryUnit) {
    this.entryUnit = entryUnit;
  }

  public String getReceiveQuantity() {
    return receiveQuantity;
  }

  public void setReceiveQuantity(String receiveQuantity) {
    this.receiveQuantity = receiveQuantity;
  }

  public String getDeliveryQuantity() {
    return deliveryQuantity;
  }

  public void setDeliveryQuantity(String deliveryQuantity) {
    this.deliveryQuantity = deliveryQuantity;
  }

  public String getDifference() {
    return difference;
  }

  public void setDifference(String difference) {
    this.difference = difference;
  }

  public String getLossRate() {
    return lossRate;
  }

  public void setLossRate(String lossRate) {
    this.lossRate = lossRate;
  }

  public String getResonableLoss() {
    return resonableLoss;
  }

  public void setResonableLoss(String resonableLoss) {
    this.resonableLoss = resonableLoss;
  }

  public String getExceedLoss() {
    return exceedLoss;
  }

  public void setExceedLoss(String exceedLoss) {
    this.exceedLoss = exceedLoss;
  }

  public String getConfirmedReceiveQuantity() {
    return confirmedReceiveQuantity;
  }

  public void setConfirmedReceiveQuantity(String confirmedReceiveQuantity) {
    this.confirmedReceiveQuantity = confirmedReceiveQuantity;
  }

  public String getConfirmedDeliveryQuantity() {
    return confirmedDeliveryQuantity;
  }

  public void setConfirmedDeliveryQuantity(String confirmedDeliveryQuantity) {
    this.confirmedDeliveryQuantity = confirmedDeliveryQuantity;
  }

  public String getOurSideQuantity() {
    return ourSideQuantity;
  }

  public void setOurSideQuantity(String ourSideQuantity) {
    this.ourSideQuantity = ourSideQuantity;
  }

  public String getYourSideQuantity() {
    return yourSideQuantity;
  }

  public void setYourSideQuantity(String yourSideQuantity) {
    this.yourSideQuantity = yourSideQuantity;
  }

  public String getActualQuantity() {
    return actualQuantity;
  }

  public void setActualQuantity(String actualQuantity) {
    this.actualQuantity = actualQuantity;
  }

  public String getActualLoss() {
    return actualLoss;
  }

  public void setActualLoss(String actualLoss) {
    this.actualLoss = actualLoss;
  }

  public String getResonableLossRate() {
    return resonableLossRate;
  }

  public void setResonableLossRate(String resonableLossRate) {
    this.resonableLossRate = resonableLossRate;
  }
}
