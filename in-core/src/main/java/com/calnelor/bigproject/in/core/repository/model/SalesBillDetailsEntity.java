/*
 * Carries one salesBillDetails row as a mutable bean in which every property has a plain getter
 * and setter that store and return values unchecked, nulls included. Quantities and money values
 * are split between BigDecimal and String, so code that mixes them must parse first. planPayTime
 * is the only Date, and the two document time properties are Strings. fastjson reads and writes
 * four properties under the snake-case keys given in their JSONField annotations, and all others
 * under their Java names. No method derives or checks one field from another.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row of the salesBillDetails table for one bill line. Quantities read through StringHelp stay
 * Strings; amounts are BigDecimal. The digit-suffixed properties carry an explicit field code.
 */
@TableInfo(
    tableName = "salesBillDetails",
    keyName = "id",
    keyFieldName = "id"
)
public class SalesBillDetailsEntity extends BaseEntity {

  /**
   * Same name and String type as the bill number in SalesbillEntity and PreOrderEntity. Holding
   * this value is the only tie between a line and its bill here, and String.equals matches it
   * exactly, case and spaces included.
   */
  @Description("结算单号")
  private String salesbillNo;
  /**
   * This is a String, so sorting line numbers by value is lexical: "10" comes before "9" unless
   * the values are parsed or padded.
   */
  @Description("采购凭证的项目编号")
  private String salesbillItemNo;
  /**
   * Document number and item are separate Strings, so a composite key joined without a separator
   * is ambiguous: "12"+"3" and "1"+"23" both give "123".
   */
  @Description("采购凭证号")
  private String purchasingDocumentNumber;
  @Description("采购凭证行项目")
  private String purchasingDocumentNumberItem;
  @Description("销售合同")
  private String salesContract;
  @Description("物料号")
  private String itemCode;
  @Description("物料描述")
  private String itemName;
  @Description("数量单位")
  private String quantityUnit;
  /**
   * This is a BigDecimal, unlike orderQuantity and receiveQuantity. BigDecimal.equals also
   * compares scale, so 2.0 and 2.00 are unequal while compareTo returns 0 for them.
   */
  @Description("数量")
  private BigDecimal quantity;
  /**
   * Stored as text, so arithmetic needs new BigDecimal(orderQuantity) first. That constructor
   * throws NumberFormatException for an empty or non-numeric string and NullPointerException for
   * null.
   */
  @Description("订单数量")
  private String orderQuantity;
  @Description("收货数量")
  private String receiveQuantity;
  /**
   * unitPrice, unitPriceWithTax and taxRate are stored independently; no setter recomputes one
   * from the others.
   */
  @Description("不含税单价")
  private BigDecimal unitPrice;
  @Description("含税单价")
  private BigDecimal unitPriceWithTax;
  /**
   * This String sits beside the BigDecimal unitPriceWithTax, so the two may hold different values,
   * and only this one needs parsing.
   */
  @Description("含税价格")
  private String taxIncludedPrice;
  /**
   * The class does not fix whether a rate is a fraction or a percentage. Multiplying 100.00 by
   * 0.13 gives 13.0000 of tax, while multiplying by 13 gives 1300.00, so code using the rate must
   * follow whoever set it.
   */
  @Description("税率")
  private BigDecimal taxRate;
  @Description("税码")
  private String taxCode;
  /**
   * No invariant ties amountWithTax to amountWithoutTax plus taxAmount: 113.00, 100.00 and 12.00
   * are accepted as set, so a caller that needs consistency must check it.
   */
  @Description("含税金额")
  private BigDecimal amountWithTax;
  @Description("不含税金额")
  private BigDecimal amountWithoutTax;
  @Description("税额")
  private BigDecimal taxAmount;
  /**
   * This is held as its own amount; nothing here subtracts it from or adds it to amountWithTax.
   */
  @Description("价内折扣含税金额")
  private BigDecimal innerDiscountWithTax;
  @Description("收货不含税金额")
  private BigDecimal receiveTaxExcludedAmount;
  /**
   * This is text, like invoiceAmount, and String.compareTo orders "9.5" after "10.0", so compare
   * the parsed BigDecimal values instead.
   */
  @Description("差异金额")
  private String differenceAmount;
  @Description("发票金额")
  private String invoiceAmount;
  /**
   * These are two independent currency strings; nothing keeps settlementCurrency and currencyKey
   * equal.
   */
  @Description("结算币种")
  private String settlementCurrency;
  @Description("币种")
  private String currencyKey;
  /**
   * Number and item are again split across two Strings, with the same separator concern as the
   * purchasing document pair.
   */
  @Description("物料凭证编号")
  private String materialDocumentNumber;
  @Description("物料凭证中的项目")
  private String materialDocumentItem;
  /**
   * Posting and end times are Strings, unlike planPayTime. They sort in time order only when every
   * value shares one fixed-width format, and nothing here enforces a format.
   */
  @Description("凭证中的过帐日期")
  private String documentCompareTime;
  @Description("凭证截止日期")
  private String documentEndTime;
  /**
   * This is the only Date here. Getter and setter share the instance, so calling setTime on a
   * returned Date changes this entity too.
   */
  @Description("计划付款时间")
  private Date planPayTime;
  @Description("条件类型")
  private String conditionType;
  @Description("条件类型名称")
  private String conditionTypeName;
  /**
   * Rate and fixed value are text, so any calculation must parse them first, with the same
   * exceptions as orderQuantity on empty or null input.
   */
  @Description("条件费率")
  private String conditionRate;
  @Description("固定值")
  private String fixedValue;
  /**
   * fastjson writes and reads this property under business_type_2 rather than businessType2.
   * Renaming the Java field leaves the JSON key unchanged, while editing the annotation changes
   * it.
   */
  @Description("费用类型")
  @JSONField(name = "business_type_2")
  private String businessType2;
  @Description("费用子类型")
  @JSONField(name = "business_type_3")
  private String businessType3;
  /**
   * Like the two fee types, these are mapped by fastjson to material_type_1 and material_type_2
   * through the annotation names.
   */
  @Description("物料类型1")
  @JSONField(name = "material_type_1")
  private String materialType1;
  @Description("物料类型2")
  @JSONField(name = "material_type_2")
  private String materialType2;
  @Description("工厂")
  private String plant;
  @Description("成本中心")
  private String costCenter;
  @Description("业务单元")
  private String businessUnit;
  @Description("客户编码")
  private String customerCode;
  @Description("内部订单")
  private String internalOrder;
  /**
   * Order number and line item are separate Strings, as with the purchasing and material document
   * pairs.
   */
  @Description("销售订单")
  private String saleOrder;
  @Description("销售订单行项目")
  private String saleOrderItem;
  @Description("备注")
  private String remark;

  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  public String getSalesbillItemNo() {
    return salesbillItemNo;
  }

