/*
 * Table row linking a company's identifier number to its company code and tax number. The id key
 * and the create and update fields come from BaseEntity, which also prints the row as its class
 * name followed by JSON.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

/**
 * Row of the centralUser table relating a company number to a company code and tax number.
 */
@TableInfo(
    tableName = "centralUser",
    keyName = "id",
    keyFieldName = "id"
)
public class CentralUserEntity extends BaseEntity {

  /**
   * All three values are free text and unchecked; each setter stores what it gets, null included,
   * and each getter returns it unchanged.
   */
  @Description("公司编号")
  private String identifierNo;
  @Description("公司代码")
  private String companyNo;
  @Description("公司税号")
  private String companyTaxNo;

  public String getIdentifierNo() {
    return identifierNo;
  }

  public void setIdentifierNo(String identifierNo) {
    this.identifierNo = identifierNo;
  }

  public String getCompanyNo() {
    return companyNo;
  }

  public void setCompanyNo(String companyNo) {
    this.companyNo = companyNo;
  }

  public String getCompanyTaxNo() {
    return companyTaxNo;
  }

  public void setCompanyTaxNo(String companyTaxNo) {
    this.companyTaxNo = companyTaxNo;
  }
}
