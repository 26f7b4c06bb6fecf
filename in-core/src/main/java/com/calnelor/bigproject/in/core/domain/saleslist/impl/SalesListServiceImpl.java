/*
 * Stores and reads sales list records through the shared entity service wrapper, always against
 * the entity class loaded under the code salesList. Each method converts between SalesListEntity
 * beans and the JSON or map rows the wrapper works with. The class lookup is repeated on every
 * call because nothing here caches it.
 */
package com.calnelor.bigproject.in.core.domain.saleslist.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.saleslist.SalesListService;
import com.calnelor.bigproject.in.core.repository.model.SalesListEntity;
import com.calnelor.bigproject.in.core.util.PlainEntityServiceWrapper;
import com.calnelor.bigproject.in.core.util.RequestBuilder;
import com.calnelor.elephant.basecommon.help.BeanUtils;
import com.calnelor.elephant.basecommon.vaildate.ValidatorUtil;
import com.calnelor.ultraman.oqsengine.pojo.dto.entity.IEntityClass;
import com.calnelor.ultraman.oqsengine.sdk.vo.DataCollection;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionOp;
import com.calnelor.ultraman.oqsengine.sdk.vo.dto.ConditionQueryRequest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesListServiceImpl implements SalesListService {
    @Autowired
    private PlainEntityServiceWrapper entityService;

    @Override
    public List<Long> insertSalesList(List<SalesListEntity> salesListEntities) {
        // Creates the records one at a time in list order, so the returned ids line up with the
        // input entities; an empty list gives an empty list and makes no create calls.
        List<Long> result = salesListEntities.stream().map(entity -> {
            JSONObject obj = BeanUtils.convertJSON(entity);
            Long either = entityService.create(entityClass(), obj);
            return either;
        }).collect(Collectors.toList());
        return result;
    }

    @Override
    public Long insertSalesList(SalesListEntity salesListEntity) {
        Long either = entityService.create(entityClass(), BeanUtils.convertJSON(salesListEntity));
        return either;
    }

    /**
     * @Description: 查询销方清单
     */
    @Override
    public List<SalesListEntity> selectByInvoiceId(Long invoiceId) {
        // Matches rows on invoice_id only, and sets no page size, unlike the single-row lookups
        // that ask for one row.
        ConditionQueryRequest request =
                new RequestBuilder()
                        .field("invoice_id", ConditionOp.in, invoiceId)
                        .build();

        DataCollection<Map<String, Object>> tuple2Either = entityService.findByCondition(entityClass(), request);
        // When nothing matches this returns null rather than an empty list, so callers must check
        // for null.
        if (ValidatorUtil.isEmpty(tuple2Either.getRows())) {
            return null;
        }
        List<SalesListEntity> salesListEntityList = BeanUtils.convertObject(
                tuple2Either.getRows()
                , SalesListEntity.class);
        return salesListEntityList;
    }

    @Override
    public Integer deleteSalesList(long id) {
        Integer either = entityService.deleteOne(entityClass(), id);
        return either;
    }

    /**
     * Looked up fresh on each call, and every public method here goes through it.
     */
    private IEntityClass entityClass() {
        IEntityClass entityOpt = entityService.loadByCode("salesList");
        return entityOpt;
    }
}