  public void setSalesbillItemNo(String salesbillItemNo) {
    this.salesbillItemNo = salesbillItemNo;
  }

  public String getPurchasingDocumentNumber() {
    return purchasingDocumentNumber;
  }

  public void setPurchasingDocumentNumber(String purchasingDocumentNumber) {
    this.purchasingDocumentNumber = purchasingDocumentNumber;
  }

  public String getPurchasingDocumentNumberItem() {
    return purchasingDocumentNumberItem;
  }

  public void setPurchasingDocumentNumberItem(String purchasingDocumentNumberItem) {
    this.purchasingDocumentNumberItem = purchasingDocumentNumberItem;
  }

  public String getSalesContract() {
    return salesContract;
  }

  public void setSalesContract(String salesContract) {
    this.salesContract = salesContract;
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

  public String getOrderQuantity() {
    return orderQuantity;
  }

  public void setOrderQuantity(String orderQuantity) {
    this.orderQuantity = orderQuantity;
  }

  public String getReceiveQuantity() {
    return receiveQuantity;
  }

  public void setReceiveQuantity(String receiveQuantity) {
    this.receiveQuantity = receiveQuantity;
  }

  public BigDecimal getUnitPrice() {
    return unitPrice;
  }

  public void setUnitPrice(BigDecimal unitPrice) {
    this.unitPrice = unitPrice;
  }

  public BigDecimal getUnitPriceWithTax() {
    return unitPriceWithTax;
  }

  public void setUnitPriceWithTax(BigDecimal unitPriceWithTax) {
    this.unitPriceWithTax = unitPriceWithTax;
  }

  public String getTaxIncludedPrice() {
    return taxIncludedPrice;
  }

  public void setTaxIncludedPrice(String taxIncludedPrice) {
    this.taxIncludedPrice = taxIncludedPrice;
  }

  public BigDecimal getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(BigDecimal taxRate) {
    this.taxRate = taxRate;
  }

  public String getTaxCode() {
    return taxCode;
  }

  public void setTaxCode(String taxCode) {
    this.taxCode = taxCode;
  }

  public BigDecimal getAmountWithTax() {
    return amountWithTax;
  }

  public void setAmountWithTax(BigDecimal amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  public BigDecimal getAmountWithoutTax() {
    return amountWithoutTax;
  }

  public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
    this.amountWithoutTax = amountWithoutTax;
  }

  public BigDecimal getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(BigDecimal taxAmount) {
    this.taxAmount = taxAmount;
  }

  public BigDecimal getInnerDiscountWithTax() {
    return innerDiscountWithTax;
  }

  public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
    this.innerDiscountWithTax = innerDiscountWithTax;
  }

