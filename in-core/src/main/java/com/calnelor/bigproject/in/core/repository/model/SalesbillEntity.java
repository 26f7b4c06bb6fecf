/*
 * Carries one salesbill row as a mutable bean. It holds seller and purchaser details, totals,
 * match figures, several Date timestamps, and a set of Integer codes for bill, invoicing,
 * bookkeeping, matching, conflict, sync, replacement, error and audit states. Every accessor
 * stores or returns its value unchecked, and the Date accessors hand over the same instance rather
 * than a copy. No method moves one state code based on another or derives one amount from another,
 * so consistency between fields depends entirely on what callers set.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row of the salesbill table: one settlement bill (业务单) with its parties, amounts and matching
 * state. Status-like codes are Integers, dates are held as Date (epoch millis in the store).
 */
@TableInfo(
    tableName = "salesbill",
    keyName = "id",
    keyFieldName = "id"
)
public class SalesbillEntity extends BaseEntity {

  /**
   * Same name and type as the bill number in PreOrderEntity and SalesBillDetailsEntity; equality
   * on it is exact String equality.
   */
  @Description("业务单号")
  private String salesbillNo;
  @Description("业务单类型")
  private String salesbillType;
  /**
   * sellerCompanyNo and sellerNo are separate values; nothing here requires them to match or both
   * to be set.
   */
  @Description("销方公司编号")
  private String sellerCompanyNo;
  @Description("销方编号")
  private String sellerNo;
  @Description("销方名称")
  private String sellerName;
  /**
   * The seller tax number is plain text; no format or length check runs in the setter.
   */
  @Description("销方税号")
  private String sellerTaxNo;
  @Description("销方电话")
  private String sellerTel;
  /**
   * The purchaser fields mirror the seller fields and are likewise stored unchecked and
   * independently of each other.
   */
  @Description("购方编号")
  private String purchaserNo;
  @Description("购方名称")
  private String purchaserName;
  @Description("购方税号")
  private String purchaserTaxNo;
  @Description("购方电话")
  private String purchaserTel;
  /**
   * This is a Long wrapper, null when unset. == between two Long objects compares references, so
   * use equals for org ids.
   */
  @Description("组织ID")
  private Long orgId;
  /**
   * The invoice type is a String code, while most other states are Integers, so it is compared
   * with String.equals.
   */
  @Description("发票类型")
  private String invoiceType;
  /**
   * The totals are independent: nothing checks that amountWithTax equals amountWithoutTax plus
   * taxAmount. BigDecimal.equals would also treat 100.0 and 100.00 as different.
   */
  @Description("含税金额")
  private BigDecimal amountWithTax;
  @Description("不含税金额")
  private BigDecimal amountWithoutTax;
  @Description("税额")
  private BigDecimal taxAmount;
  /**
   * No method derives matchProgress or preMatchAmount from the totals. Each holds exactly what its
   * setter was given, and the unit of matchProgress is not fixed here.
   */
  @Description("匹配进度")
  private BigDecimal matchProgress;
  @Description("预匹配金额")
  private BigDecimal preMatchAmount;
  /**
   * This is a single currency string for the whole bill; nothing ties it to the currencies held on
   * SalesBillDetailsEntity lines.
   */
  @Description("币种")
  private String currencyKey;
  @Description("付款方式")
  private String paymentMethod;
  /**
   * This Date is shared with callers, so changing the Date returned by getDueDate changes the
   * value this entity holds.
   */
  @Description("到期日")
  private Date dueDate;
  @Description("银行账号")
  private String bankAccount;
  @Description("备注")
  private String remark;
  @Description("创建人SAP账号")
  private String createUserSap;
  /**
   * This and the other Integer state codes have no defined values in this class, and null means
   * unset. Compare them with equals, because == on Integer matches reliably only for values in the
   * cache range -128 to 127.
   */
  @Description("单据状态")
  private Integer status;
  @Description("开票状态")
  private Integer makeoutStatus;
  /**
   * This is an Integer here but a String in SupplierEntity, so Integer.valueOf(1).equals("1") is
   * false. Convert one side before comparing flags from the two tables.
   */
  @Description("协同标识")
  private Integer cooperateFlag;
  @Description("记账状态")
  private Integer bookkeepingStatus;
  @Description("免认证标识")
  private Integer noCertification;
  @Description("农民合作社标识")
  private Integer farmerCooperative;
  @Description("配单方式")
  private Integer configurationMethod;
  @Description("匹配状态")
  private Integer configurationStatus;
  @Description("冲突状态")
  private Integer conflictStatus;
  @Description("同步SAP状态")
  private Integer synStatus;
  @Description("替票状态")
  private Integer replaceStatus;
  /**
   * errorType and errorMsg are set independently, so a code can be present with a null message, or
   * the reverse.
   */
  @Description("异常类型")
  private Integer errorType;
  @Description("异常信息")
  private String errorMsg;
  /**
   * handlingMethod and multHandlingMethod are independent Strings; setting one does not clear or
   * update the other.
   */
  @Description("处理方式")
  private String handlingMethod;
  @Description("多个处理方式")
  private String multHandlingMethod;
  @Description("配单原因")
  private String cause;
  /**
   * This is a single String, and the class fixes no format for how several attachments would be
   * held in it.
   */
  @Description("附件")
  private String attachs;
  /**
   * Both match numbers are Strings, so ordering them with compareTo is lexical and ranks "9" above
   * "10". Nothing keeps maxMatchNo at or above matchNo.
   */
  @Description("匹配单号")
  private String matchNo;
  @Description("最大匹配单号")
  private String maxMatchNo;
  /**
   * This Integer sequence is null until set; incrementing a null value with ++ after unboxing
   * throws NullPointerException.
   */
  @Description("匹配序号")
  private Integer sequence;
  /**
   * matchTime, postingDate, auditDate and the other Date fields are all held by reference, with no
   * ordering enforced between them.
   */
  @Description("匹配时间")
  private Date matchTime;
  @Description("过账日期")
  private Date postingDate;
  /**
   * auditStatus, auditDate and auditRemark are independent, so a status can be set while the date
   * stays null.
   */
  @Description("审核状态")
  private Integer auditStatus;
  @Description("审核日期")
  private Date auditDate;
  @Description("审核意见")
  private String auditRemark;
  @Description("审核来源系统")
  private String auditSystemOrig;
  /**
   * The approval business and workflow ids are opaque Strings kept side by side; neither is
   * checked against the other.
   */
  @Description("审批业务ID")
  private String businessId;
  @Description("审批流程ID")
  private String workflowId;
  /**
   * This is separate from salesbillNo, and nothing here keeps the two in step.
   */
  @Description("EPM单号")
  private String epmBillNo;
  /**
   * confirmTime and refuseTime can both be non-null at once; nothing here makes them exclusive.
   */
  @Description("确认时间")
  private Date confirmTime;
  @Description("拒绝时间")
  private Date refuseTime;

  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  public String getSalesbillType() {
    return salesbillType;
  }

