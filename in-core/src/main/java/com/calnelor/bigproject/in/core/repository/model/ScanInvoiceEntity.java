/*
 * Carries one scanInvoice row as a mutable bean holding just an invoice number and an invoice
 * code, both Strings stored unchecked.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

/**
 * Row of the scanInvoice table for one scanned invoice.
 */
@TableInfo(
    tableName = "scanInvoice",
    keyName = "id",
    keyFieldName = "id"
)
public class ScanInvoiceEntity extends BaseEntity {

  /**
   * The same two String properties appear in PreOrderEntity, so rows of both can be compared on
   * the pair with equals.
   */
  @Description("发票号码")
  private String invoiceNo;
  @Description("发票代码")
  private String invoiceCode;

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
}