  public BigDecimal getReceiveTaxExcludedAmount() {
    return receiveTaxExcludedAmount;
  }

  public void setReceiveTaxExcludedAmount(BigDecimal receiveTaxExcludedAmount) {
    this.receiveTaxExcludedAmount = receiveTaxExcludedAmount;
  }

  public String getDifferenceAmount() {
    return differenceAmount;
  }

  public void setDifferenceAmount(String differenceAmount) {
    this.differenceAmount = differenceAmount;
  }

  public String getInvoiceAmount() {
    return invoiceAmount;
  }

  public void setInvoiceAmount(String invoiceAmount) {
    this.invoiceAmount = invoiceAmount;
  }

  public String getSettlementCurrency() {
    return settlementCurrency;
  }

  public void setSettlementCurrency(String settlementCurrency) {
    this.settlementCurrency = settlementCurrency;
  }

  public String getCurrencyKey() {
    return currencyKey;
  }

  public void setCurrencyKey(String currencyKey) {
    this.currencyKey = currencyKey;
  }

  public String getMaterialDocumentNumber() {
    return materialDocumentNumber;
  }

  public void setMaterialDocumentNumber(String materialDocumentNumber) {
    this.materialDocumentNumber = materialDocumentNumber;
  }

  public String getMaterialDocumentItem() {
    return materialDocumentItem;
  }

  public void setMaterialDocumentItem(String materialDocumentItem) {
    this.materialDocumentItem = materialDocumentItem;
  }

  public String getDocumentCompareTime() {
    return documentCompareTime;
  }

  public void setDocumentCompareTime(String documentCompareTime) {
    this.documentCompareTime = documentCompareTime;
  }

  public String getDocumentEndTime() {
    return documentEndTime;
  }

  public void setDocumentEndTime(String documentEndTime) {
    this.documentEndTime = documentEndTime;
  }

  public Date getPlanPayTime() {
    return planPayTime;
  }

  public void setPlanPayTime(Date planPayTime) {
    this.planPayTime = planPayTime;
  }

  public String getConditionType() {
    return conditionType;
  }

  public void setConditionType(String conditionType) {
    this.conditionType = conditionType;
  }

  public String getConditionTypeName() {
    return conditionTypeName;
  }

  public void setConditionTypeName(String conditionTypeName) {
    this.conditionTypeName = conditionTypeName;
  }

  public String getConditionRate() {
    return conditionRate;
  }

  public void setConditionRate(String conditionRate) {
    this.conditionRate = conditionRate;
  }

  public String getFixedValue() {
    return fixedValue;
  }

  public void setFixedValue(String fixedValue) {
    this.fixedValue = fixedValue;
  }

  public String getBusinessType2() {
    return businessType2;
  }

  public void setBusinessType2(String businessType2) {
    this.businessType2 = businessType2;
  }

  public String getBusinessType3() {
    return businessType3;
  }

  public void setBusinessType3(String businessType3) {
    this.businessType3 = businessType3;
  }

  public String getMaterialType1() {
    return materialType1;
  }

  public void setMaterialType1(String materialType1) {
    this.materialType1 = materialType1;
  }

  public String getMaterialType2() {
    return materialType2;
  }

  public void setMaterialType2(String materialType2) {
    this.materialType2 = materialType2;
  }

  public String getPlant() {
    return plant;
  }

  public void setPlant(String plant) {
    this.plant = plant;
  }

  public String getCostCenter() {
    return costCenter;
  }

  public void setCostCenter(String costCenter) {
    this.costCenter = costCenter;
  }

  public String getBusinessUnit() {
    return businessUnit;
  }

  public void setBusinessUnit(String businessUnit) {
    this.businessUnit = businessUnit;
  }

  public String getCustomerCode() {
    return customerCode;
  }

  public void setCustomerCode(String customerCode) {
    this.customerCode = customerCode;
  }

  public String getInternalOrder() {
    return internalOrder;
  }

  public void setInternalOrder(String internalOrder) {
    this.internalOrder = internalOrder;
  }

  public String getSaleOrder() {
    return saleOrder;
  }

  public void setSaleOrder(String saleOrder) {
    this.saleOrder = saleOrder;
  }

  public String getSaleOrderItem() {
    return saleOrderItem;
  }

  public void setSaleOrderItem(String saleOrderItem) {
    this.saleOrderItem = saleOrderItem;
  }

  public String getRemark() {
    return remark;
  }

  /**
   * Like every setter here, this stores the argument without trimming or length checks.
   */
  public void setRemark(String remark) {
    this.remark = remark;
  }
}
