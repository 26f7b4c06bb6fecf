/*
 * One invoice head in invoiceMain. It holds the printed invoice data, the seller and buyer details
 * and the amounts, plus later state for checking, certification, bookkeeping, image and bill
 * matching. Every member is a private field with a plain getter and setter, so the class only
 * carries data and enforces no rule between fields; the inherited Long id is the table key. Three
 * matching fields are renamed for fastjson with @JSONField, so JSON output, including the one
 * BaseEntity.toString logs, shows them under snake_case keys.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row of the invoiceMain table: one invoice head with its matching, bookkeeping and image
 * state. The DisOrder accessors map to the disorder_* field codes.
 */
@TableInfo(
    tableName = "invoiceMain",
    keyName = "id",
    keyFieldName = "id"
)
public class InvoiceMainEntity extends BaseEntity {

  /**
   * Text identifier separate from BaseEntity's Long id; InvoiceDetailsEntity has a field with the
   * same name and type for its lines.
   */
  @Description("发票ID")
  private String invoiceId;
  /**
   * Number and code are text, so leading zeros are kept; BookkeepingStatusChangeMsg carries the
   * same pair as strings under the same names.
   */
  @Description("发票号码")
  private String invoiceNo;
  @Description("发票代码")
  private String invoiceCode;
  @Description("发票类型")
  private String invoiceType;
  /**
   * Text, like the invoiceCategory that BookkeepingStatusChangeMsg carries.
   */
  @Description("发票类别")
  private String invoiceCategory;
  @Description("特殊发票标识")
  private String specialInvoiceFlag;
  /**
   * Integer rather than int, so an unset value reads back as null; comparing it to an int with ==
   * unboxes it and throws NullPointerException when null.
   */
  @Description("业务类型")
  private Integer businessType;
  /**
   * Read through InvoiceStatusEnum.fromCode, a null or unknown number gives null rather than an
   * exception; that enum defines codes 0 to 3.
   */
  @Description("发票状态")
  private Integer status;
  @Description("红冲标识")
  private Integer redFlag;
  @Description("红字信息表编号")
  private String redNotificationNo;
  /**
   * Number and code of another invoice as text; nothing in this class checks that such an invoice
   * exists or that the two belong together.
   */
  @Description("原发票号码")
  private String originInvoiceNo;
  @Description("原发票代码")
  private String originInvoiceCode;
  /**
   * Text like invoiceId, not a Long key.
   */
  @Description("替换发票ID")
  private String replaceInvoiceId;
  /**
   * java.util.Date is mutable and the getter returns the stored object itself, so changing the
   * returned Date changes this entity; the same holds for every Date field here.
   */
  @Description("开票日期")
  private Date paperDrewDate;
  @Description("校验码")
  private String checkCode;
  @Description("机器编码")
  private String machineCode;
  @Description("密文")
  private String cipherText;
  @Description("发票联次")
  private String invoiceSheet;
  @Description("单据编号")
  private String billCode;
  @Description("包裹号")
  private String parcelNo;
  /**
   * Seller and buyer each have separate address, phone and bank fields beside combined ones such
   * as sellerAddrTel and sellerBankInfo; setting one leaves the other untouched, since the class
   * keeps no link between them.
   */
  @Description("销方编号")
  private String sellerNo;
  @Description("销方名称")
  private String sellerName;
  @Description("销方税号")
  private String sellerTaxNo;
  @Description("销方地址")
  private String sellerAddress;
  @Description("销方电话")
  private String sellerTel;
  @Description("销方地址电话")
  private String sellerAddrTel;
  @Description("销方开户行")
  private String sellerBankName;
  @Description("销方银行账号")
  private String sellerBankAccount;
  @Description("销方开户行及账号")
  private String sellerBankInfo;
  /**
   * BookkeepingStatusChangeMsg carries purchaserNo and sellerNo under these same names, also as
   * text.
   */
  @Description("购方编号")
  private String purchaserNo;
  @Description("购方名称")
  private String purchaserName;
  @Description("购方税号")
  private String purchaserTaxNo;
  @Description("购方地址")
  private String purchaserAddress;
  @Description("购方电话")
  private String purchaserTel;
  @Description("购方地址电话")
  private String purchaserAddrTel;
  @Description("购方开户行")
  private String purchaserBankName;
  @Description("购方银行账号")
  private String purchaserBankAccount;
  @Description("购方开户行及账号")
  private String purchaserBankInfo;
  /**
   * Long, unlike the text identifiers above; null when not set.
   */
  @Description("组织ID")
  private Long orgId;
  @Description("收款人")
  private String cashierName;
  @Description("复核人")
  private String checkerName;
  @Description("开票人")
  private String invoicerName;
  @Description("备注")
  private String remark;
  @Description("币种")
  private String currencyType;
  /**
   * Text like InvoiceDetailsEntity.taxRate; parse it before any calculation and handle null.
   */
  @Description("税率")
  private String taxRate;
  /**
   * Setters do not keep amountWithTax equal to amountWithoutTax plus taxAmount; 100.00 and 13.00
   * should give 113.00, but each value is stored as given. Compare amounts with compareTo, because
   * equals also weighs scale.
   */
  @Description("含税金额")
  private BigDecimal amountWithTax;
  @Description("不含税金额")
  private BigDecimal amountWithoutTax;
  @Description("税额")
  private BigDecimal taxAmount;
  /**
   * A second tax and net amount kept beside taxAmount and amountWithoutTax; this class derives
   * neither pair from the other, and calculateMark is a separate Integer.
   */
  @Description("农产品计算税额")
  private BigDecimal agriculturalTaxAmount;
  @Description("农产品计算不含税金额")
  private BigDecimal agriculturalAmountWithoutTax;
  @Description("农产品计算标识")
  private Integer calculateMark;
  /**
   * SystemSourceEnum gives codes 1 to 3 for a system source and has no fromCode, so compare with
   * getCode().equals(...), which also copes with a null field.
   */
  @Description("系统来源")
  private Integer systemSource;
  /**
   * InvoiceStatusTypeEnum gives 1 for returned and 2 for deleted; a null value is neither.
   */
  @Description("发票状态类型")
  private Integer invoiceStatusType;
  /**
   * Text, so compare it with IsPublicEnum.EPM.getCode(), the string "1"; an Integer 1 would never
   * be equal.
   */
  @Description("是否公共发票")
  private String isPublic;
  @Description("影像ID")
  private String imageId;
  @Description("影像地址")
  private String imageUrl;
  @Description("抵扣联地址")
  private String deductionInvoiceUrl;
  /**
   * ImageToExistEnum gives 0 and 1 for this state; its -1 is only a page filter value, per that
   * enum.
   */
  @Description("影像是否存在")
  private Integer imageToExist;
  @Description("认证状态")
  private Integer identifyStatus;
  @Description("认证标识")
  private Integer identifyFlag;
  /**
   * Unlike the Integer status fields around it, this one is text and must be compared as a string.
   */
  @Description("勾选同步状态")
  private String authSyncStatus;
  @Description("勾选同步时间")
  private Date authSyncTime;
  @Description("认证日期")
  private Date authDate;
  /**
   * The tax period is kept as text, while authDate is a Date.
   */
  @Description("认证所属期")
  private String authTaxPeriod;
  @Description("认证用途")
  private String authUse;
  @Description("查验时间")
  private Date checkTime;
  /**
   * Integer here, whereas BookkeepingStatusChangeMsg sends the booking state as the text A or B;
   * this class does no mapping, so the text must be turned into a number before it is set.
   */
  @Description("记账状态")
  private Integer bookkeepingStatus;
  /**
   * BookkeepingStatusChangeMsg carries the posting date as yyyyMMdd text, so that text needs
   * parsing into a Date before it can be set here.
   */
  @Description("过账日期")
  private Date postingDate;
  @Description("发票匹配状态")
  private Integer invoiceAllocationStatus;
  /**
   * Spelled with a lower-case b, so its accessors are getSalesbillNo/setSalesbillNo, while
   * DisOrderMsg has getSalesBillNo; code that copies by property name must handle the difference.
   */
  @Description("业务单号")
  private String salesbillNo;
  @Description("匹配单号")
  private String matchNo;
  /**
   * The name is used as it stands in the accessors; the value is a boxed Integer and may be null.
   */
  @Description("完成标记")
  private Integer complateSign;
  /**
   * PreOrderExistEnum gives 0 and 1 for this flag; null means not set.
   */
  @Description("预配单是否存在")
  private Integer preOrderExist;
  /**
   * The sign and the reason are separate fields; setting one does not clear or fill the other.
   */
  @Description("发票异常标识")
  private Integer invoiceAbnormalSign;
  @Description("发票异常原因")
  private String invoiceAbnormalReason;
  @Description("配单人")
  @JSONField(name = "disorder_user_name")
  private String disOrderUserName;
  @Description("配单完成日期")
  @JSONField(name = "disorder_complate_date")
  private Date disOrderComplateDate;
  @Description("配单审核日期")
  @JSONField(name = "disorder_audit_date")
  private Date disOrderAuditDate;
  /**
   * jcFlag is text rather than Integer, unlike most flags in this class.
   */
  @Description("集采消息ID")
  private String jcMsgId;
  @Description("集采标识")
  private String jcFlag;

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

