package com.calnelor.bigproject.in.core.domain.invoicedetails;

import com.calnelor.bigproject.in.core.repository.model.InvoiceDetailsEntity;

import java.util.List;

/**
 * <p>
 * 业务接口
 * 发票明细表
 * </p>
 */
public interface InvoiceDetailsService {
    /**
    * 插入发票明细表数据
    * @param invoiceDetailsEntityList
    * @return
    */
    List<Long> insertInvoiceDetailsData(List<InvoiceDetailsEntity> invoiceDetailsEntityList);

    /**
    * 根据invoiceNo查询invoiceDetails
    * @param invoiceNo
    * @return
    */
    List<InvoiceDetailsEntity> selectInvoiceDetailsByInvoiceNoOnCode(String invoiceNo, String invoiceCode);

    /**
    * 通过id删除一条发票明细表数据
    * @param id
    * @return
    */
    int deleteInvoiceDetailsData(long id);

    /**
     * Splits the ids into chunks of 100 and returns one inner list of details per chunk, in input
     * order.
     */
    List<List<InvoiceDetailsEntity>> getInvoiceDetails(List<String> ids);

    /**
     * Returns every detail for the given invoice ids as one flat list.
     */
    List<InvoiceDetailsEntity> getExcelDetails(List<String> ids);
}