  public void setSalesbillType(String salesbillType) {
    this.salesbillType = salesbillType;
  }

  public String getSellerCompanyNo() {
    return sellerCompanyNo;
  }

  public void setSellerCompanyNo(String sellerCompanyNo) {
    this.sellerCompanyNo = sellerCompanyNo;
  }

  public String getSellerNo() {
    return sellerNo;
  }

  public void setSellerNo(String sellerNo) {
    this.sellerNo = sellerNo;
  }

  public String getSellerName() {
    return sellerName;
  }

  public void setSellerName(String sellerName) {
    this.sellerName = sellerName;
  }

  public String getSellerTaxNo() {
    return sellerTaxNo;
  }

  public void setSellerTaxNo(String sellerTaxNo) {
    this.sellerTaxNo = sellerTaxNo;
  }

  public String getSellerTel() {
    return sellerTel;
  }

  public void setSellerTel(String sellerTel) {
    this.sellerTel = sellerTel;
  }

  public String getPurchaserNo() {
    return purchaserNo;
  }

  public void setPurchaserNo(String purchaserNo) {
    this.purchaserNo = purchaserNo;
  }

  public String getPurchaserName() {
    return purchaserName;
  }

  public void setPurchaserName(String purchaserName) {
    this.purchaserName = purchaserName;
  }

  public String getPurchaserTaxNo() {
    return purchaserTaxNo;
  }

  public void setPurchaserTaxNo(String purchaserTaxNo) {
    this.purchaserTaxNo = purchaserTaxNo;
  }

  public String getPurchaserTel() {
    return purchaserTel;
  }

  public void setPurchaserTel(String purchaserTel) {
    this.purchaserTel = purchaserTel;
  }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public String getInvoiceType() {
    return invoiceType;
  }

  public void setInvoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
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

  public BigDecimal getMatchProgress() {
    return matchProgress;
  }

  public void setMatchProgress(BigDecimal matchProgress) {
    this.matchProgress = matchProgress;
  }

  public BigDecimal getPreMatchAmount() {
    return preMatchAmount;
  }

  public void setPreMatchAmount(BigDecimal preMatchAmount) {
    this.preMatchAmount = preMatchAmount;
  }

  public String getCurrencyKey() {
    return currencyKey;
  }

  public void setCurrencyKey(String currencyKey) {
    this.currencyKey = currencyKey;
  }

  public String getPaymentMethod() {
    return paymentMethod;
  }

