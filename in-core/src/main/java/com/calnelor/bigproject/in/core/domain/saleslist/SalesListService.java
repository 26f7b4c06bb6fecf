/*
 * Declares the operations on sales list records: creating one or many, finding the records for an
 * invoice, and deleting one by id.
 */
package com.calnelor.bigproject.in.core.domain.saleslist;

import com.calnelor.bigproject.in.core.repository.model.SalesListEntity;

import java.util.List;

public interface SalesListService {
    List<Long> insertSalesList(List<SalesListEntity> salesListEntities);

    Long insertSalesList(SalesListEntity salesListEntity);

    /**
    * @Description:  查询销方清单
    */
    List<SalesListEntity> selectByInvoiceId(Long invoiceId);

    Integer deleteSalesList(long id);
}
