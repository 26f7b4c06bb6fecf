/*
 * Holds one row of the adjustmentAmount table, keyed by id: a difference recorded against a
 * settlement bill line, with its reason, type, amount, tax rate and tax, item and currency. Every
 * value, including the amounts and the rate, is a String that its setter stores unchanged, so
 * number format, nulls and blanks are left to whoever fills the object.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(
    tableName = "adjustmentAmount",
    keyName = "id",
    keyFieldName = "id"
)
public class AdjustmentAmountEntity extends BaseEntity {

  /**
   * Labelled settlement bill number; with purchasingDocumentNumber and salesbillItemNo it names
   * the purchasing document line, the same three keys the goods-receipt and loss-trace rows carry.
   */
  @Description("结算单号")
  private String salesbillNo;
  @Description("采购凭证号")
  private String purchasingDocumentNumber;
  @Description("采购凭证的项目编号")
  private String salesbillItemNo;
  @Description("其他费用单号")
  private String otherCostNumber;
  @Description("差异原因")
  private String differencesReasons;
  /**
   * Labelled difference amount; it is text, so sums or comparisons must parse it first, and an
   * empty or malformed value fails there, not here.
   */
  @Description("差异金额")
  private String differencesAmount;
  /**
   * differenceType and differencesReasons are free text; no set of allowed values is enforced.
   */
  @Description("差异类型")
  private String differenceType;
  /**
   * Labelled tax rate, and taxAmount below is labelled tax amount; nothing in this class derives
   * one from the other or from differencesAmount.
   */
  @Description("税率")
  private String taxRate;
  @Description("不合格审批单号")
  private String unqualifiedNumber;
  @Description("税额")
  private String taxAmount;
  @Description("物料号")
  private String itemCode;
  @Description("物料描述")
  private String itemName;
  @Description("备注")
  private String remark;
  /**
   * Labelled detail id, a reference to a settlement bill detail row held as a String.
   */
  @Description("明细id")
  private String salesbillDetailsId;
  /**
   * Labelled currency code for the amounts above.
   */
  @Description("货币码")
  private String currencyKey;

  public String getCurrencyKey() {
    return currencyKey;
  }

  public void setCurrencyKey(String currencyKey) {
    this.currencyKey = currencyKey;
  }

  public String getSalesbillDetailsId() {
    return salesbillDetailsId;
  }

  public void setSalesbillDetailsId(String salesbillDetailsId) {
    this.salesbillDetailsId = salesbillDetailsId;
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

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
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

  public String getOtherCostNumber() {
    return otherCostNumber;
  }

  public void setOtherCostNumber(String otherCostNumber) {
    this.otherCostNumber = otherCostNumber;
  }

  public String getDifferencesReasons() {
    return differencesReasons;
  }

  public void setDifferencesReasons(String differencesReasons) {
    this.differencesReasons = differencesReasons;
  }

  public String getDifferencesAmount() {
    return differencesAmount;
  }

  public void setDifferencesAmount(String differencesAmount) {
    this.differencesAmount = differencesAmount;
  }

  public String getDifferenceType() {
    return differenceType;
  }

  public void setDifferenceType(String differenceType) {
    this.differenceType = differenceType;
  }

  public String getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(String taxRate) {
    this.taxRate = taxRate;
  }

  public String getUnqualifiedNumber() {
    return unqualifiedNumber;
  }

  public void setUnqualifiedNumber(String unqualifiedNumber) {
    this.unqualifiedNumber = unqualifiedNumber;
  }

  public String getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(String taxAmount) {
    this.taxAmount = taxAmount;
  }
}
