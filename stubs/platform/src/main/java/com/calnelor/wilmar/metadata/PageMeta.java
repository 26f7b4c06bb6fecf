// Stands in for the platform library (page metadata): the codes of the list pages.
package com.calnelor.wilmar.metadata;

public final class PageMeta {

    private PageMeta() {
    }

    public static final class Salesbill {

        private Salesbill() {
        }

        public static String code() {
            return "salesbill";
        }
    }

    public static final class InvoiceMain {

        private InvoiceMain() {
        }

        public static String code() {
            return "invoiceMain";
        }
    }

    public static final class MaterialDocument {

        private MaterialDocument() {
        }

        public static String code() {
            return "materialDocument";
        }
    }
}
