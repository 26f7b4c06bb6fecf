/*
 * Links an invoice, by its numeric id, to the string kept in salesUrl, mapped to the salesList
 * table with getters and setters only.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(tableName = "salesList" , keyName = "id",keyFieldName = "id")
public class SalesListEntity extends BaseEntity {

  private Long invoiceId;

  private String salesUrl;

  public Long getInvoiceId() {
    return invoiceId;
  }

  public void setInvoiceId(Long invoiceId) {
    this.invoiceId = invoiceId;
  }

  public String getSalesUrl() {
    return salesUrl;
  }

  public void setSalesUrl(String salesUrl) {
    this.salesUrl = salesUrl;
  }
}