  public String getInvoiceCategory() {
    return invoiceCategory;
  }

  public void setInvoiceCategory(String invoiceCategory) {
    this.invoiceCategory = invoiceCategory;
  }

  public String getSpecialInvoiceFlag() {
    return specialInvoiceFlag;
  }

  public void setSpecialInvoiceFlag(String specialInvoiceFlag) {
    this.specialInvoiceFlag = specialInvoiceFlag;
  }

  public Integer getBusinessType() {
    return businessType;
  }

  public void setBusinessType(Integer businessType) {
    this.businessType = businessType;
  }

  /**
   * Returns the boxed value; assigning a null result to an int throws NullPointerException.
   */
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public Integer getRedFlag() {
    return redFlag;
  }

  public void setRedFlag(Integer redFlag) {
    this.redFlag = redFlag;
  }

  public String getRedNotificationNo() {
    return redNotificationNo;
  }

  public void setRedNotificationNo(String redNotificationNo) {
    this.redNotificationNo = redNotificationNo;
  }

  public String getOriginInvoiceNo() {
    return originInvoiceNo;
  }

  public void setOriginInvoiceNo(String originInvoiceNo) {
    this.originInvoiceNo = originInvoiceNo;
  }

  public String getOriginInvoiceCode() {
    return originInvoiceCode;
  }

