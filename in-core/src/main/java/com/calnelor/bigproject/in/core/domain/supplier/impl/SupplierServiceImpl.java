/*
 * Manages supplier records stored under the entity code supplier and works out which fee package
 * applies to each seller tax number. The single lookups build an equality query with page size 1,
 * convert the first row and return null when nothing matches. queryAllCooperSupplier streams every
 * supplier whose package window covers the start of today. queryCooperSupplierPackage turns that
 * result into fee package values through the feePackageMap property, and any requested tax number
 * left without a value gets the entry under key 0.
 */
package com.calnelor.bigproject.in.core.domain.supplier.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.supplier.SupplierService;
import com.calnelor.bigproject.in.core.repository.model.SupplierEntity;
import com.calnelor.bigproject.in.core.util.DateTimeUtil;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.query.dsl.ExpFactory;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SupplierServiceImpl implements SupplierService {
    @Autowired
    private PlainEntityServiceWrapper entityService;

    @Autowired
    private SupplierService supplierService;

    /**
     * Maps a supplier's package code to a fee package value. Spring fills it from the
     * feePackageMap property, which is evaluated as a SpEL map expression.
     */
    @Value("#{${feePackageMap:}}")
    private Map<String,String> feePackageMap;

    @Override
    public Long insertSupplierData(JSONObject jsonObject) {
        Long either = entityService.create(entityClass(), jsonObject);
        return either;
    }
    @Override
    public Integer updateSupplierData(long id, JSONObject jsonObject) {
        Integer either = entityService.updateById(entityClass(), id, jsonObject);
        return either;
    }

    @Override
    public SupplierEntity selectSupplierByTaxNo(String taxNo) {
        // Takes the first supplier returned for this tax number; if several suppliers share it,
        // the query's row order decides which one is returned.
        ConditionQueryRequest request =
                new RequestBuilder()
                        .field("tax_no", ConditionOp.eq, taxNo)
                        .pageSize(1)
                        .build();

        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(
                tuple2Either.getRows().get(0)
                , SupplierEntity.class);

    }

    @Override
    public SupplierEntity selectSupplierByIdentifierNo(String identifierNo) {
        ConditionQueryRequest request =
                new RequestBuilder()
                        .field("identifier_no", ConditionOp.eq, identifierNo)
                        .pageSize(1)
                        .build();

        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        return BeanUtils.convertObject(
                tuple2Either.getRows().get(0)
                , SupplierEntity.class);

    }

    /**
     * 删除供应商
     */
    @Override
    public int delete(Long id) {
        return entityService.deleteOne(entityClass(), id);
    }

    private IEntityClass entityClass() {
        IEntityClass entityOpt = entityService.loadByCode("supplier");
        return entityOpt;
    }

    @Override
    public Map<String, SupplierEntity> queryAllCooperSupplier(List<String> sellerTaxNos) {
        // This is the start of today in epoch milliseconds. A supplier qualifies only if
        // cooperate_flag is 1, its package start is at or before this moment, and its package end
        // is at or after it.
        long timestamp = DateTimeUtil.getBeginOfDay(new Date()).getTime();
        RequestBuilder requestBuilder = new RequestBuilder()
                .field("cooperate_flag", ConditionOp.eq, "1")
                .field("package_start_time", ConditionOp.le, timestamp)
                .field("package_end_time", ConditionOp.ge, timestamp)
                .item("tax_no", "package_code");
        // Without tax numbers the query covers every cooperating supplier; with them, an in filter
        // narrows it to those tax numbers.
        if(ValidatorUtil.isNotEmpty(sellerTaxNos)){
            requestBuilder.field("tax_no", ConditionOp.in, sellerTaxNos);
        }
        ConditionQueryRequest request = requestBuilder.build();
        // Uses the wrapper's findAllStream with an expression built from the request, rather than
        // the paged findByCondition used by the single lookups.
        List<Map<String, Object>> supplierEntityList = entityService.findAllStream(entityClass(), ExpFactory.createFrom(request));
        List<SupplierEntity> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(supplierEntityList)) {
            for (Map<String, Object> map : supplierEntityList) {
                SupplierEntity supplierEntity = BeanUtils.convertObject(map, SupplierEntity.class);
                result.add(supplierEntity);
            }
        }
        // Keys the map by tax number, and a duplicate keeps the later row: if tax number A comes
        // back as row X and then row Y, A maps to Y.
        Map<String, SupplierEntity> supplierEntityMap = result.stream()
                .collect(Collectors.toMap(SupplierEntity::getTaxNo, Function.identity(), (key1, key2) -> key2));

        return supplierEntityMap;
    }

    @Override
    public Map<String, String> queryCooperSupplierPackage(List<String> sellerTaxNos) {
        Map<String, String> result = new HashMap<>();
        // An empty list returns an empty map without querying, which also keeps
        // queryAllCooperSupplier from dropping its tax number filter.
        if (ValidatorUtil.isEmpty(sellerTaxNos)) {
            return result;
        }
        Map<String, SupplierEntity> supplierEntityMap = queryAllCooperSupplier(sellerTaxNos);
        for (Map.Entry<String, SupplierEntity> entry : supplierEntityMap.entrySet()) {
            // A blank package code falls back to 0. A code that has no entry in feePackageMap
            // leaves that tax number out until the loop below fills it.
            String packageCode = "0";
            if (ValidatorUtil.isNotEmpty(entry.getValue().getPackageCode())) {
                packageCode = entry.getValue().getPackageCode();
            }
            if(feePackageMap.get(packageCode)!=null){
                result.put(entry.getKey(), feePackageMap.get(packageCode));
            }

        }
        // Example: for [A, B], where A's package P1 maps to X and B is not a current cooperating
        // supplier, the result is A mapped to X and B mapped to the value under key 0.
        for (String sellerTaxNo : sellerTaxNos) {
            if (!result.containsKey(sellerTaxNo)) {
                result.put(sellerTaxNo, feePackageMap.get("0"));
            }
        }
        return result;
    }
}
