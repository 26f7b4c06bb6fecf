/*
 * Records why an invoice was rejected, tying the invoice code and number to a business bill code
 * and a rejection message; it is a plain mapped holder with getters and setters and no logic.
 */
package com.calnelor.bigproject.in.core.repository.model;

import com.calnelor.elephant.basecommon.annotation.Description;
import com.calnelor.elephant.basecommon.annotation.TableInfo;

@TableInfo(tableName = " rejectionImage" ,keyName = "id", keyFieldName = "id")
public class RejectionImageEntity extends BaseEntity {

    @Description("发票代码")
    private String invoiceCode;

    @Description("发票号码")
    private String invoiceNo;

    @Description("拒收原因")
    private String rejectionMsg;

    /**
     * The bill code is the only field here that points from a rejection back to its business bill,
     * and nothing enforces that it is set.
     */
    @Description("业务单号")
    private String billCode;

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getRejectionMsg() {
        return rejectionMsg;
    }

    public void setRejectionMsg(String rejectionMsg) {
        this.rejectionMsg = rejectionMsg;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
}