  public void setOriginInvoiceCode(String originInvoiceCode) {
    this.originInvoiceCode = originInvoiceCode;
  }

  public String getReplaceInvoiceId() {
    return replaceInvoiceId;
  }

  public void setReplaceInvoiceId(String replaceInvoiceId) {
    this.replaceInvoiceId = replaceInvoiceId;
  }

  public Date getPaperDrewDate() {
    return paperDrewDate;
  }

  public void setPaperDrewDate(Date paperDrewDate) {
    this.paperDrewDate = paperDrewDate;
  }

  public String getCheckCode() {
    return checkCode;
  }

  public void setCheckCode(String checkCode) {
    this.checkCode = checkCode;
  }

  public String getMachineCode() {
    return machineCode;
  }

  public void setMachineCode(String machineCode) {
    this.machineCode = machineCode;
  }

  public String getCipherText() {
    return cipherText;
  }

  public void setCipherText(String cipherText) {
    this.cipherText = cipherText;
  }

  public String getInvoiceSheet() {
    return invoiceSheet;
  }

  public void setInvoiceSheet(String invoiceSheet) {
    this.invoiceSheet = invoiceSheet;
  }

  public String getBillCode() {
    return billCode;
  }

  public void setBillCode(String billCode) {
    this.billCode = billCode;
  }

  public String getParcelNo() {
    return parcelNo;
  }

