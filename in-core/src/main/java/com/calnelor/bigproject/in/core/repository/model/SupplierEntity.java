/*
 * Carries one supplier row as a mutable bean: identity fields, a cooperation flag, and a package
 * code with its start and end Dates, all set and read through unchecked accessors. The Date
 * getters and setters pass the same instance in and out, so changes made by a caller show in the
 * entity.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;
import java.util.Date;

/**
 * Row of the supplier table: a supplier with its cooperation flag and fee package period.
 */
@TableInfo(
    tableName = "supplier",
    keyName = "id",
    keyFieldName = "id"
)
public class SupplierEntity extends BaseEntity {

  @Description("公司编号")
  private String identifierNo;
  @Description("企业名称")
  private String enterpriseName;
  @Description("税号")
  private String taxNo;
  /**
   * This is held as a String, whereas SalesbillEntity keeps its cooperateFlag as an Integer.
   * Integer.valueOf(1).equals("1") is false, so comparing the two needs a conversion first.
   */
  @Description("协同标识")
  private String cooperateFlag;
  @Description("套餐包编码")
  private String packageCode;
  /**
   * Nothing orders the start before the end, and a test such as start.before(now) &&
   * now.before(end) throws NullPointerException when either date is null.
   */
  @Description("套餐包开始时间")
  private Date packageStartTime;
  @Description("套餐包结束时间")
  private Date packageEndTime;

  public String getIdentifierNo() {
    return identifierNo;
  }

  public void setIdentifierNo(String identifierNo) {
    this.identifierNo = identifierNo;
  }

  public String getEnterpriseName() {
    return enterpriseName;
  }

  public void setEnterpriseName(String enterpriseName) {
    this.enterpriseName = enterpriseName;
  }

  public String getTaxNo() {
    return taxNo;
  }

  public void setTaxNo(String taxNo) {
    this.taxNo = taxNo;
  }

  public String getCooperateFlag() {
    return cooperateFlag;
  }

  public void setCooperateFlag(String cooperateFlag) {
    this.cooperateFlag = cooperateFlag;
  }

  public String getPackageCode() {
    return packageCode;
  }

  public void setPackageCode(String packageCode) {
    this.packageCode = packageCode;
  }

  public Date getPackageStartTime() {
    return packageStartTime;
  }

  public void setPackageStartTime(Date packageStartTime) {
    this.packageStartTime = packageStartTime;
  }

  public Date getPackageEndTime() {
    return packageEndTime;
  }

  public void setPackageEndTime(Date packageEndTime) {
    this.packageEndTime = packageEndTime;
  }
}
