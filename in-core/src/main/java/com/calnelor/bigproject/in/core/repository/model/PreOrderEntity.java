/*
 * Carries one preOrder row as a mutable bean with a bill number, an invoice number, an invoice
 * code and an Integer status. Each setter stores its argument unchecked, so nulls and empty
 * strings pass straight through. No id field is declared here, although the table annotation names
 * one.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

/**
 * Row of the preOrder table linking a bill number to an invoice before matching.
 */
@TableInfo(
    tableName = "preOrder",
    keyName = "id",
    keyFieldName = "id"
)
public class PreOrderEntity extends BaseEntity {

  @Description("业务单号")
  private String salesbillNo;
  @Description("发票号码")
  private String invoiceNo;
  @Description("发票代码")
  private String invoiceCode;
  /**
   * An unset status reads back as null, and unboxing it to int throws NullPointerException;
   * compare it with equals rather than ==.
   */
  @Description("状态")
  private Integer status;

  public String getSalesbillNo() {
    return salesbillNo;
  }

  public void setSalesbillNo(String salesbillNo) {
    this.salesbillNo = salesbillNo;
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

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }
}
