/*
 * Entity codes kept as string constants, one per business entity such as pre-orders, sales bills,
 * invoices, suppliers and banks; as interface fields they are implicitly public, static and final.
 */
package com.calnelor.bigproject.in.core.enums;

/**
 * 实体编码
 */
public interface EntityConstant {

    String PRE_ORDER = "preOrder";
    String SALESBILL = "salesbill";
    String SCAN_INVOICE = "scanInvoice";
    String INVOICE_MAIN = "invoiceMain";
    String SALESBILL_DETAILS = "salesBillDetails";
    String LOSS_TRACE = "lossTrace";
    String GOODS_RECEIVE = "goodsReceive";
    String ADJUSTMENT_AMOUNT = "adjustmentAmount";
    String SUPPLIER = "supplier";
    String INVOICE_DETAILS = "invoiceDetails";
    String BANKS = "banks";
    String CENTRAL_USER = "centralUser";
    String SALES_LIST = "salesList";
    String REJECTION_IMAGE = "rejectionImage";
}