  public void setPaymentMethod(String paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public Date getDueDate() {
    return dueDate;
  }

  public void setDueDate(Date dueDate) {
    this.dueDate = dueDate;
  }

  public String getBankAccount() {
    return bankAccount;
  }

  public void setBankAccount(String bankAccount) {
    this.bankAccount = bankAccount;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getCreateUserSap() {
    return createUserSap;
  }

  public void setCreateUserSap(String createUserSap) {
    this.createUserSap = createUserSap;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getMakeoutStatus() {
    return makeoutStatus;
  }

  public void setMakeoutStatus(Integer makeoutStatus) {
    this.makeoutStatus = makeoutStatus;
  }

  public Integer getCooperateFlag() {
    return cooperateFlag;
  }

  public void setCooperateFlag(Integer cooperateFlag) {
    this.cooperateFlag = cooperateFlag;
  }

  public Integer getBookkeepingStatus() {
    return bookkeepingStatus;
  }

  public void setBookkeepingStatus(Integer bookkeepingStatus) {
    this.bookkeepingStatus = bookkeepingStatus;
  }

  public Integer getNoCertification() {
    return noCertification;
  }

  public void setNoCertification(Integer noCertification) {
    this.noCertification = noCertification;
  }

  public Integer getFarmerCooperative() {
    return farmerCooperative;
  }

  public void setFarmerCooperative(Integer farmerCooperative) {
    this.farmerCooperative = farmerCooperative;
  }

  public Integer getConfigurationMethod() {
    return configurationMethod;
  }

  public void setConfigurationMethod(Integer configurationMethod) {
    this.configurationMethod = configurationMethod;
  }

  public Integer getConfigurationStatus() {
    return configurationStatus;
  }

  public void setConfigurationStatus(Integer configurationStatus) {
    this.configurationStatus = configurationStatus;
  }

  public Integer getConflictStatus() {
    return conflictStatus;
  }

  public void setConflictStatus(Integer conflictStatus) {
    this.conflictStatus = conflictStatus;
  }

  public Integer getSynStatus() {
    return synStatus;
  }

  public void setSynStatus(Integer synStatus) {
    this.synStatus = synStatus;
  }

  public Integer getReplaceStatus() {
    return replaceStatus;
  }

  public void setReplaceStatus(Integer replaceStatus) {
    this.replaceStatus = replaceStatus;
  }

  public Integer getErrorType() {
    return errorType;
  }

  public void setErrorType(Integer errorType) {
    this.errorType = errorType;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getHandlingMethod() {
    return handlingMethod;
  }

  public void setHandlingMethod(String handlingMethod) {
    this.handlingMethod = handlingMethod;
  }

  public String getMultHandlingMethod() {
    return multHandlingMethod;
  }

  public void setMultHandlingMethod(String multHandlingMethod) {
    this.multHandlingMethod = multHandlingMethod;
  }

  public String getCause() {
    return cause;
  }

  public void setCause(String cause) {
    this.cause = cause;
  }

  public String getAttachs() {
    return attachs;
  }

  public void setAttachs(String attachs) {
    this.attachs = attachs;
  }

  public String getMatchNo() {
    return matchNo;
  }

  public void setMatchNo(String matchNo) {
    this.matchNo = matchNo;
  }

  public String getMaxMatchNo() {
    return maxMatchNo;
  }

  public void setMaxMatchNo(String maxMatchNo) {
    this.maxMatchNo = maxMatchNo;
  }

  public Integer getSequence() {
    return sequence;
  }

  /**
   * Accepts any Integer, including null, zero or negatives.
   */
  public void setSequence(Integer sequence) {
    this.sequence = sequence;
  }

  public Date getMatchTime() {
    return matchTime;
  }

  public void setMatchTime(Date matchTime) {
    this.matchTime = matchTime;
  }

  public Date getPostingDate() {
    return postingDate;
  }

  public void setPostingDate(Date postingDate) {
    this.postingDate = postingDate;
  }

  public Integer getAuditStatus() {
    return auditStatus;
  }

  public void setAuditStatus(Integer auditStatus) {
    this.auditStatus = auditStatus;
  }

  public Date getAuditDate() {
    return auditDate;
  }

  public void setAuditDate(Date auditDate) {
    this.auditDate = auditDate;
  }

  public String getAuditRemark() {
    return auditRemark;
  }

  public void setAuditRemark(String auditRemark) {
    this.auditRemark = auditRemark;
  }

  public String getAuditSystemOrig() {
    return auditSystemOrig;
  }

  public void setAuditSystemOrig(String auditSystemOrig) {
    this.auditSystemOrig = auditSystemOrig;
  }

  public String getBusinessId() {
    return businessId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public String getWorkflowId() {
    return workflowId;
  }

  public void setWorkflowId(String workflowId) {
    this.workflowId = workflowId;
  }

  public String getEpmBillNo() {
    return epmBillNo;
  }

  public void setEpmBillNo(String epmBillNo) {
    this.epmBillNo = epmBillNo;
  }

  /**
   * Returns the held Date itself, so a caller that calls setTime on it alters this entity.
   */
  public Date getConfirmTime() {
    return confirmTime;
  }

  public void setConfirmTime(Date confirmTime) {
    this.confirmTime = confirmTime;
  }

  public Date getRefuseTime() {
    return refuseTime;
  }

  /**
   * Stores the caller's Date reference, so changing that Date afterwards also changes refuseTime
   * here.
   */
  public void setRefuseTime(Date refuseTime) {
    this.refuseTime = refuseTime;
  }
}
