/*
 * Declares one void operation keyed by a confirm order number string.
 */
package com.calnelor.bigproject.in.core.expand;

public interface DeleteBillService {
    void deleteSalesBillDetailsData(String confirmOrderNo);
}
