/*
 * Reads, updates and deletes goods-receive records through PlainEntityServiceWrapper, always
 * against the entity class loaded by the code goodsReceive. The query methods build equality
 * conditions with RequestBuilder and run findByCondition. They then convert the returned row maps
 * into GoodsReceiveEntity objects with BeanUtils.convertObject. Updates and deletes address
 * records by id. The entity class is looked up afresh on every call rather than cached.
 */
package com.calnelor.bigproject.in.core.domain.goodsreceive.impl;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.bigproject.in.core.domain.goodsreceive.GoodsReceiveService;
import com.calnelor.bigproject.in.core.repository.model.GoodsReceiveEntity;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GoodsReceiveServiceImpl implements GoodsReceiveService {

    @Autowired
    private PlainEntityServiceWrapper entityService;

    /**
     * Called once per operation, and once per id in deleteGoodsReceive, so deleting n ids performs
     * n lookups.
     */
    private IEntityClass getEntityClass() {
        IEntityClass optionalEntityClass = this.entityService.loadByCode("goodsReceive");
        return optionalEntityClass;
    }

    @Override
    public Integer updateGoodsReceiveData(long id, JSONObject request) {
            // Returns the wrapper's update result unchanged; the request JSON supplies the field
            // values written to the record with this id.
            Integer result = this.entityService.updateById(getEntityClass(), id, request);
            return result;
    }

    /**
     * 根据业务单号查询
     * @param salesBillNo
     * @return
     */
    @Override
    public List<GoodsReceiveEntity> getGoodsReceiveToSalesBillNo(String salesBillNo) {
        // Filters on a single equality condition on the salesbill_no column.
        ConditionQueryRequest request = new RequestBuilder().field("salesbill_no", ConditionOp.eq, salesBillNo).build();
        DataCollection<Map<String, Object>> dataCollection = this.entityService.findByCondition(getEntityClass(), request);
        // When no rows match, the method returns null rather than an empty list, so callers must
        // null-check before iterating.
        if (ValidatorUtil.isEmpty(dataCollection.getRows())) {
            return null;
        }
        List<GoodsReceiveEntity> goodsReceiveList = BeanUtils.convertObject(dataCollection.getRows(), GoodsReceiveEntity.class);
        return goodsReceiveList;
    }

    /**
     *根据接收单id删除
     * @param ids
     * @return
     */
    @Override
    public boolean deleteGoodsReceive(List<Long> ids) {
        // Deletes one record per id, each with its own entity class lookup; an empty list deletes
        // nothing. The results of deleteOne are not inspected, so true is returned in every case
        // that does not throw.
        ids.forEach(id -> this.entityService.deleteOne(getEntityClass(), id));
        return true;
    }

    /**
     * 根据业务单号、采购凭证号和业务单明细号查找接收单
     * @param salesBillNo
     * @param purchasingDocumentNumber
     * @param salesbillItemNo
     * @return
     */
    @Override
    public List<GoodsReceiveEntity> getGoodsReceiveToExport(String salesBillNo, String purchasingDocumentNumber, String salesbillItemNo) {
        // Narrows the query to one bill line: the bill number, purchasing document number and bill
        // item number each add an equality condition on their own column.
        ConditionQueryRequest request = new RequestBuilder().field("salesbill_no", ConditionOp.eq, salesBillNo)
                .field("purchasing_document_number", ConditionOp.eq, purchasingDocumentNumber)
                .field("salesbill_item_no", ConditionOp.eq, salesbillItemNo)
                .build();
        DataCollection<Map<String, Object>> dataCollection = this.entityService.findByCondition(getEntityClass(), request);
        // As in the other queries, a query with no rows returns null instead of an empty list.
        if (ValidatorUtil.isEmpty(dataCollection.getRows())) {
            return null;
        }
        List<GoodsReceiveEntity> goodsReceiveList = BeanUtils.convertObject(dataCollection.getRows(), GoodsReceiveEntity.class);
        return goodsReceiveList;
    }

    /**
     * 根据费用项编码查找接收单
     * @param salesBillNo
     * @param itemCode
     * @return
     */
    @Override
    public List<GoodsReceiveEntity> getGoodsReceiveToItemCode(String salesBillNo, String itemCode) {
        // Filters by bill number together with the fee item code, stored in the item_code column.
        ConditionQueryRequest request = new RequestBuilder().field("salesbill_no", ConditionOp.eq, salesBillNo)
                .field("item_code", ConditionOp.eq, itemCode)
                .build();
        DataCollection<Map<String, Object>> dataCollection = this.entityService.findByCondition(getEntityClass(), request);
        // When neither condition finds a row, the method returns null, the same as the other
        // lookups.
        if (ValidatorUtil.isEmpty(dataCollection.getRows())) {
            return null;
        }
        List<GoodsReceiveEntity> goodsReceiveList = BeanUtils.convertObject(dataCollection.getRows(), GoodsReceiveEntity.class);
        return goodsReceiveList;
    }
}
