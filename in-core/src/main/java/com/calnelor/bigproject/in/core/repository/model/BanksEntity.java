/*
 * Holds one row of the banks table, keyed by id: a bank name and account number recorded under a
 * company number, all plain Strings stored unchanged by the setters.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(
    tableName = "banks",
    keyName = "id",
    keyFieldName = "id"
)
public class BanksEntity extends BaseEntity {

  /**
   * Labelled company number; nothing in this class stops one company number from appearing on
   * several rows.
   */
  @Description("公司编号")
  private String identifierNo;
  @Description("开户行名称")
  private String bankName;
  @Description("开户行账号")
  private String bankAccount;

  public String getIdentifierNo() {
    return identifierNo;
  }

  public void setIdentifierNo(String identifierNo) {
    this.identifierNo = identifierNo;
  }

  public String getBankName() {
    return bankName;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public String getBankAccount() {
    return bankAccount;
  }

  public void setBankAccount(String bankAccount) {
    this.bankAccount = bankAccount;
  }
}
