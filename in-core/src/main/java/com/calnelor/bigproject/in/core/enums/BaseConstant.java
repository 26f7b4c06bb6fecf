/*
 * Shared string constants: a scene code, three key names, a page code and the CNY currency code.
 */
package com.calnelor.bigproject.in.core.enums;

/**
 * 系统常用字段
 */
public interface BaseConstant {

    String SCENE_CODE_SALESBILL_ORDER = "salesbill_order";
    String KEY_HANDLING_METHOD = "handlingMethod";
    String KEY_ERROR_MSG = "error_msg";
    String KEY_RULE = "rule";
    String PAGE_CODE_INVOICE_CONFIGURATION = "invoiceConfiguration";
    String CNY = "CNY";
}
