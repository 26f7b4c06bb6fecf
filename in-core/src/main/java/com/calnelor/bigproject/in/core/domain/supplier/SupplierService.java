/*
 * Declares supplier operations: create and update from JSON, single lookups by tax number or by
 * identifier number, delete, and bulk queries that return cooperating suppliers and their fee
 * packages keyed by tax number.
 */
package com.calnelor.bigproject.in.core.domain.supplier;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.repository.model.SupplierEntity;

import java.util.List;
import java.util.Map;

public interface SupplierService {
    Long insertSupplierData(JSONObject obj);
    Integer updateSupplierData(long id, JSONObject obj);


    SupplierEntity selectSupplierByTaxNo(String sellerTaxNo);

    SupplierEntity selectSupplierByIdentifierNo(String identifierNo);

    /**
     * 删除供应商
     */
    int delete(Long id);

     Map<String,SupplierEntity> queryAllCooperSupplier(List<String> sellerTaxNos);
     Map<String,String> queryCooperSupplierPackage(List<String> sellerTaxNos);
}
