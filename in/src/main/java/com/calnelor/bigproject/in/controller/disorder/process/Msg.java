package com.calnelor.bigproject.in.controller.disorder.process;

/**
 * One invoice named in a failed response, by number and code. It is returned in the
 * CommonResponse result, so the getters give the JSON keys invoiceNo and invoiceCode.
 */
public class Msg {

    private final String invoiceNo;

    private final String invoiceCode;

    public Msg(String invoiceNo, String invoiceCode) {
        this.invoiceNo = invoiceNo;
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

}