  public void setParcelNo(String parcelNo) {
    this.parcelNo = parcelNo;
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

  public String getSellerAddress() {
    return sellerAddress;
  }

  public void setSellerAddress(String sellerAddress) {
    this.sellerAddress = sellerAddress;
  }

  public String getSellerTel() {
    return sellerTel;
  }

  public void setSellerTel(String sellerTel) {
    this.sellerTel = sellerTel;
  }

  public String getSellerAddrTel() {
    return sellerAddrTel;
  }

  public void setSellerAddrTel(String sellerAddrTel) {
    this.sellerAddrTel = sellerAddrTel;
  }

  public String getSellerBankName() {
    return sellerBankName;
  }

  public void setSellerBankName(String sellerBankName) {
    this.sellerBankName = sellerBankName;
  }

  public String getSellerBankAccount() {
    return sellerBankAccount;
  }

  public void setSellerBankAccount(String sellerBankAccount) {
    this.sellerBankAccount = sellerBankAccount;
  }

  public String getSellerBankInfo() {
    return sellerBankInfo;
  }

  public void setSellerBankInfo(String sellerBankInfo) {
    this.sellerBankInfo = sellerBankInfo;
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

  public String getPurchaserAddress() {
    return purchaserAddress;
  }

  public void setPurchaserAddress(String purchaserAddress) {
    this.purchaserAddress = purchaserAddress;
  }

  public String getPurchaserTel() {
    return purchaserTel;
  }

  public void setPurchaserTel(String purchaserTel) {
    this.purchaserTel = purchaserTel;
  }

  public String getPurchaserAddrTel() {
    return purchaserAddrTel;
  }

  public void setPurchaserAddrTel(String purchaserAddrTel) {
    this.purchaserAddrTel = purchaserAddrTel;
  }

  public String getPurchaserBankName() {
    return purchaserBankName;
  }

  public void setPurchaserBankName(String purchaserBankName) {
    this.purchaserBankName = purchaserBankName;
  }

  public String getPurchaserBankAccount() {
    return purchaserBankAccount;
  }

  public void setPurchaserBankAccount(String purchaserBankAccount) {
    this.purchaserBankAccount = purchaserBankAccount;
  }

  public String getPurchaserBankInfo() {
    return purchaserBankInfo;
  }

  public void setPurchaserBankInfo(String purchaserBankInfo) {
    this.purchaserBankInfo = purchaserBankInfo;
  }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public String getCashierName() {
    return cashierName;
  }

  public void setCashierName(String cashierName) {
    this.cashierName = cashierName;
  }

  public String getCheckerName() {
    return checkerName;
  }

  public void setCheckerName(String checkerName) {
    this.checkerName = checkerName;
  }

  public String getInvoicerName() {
    return invoicerName;
  }

  public void setInvoicerName(String invoicerName) {
    this.invoicerName = invoicerName;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getCurrencyType() {
    return currencyType;
  }

  public void setCurrencyType(String currencyType) {
    this.currencyType = currencyType;
  }

  /**
   * Returns the raw text exactly as stored, with no trimming or parsing.
   */
  public String getTaxRate() {
    return taxRate;
  }

  public void setTaxRate(String taxRate) {
    this.taxRate = taxRate;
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

  public BigDecimal getAgriculturalTaxAmount() {
    return agriculturalTaxAmount;
  }

  public void setAgriculturalTaxAmount(BigDecimal agriculturalTaxAmount) {
    this.agriculturalTaxAmount = agriculturalTaxAmount;
  }

  public BigDecimal getAgriculturalAmountWithoutTax() {
    return agriculturalAmountWithoutTax;
  }

  public void setAgriculturalAmountWithoutTax(BigDecimal agriculturalAmountWithoutTax) {
    this.agriculturalAmountWithoutTax = agriculturalAmountWithoutTax;
  }

  public Integer getCalculateMark() {
    return calculateMark;
  }

  public void setCalculateMark(Integer calculateMark) {
    this.calculateMark = calculateMark;
  }

  public Integer getSystemSource() {
    return systemSource;
  }

  public void setSystemSource(Integer systemSource) {
    this.systemSource = systemSource;
  }

  public Integer getInvoiceStatusType() {
    return invoiceStatusType;
  }

  public void setInvoiceStatusType(Integer invoiceStatusType) {
    this.invoiceStatusType = invoiceStatusType;
  }

  public String getIsPublic() {
    return isPublic;
  }

  public void setIsPublic(String isPublic) {
    this.isPublic = isPublic;
  }

  public String getImageId() {
    return imageId;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getDeductionInvoiceUrl() {
    return deductionInvoiceUrl;
  }

  public void setDeductionInvoiceUrl(String deductionInvoiceUrl) {
    this.deductionInvoiceUrl = deductionInvoiceUrl;
  }

  public Integer getImageToExist() {
    return imageToExist;
  }

  public void setImageToExist(Integer imageToExist) {
    this.imageToExist = imageToExist;
  }

  public Integer getIdentifyStatus() {
    return identifyStatus;
  }

  public void setIdentifyStatus(Integer identifyStatus) {
    this.identifyStatus = identifyStatus;
  }

  public Integer getIdentifyFlag() {
    return identifyFlag;
  }

  public void setIdentifyFlag(Integer identifyFlag) {
    this.identifyFlag = identifyFlag;
  }

  public String getAuthSyncStatus() {
    return authSyncStatus;
  }

  public void setAuthSyncStatus(String authSyncStatus) {
    this.authSyncStatus = authSyncStatus;
  }

  public Date getAuthSyncTime() {
    return authSyncTime;
  }

  public void setAuthSyncTime(Date authSyncTime) {
    this.authSyncTime = authSyncTime;
  }

  public Date getAuthDate() {
    return authDate;
  }

  public void setAuthDate(Date authDate) {
    this.authDate = authDate;
  }

  public String getAuthTaxPeriod() {
    return authTaxPeriod;
  }

  public void setAuthTaxPeriod(String authTaxPeriod) {
    this.authTaxPeriod = authTaxPeriod;
  }

  public String getAuthUse() {
    return authUse;
  }

  public void setAuthUse(String authUse) {
    this.authUse = authUse;
  }

  public Date getCheckTime() {
    return checkTime;
  }

  public void setCheckTime(Date checkTime) {
    this.checkTime = checkTime;
  }

  public Integer getBookkeepingStatus() {
    return bookkeepingStatus;
  }

  public void setBookkeepingStatus(Integer bookkeepingStatus) {
    this.bookkeepingStatus = bookkeepingStatus;
  }

  public Date getPostingDate() {
    return postingDate;
  }

  public void setPostingDate(Date postingDate) {
    this.postingDate = postingDate;
  }

  public Integer getInvoiceAllocationStatus() {
    return invoiceAllocationStatus;
  }

  public void setInvoiceAllocationStatus(Integer invoiceAllocationStatus) {
    this.invoiceAllocationStatus = invoiceAllocationStatus;
  }

  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
  }

  public String getMatchNo() {
    return matchNo;
  }

  public void setMatchNo(String matchNo) {
    this.matchNo = matchNo;
  }

  public Integer getComplateSign() {
    return complateSign;
  }

  public void setComplateSign(Integer complateSign) {
    this.complateSign = complateSign;
  }

  public Integer getPreOrderExist() {
    return preOrderExist;
  }

  public void setPreOrderExist(Integer preOrderExist) {
    this.preOrderExist = preOrderExist;
  }

  public Integer getInvoiceAbnormalSign() {
    return invoiceAbnormalSign;
  }

  public void setInvoiceAbnormalSign(Integer invoiceAbnormalSign) {
    this.invoiceAbnormalSign = invoiceAbnormalSign;
  }

  public String getInvoiceAbnormalReason() {
    return invoiceAbnormalReason;
  }

  public void setInvoiceAbnormalReason(String invoiceAbnormalReason) {
    this.invoiceAbnormalReason = invoiceAbnormalReason;
  }

  /**
   * The Java accessors keep the camel-case names; only JSON produced or read by fastjson uses
   * disorder_user_name.
   */
  public String getDisOrderUserName() {
    return disOrderUserName;
  }

  public void setDisOrderUserName(String disOrderUserName) {
    this.disOrderUserName = disOrderUserName;
  }

  /**
   * Returns the stored Date itself, so a caller that changes it changes this entity's completion
   * date.
   */
  public Date getDisOrderComplateDate() {
    return disOrderComplateDate;
  }

  public void setDisOrderComplateDate(Date disOrderComplateDate) {
    this.disOrderComplateDate = disOrderComplateDate;
  }

  public Date getDisOrderAuditDate() {
    return disOrderAuditDate;
  }

  public void setDisOrderAuditDate(Date disOrderAuditDate) {
    this.disOrderAuditDate = disOrderAuditDate;
  }

  public String getJcMsgId() {
    return jcMsgId;
  }

  public void setJcMsgId(String jcMsgId) {
    this.jcMsgId = jcMsgId;
  }

  /**
   * Plain accessor with no null handling or trimming; an unset flag reads back as null.
   */
  public String getJcFlag() {
    return jcFlag;
  }

  public void setJcFlag(String jcFlag) {
    this.jcFlag = jcFlag;
  }
}
