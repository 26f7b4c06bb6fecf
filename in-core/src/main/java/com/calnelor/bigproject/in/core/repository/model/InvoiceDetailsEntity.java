/*
 * One invoice line stored in invoiceDetails, tied to its head through the text invoiceId and
 * carrying the same number, code and type fields as InvoiceMainEntity. Quantity, price and amounts
 * are BigDecimal while the rate is text; the table key is the Long id inherited from BaseEntity,
 * and the class is plain accessors with no checks.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;
import java.math.BigDecimal;

/**
 * Row of the invoiceDetails table for one invoice line. taxRate is the raw text, as on the
 * invoice head.
 */
@TableInfo(
    tableName = "invoiceDetails",
    keyName = "id",
    keyFieldName = "id"
)
public class InvoiceDetailsEntity extends BaseEntity {

  /**
   * Same name and type as InvoiceMainEntity.invoiceId, and separate from the Long id this row
   * inherits from BaseEntity.
   */
  @Description("发票ID")
  private String invoiceId;
  @Description("发票号码")
  private String invoiceNo;
  @Description("发票代码")
  private String invoiceCode;
  @Description("发票类型")
  private String invoiceType;
  @Description("货物或应税劳务名称")
  private String cargoName;
  @Description("规格型号")
  private String itemSpec;
  @Description("单位")
  private String quantityUnit;
  /**
   * BigDecimal keeps quantity, price and amounts exact; compare them with compareTo, because
   * equals also weighs scale, so 1.0 and 1.00 are not equal.
   */
  @Description("数量")
  private BigDecimal quantity;
  /**
   * Nothing here ties quantity times unitPrice to amountWithoutTax: 3 at 2.50 gives 7.50 only if
   * whoever fills the row stored it so.
   */
  @Description("单价")
  private BigDecimal unitPrice;
  @Description("不含税金额")
  private BigDecimal amountWithoutTax;
  /**
   * Raw text, so any calculation must parse it first, and the caller must handle a null or empty
   * rate.
   */
  @Description("税率")
  private String taxRate;
  @Description("税额")
  private BigDecimal taxAmount;
  /**
   * The setters do not check that amountWithTax equals amountWithoutTax plus taxAmount, for
   * example 100.00 + 13.00 = 113.00; any check of that sum is up to the caller.
   */
  @Description("含税金额")
  private BigDecimal amountWithTax;

  public String getInvoiceId() {
    return invoiceId;
  }

  public void setInvoiceId(String invoiceId) {
    this.invoiceId = invoiceId;
  }

  public String getInvoiceNo() {
    return invoiceNo;
  }

  public void setInvoiceNo(String invoiceNo) {
    this.invoiceNo = invoiceNo;
  }

  public String getInvoiceCode() {
    return invoiceCode;
  }

  public void setInvoiceCode(String invoiceCode) {
    this.invoiceCode = invoiceCode;
  }

  public String getInvoiceType() {
    return invoiceType;
  }

  public void setInvoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
  }

  public String getCargoName() {
    return cargoName;
  }

  public void setCargoName(String cargoName) {
    this.cargoName = cargoName;
  }

  public String getItemSpec() {
    return itemSpec;
  }

  public void setItemSpec(String itemSpec) {
    this.itemSpec = itemSpec;
  }

  public String getQuantityUnit() {
    return quantityUnit;
  }

  public void setQuantityUnit(String quantityUnit) {
    this.quantityUnit = quantityUnit;
  }

  public BigDecimal getQuantity() {
    return quantity;
  }

  public void setQuantity(BigDecimal quantity) {
    this.quantity = quantity;
  }

  public BigDecimal getUnitPrice() {
    return unitPrice;
  }

  public void setUnitPrice(BigDecimal unitPrice) {
    this.unitPrice = unitPrice;
  }

  public BigDecimal getAmountWithoutTax() {
    return amountWithoutTax;
  }

  public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
    this.amountWithoutTax = amountWithoutTax;
  }

  public String getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(String taxRate) {
    this.taxRate = taxRate;
  }

  public BigDecimal getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(BigDecimal taxAmount) {
    this.taxAmount = taxAmount;
  }

  public BigDecimal getAmountWithTax() {
    return amountWithTax;
  }

  public void setAmountWithTax(BigDecimal amountWithTax) {
    this.amountWithTax = amountWithTax;
  }
}
